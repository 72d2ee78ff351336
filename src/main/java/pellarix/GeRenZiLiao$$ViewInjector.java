/*
 * Binds GeRenZiLiao to its layout: inject looks up each required view by id, casts it and stores
 * it in the matching activity field, and reset clears those fields again. The back button, the
 * toggle button and the sex and birth-date views also get a click listener that forwards to the
 * activity's single onClick, which then branches on the view id.
 */
package pellarix;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

public class GeRenZiLiao$$ViewInjector<T extends GeRenZiLiao>
    implements ButterKnife.Injector<T>{

  /**
   * The description strings appear only in the exception thrown when an id is missing or has the
   * wrong view type. Inject must run after setContentView so that the views exist.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // DebouncingOnClickListener ignores a click that comes right after another one it accepted, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao' and method 'onClick'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
    view = finder.findRequiredView(source, R.id.GRZL_Name, "field 'GRZL_Name'");
    target.GRZL_Name = finder.castView(view, R.id.GRZL_Name, "field 'GRZL_Name'");
    view = finder.findRequiredView(source, R.id.GRZL_sex, "field 'GRZL_sex' and method 'onClick'");
    target.GRZL_sex = finder.castView(view, R.id.GRZL_sex, "field 'GRZL_sex'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.GRZL_BirthDate, "field 'GRZL_BirthDate' and method 'onClick'");
    target.GRZL_BirthDate = finder.castView(view, R.id.GRZL_BirthDate, "field 'GRZL_BirthDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.GRZL_PhoneNumber, "field 'GRZL_PhoneNumber'");
    target.GRZL_PhoneNumber = finder.castView(view, R.id.GRZL_PhoneNumber, "field 'GRZL_PhoneNumber'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
    target.GRZL_Name = null;
    target.GRZL_sex = null;
    target.GRZL_BirthDate = null;
    target.GRZL_PhoneNumber = null;
  }
}
