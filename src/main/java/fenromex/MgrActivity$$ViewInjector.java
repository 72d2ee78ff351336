/*
 * Binds MgrActivity's views for ButterKnife. inject looks up six views by resource ID in the given
 * source, casts each one to its field's type and stores it, and wires the back button's clicks to
 * MgrActivity.onClick. reset sets the same six fields back to null. inject has to run before the
 * activity touches these fields, which MgrActivity does by calling ButterKnife.inject right after
 * setContentView.
 */
package fenromex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

public class MgrActivity$$ViewInjector<T extends MgrActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is missing from the layout, so every one of these views
    // must exist in activity_user; the text argument names the field in that error.
    view = finder.findRequiredView(source, R.id.lv_user, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_user, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // The debouncing listener ignores a click that comes right after one it has just handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
    view = finder.findRequiredView(source, R.id.SPZX_WaitPersonNum, "field 'SPZX_WaitPersonNum'");
    target.SPZX_WaitPersonNum = finder.castView(view, R.id.SPZX_WaitPersonNum, "field 'SPZX_WaitPersonNum'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
    target.SPZX_WaitPersonNum = null;
  }
}
