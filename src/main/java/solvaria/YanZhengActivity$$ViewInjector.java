/*
 * Binds the verification screen's views to the target's fields and routes its taps, in the form of
 * ButterKnife injection code. inject looks up each view in the source by id, casts it to the
 * field's type and stores it on the target. Three of those views also get a listener that forwards
 * taps to target.onClick. reset clears every bound field so the target keeps no view references
 * after unbinding.
 */
package solvaria;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

public class YanZhengActivity$$ViewInjector<T extends YanZhengActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is the required kind; the description string names the field, and any method it
    // serves, for ButterKnife's error text.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // All three listeners forward to the same onClick, which tells the views apart by their id.
    // The debouncing base class collapses rapid repeated taps into one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
    view = finder.findRequiredView(source, R.id.YZ_phone, "field 'YZ_phone'");
    target.YZ_phone = finder.castView(view, R.id.YZ_phone, "field 'YZ_phone'");
    view = finder.findRequiredView(source, R.id.YZ_pwd, "field 'YZ_pwd'");
    target.YZ_pwd = finder.castView(view, R.id.YZ_pwd, "field 'YZ_pwd'");
    view = finder.findRequiredView(source, R.id.YZ_Btn, "field 'YZ_Btn' and method 'onClick'");
    target.YZ_Btn = finder.castView(view, R.id.YZ_Btn, "field 'YZ_Btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.YZ_getYZM, "field 'YZ_getYZM' and method 'onClick'");
    target.YZ_getYZM = finder.castView(view, R.id.YZ_getYZM, "field 'YZ_getYZM'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same eight fields that inject assigns, so a field added to inject needs a matching
   * line here.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
    target.YZ_phone = null;
    target.YZ_pwd = null;
    target.YZ_Btn = null;
    target.YZ_getYZM = null;
  }
}
