/*
 * Binds XuanZeYeWu's five annotated view fields, wires only the back button to onClick, and clears
 * the fields again in reset. The list view is bound without a listener, because the activity sets
 * its item-click handler itself.
 */
package quasavan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

public class XuanZeYeWu$$ViewInjector<T extends XuanZeYeWu> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view id makes findRequiredView fail, quoting this description.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // Debounced, so a burst of taps calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
    // Bound here but given its item listener only later, in OnUi, after the data has arrived.
    view = finder.findRequiredView(source, R.id.XZYW_mListView, "field 'XZYW_mListView'");
    target.XZYW_mListView = finder.castView(view, R.id.XZYW_mListView, "field 'XZYW_mListView'");
  }

  /**
   * Drops the view references after unbinding.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
    target.XZYW_mListView = null;
  }
}
