/*
 * Binds the views of TongZhigongGaoXQ1 by resource ID. inject finds each view in source, casts it
 * to the field's type and stores it on the target, and it routes the back button's clicks to
 * target.onClick. reset clears every bound field again.
 */
package velmemex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

// Generated code from Butter Knife. Do not modify!
public class TongZhigongGaoXQ1$$ViewInjector<T extends velmemex.TongZhigongGaoXQ1> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the given description when the ID is missing, so each ID listed
   * here must exist in the inflated layout before ButterKnife.inject is called.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // The debouncing listener ignores repeat clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap on back calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
    view = finder.findRequiredView(source, R.id.TZGGXQ_title, "field 'TZGGXQ_title'");
    target.TZGGXQ_title = finder.castView(view, R.id.TZGGXQ_title, "field 'TZGGXQ_title'");
    view = finder.findRequiredView(source, R.id.TZGGXQ_Content, "field 'TZGGXQ_Content'");
    target.TZGGXQ_Content = finder.castView(view, R.id.TZGGXQ_Content, "field 'TZGGXQ_Content'");
    view = finder.findRequiredView(source, R.id.TZGGXQ_time, "field 'TZGGXQ_time'");
    target.TZGGXQ_time = finder.castView(view, R.id.TZGGXQ_time, "field 'TZGGXQ_time'");
  }

  /**
   * Sets exactly the fields that inject assigned back to null, so the activity no longer holds
   * references to its views.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
    target.TZGGXQ_title = null;
    target.TZGGXQ_Content = null;
    target.TZGGXQ_time = null;
  }
}
