/*
 * Binds the six views FindPwd uses into its fields and sends taps on the back button and the save
 * button to the activity's one onClick handler. reset clears the same six fields. Every lookup is
 * required, so the layout must already be set and contain each id when inject runs; a missing id
 * makes binding fail at that view instead of leaving a null field.
 */
package solvaria;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

public class FindPwd$$ViewInjector<T extends FindPwd> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is the error text reported when the id is absent, and it names both
    // the field and the click method bound to this view.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao' and method 'onClick'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
    // The layout id X_PASSWORD1 feeds the field X_PASSWORD, so a rename must change the id and the
    // field separately.
    view = finder.findRequiredView(source, R.id.X_PASSWORD1, "field 'X_PASSWORD'");
    target.X_PASSWORD = finder.castView(view, R.id.X_PASSWORD1, "field 'X_PASSWORD'");
    view = finder.findRequiredView(source, R.id.Sure_PASSWORD1, "field 'Sure_PASSWORD'");
    target.Sure_PASSWORD = finder.castView(view, R.id.Sure_PASSWORD1, "field 'Sure_PASSWORD'");
  }

  /**
   * Nulls each field that inject set; the click listeners already attached to the views are not
   * removed.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
    target.X_PASSWORD = null;
    target.Sure_PASSWORD = null;
  }
}
