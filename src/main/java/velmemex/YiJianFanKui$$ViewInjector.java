/*
 * Binds the views of YiJianFanKui. inject looks up each ID in source, casts it to the field's type
 * and stores it on the target. It attaches a debouncing click listener to the back button, the add
 * button and the four state radio buttons, and each listener forwards to target.onClick. reset
 * nulls all nine fields again.
 */
package velmemex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

// Generated code from Butter Knife. Do not modify!
public class YiJianFanKui$$ViewInjector<T extends velmemex.YiJianFanKui> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the given description when an ID is missing. The layout must
   * therefore contain all nine IDs, including YJFK_mListView, whose view is stored in _mListView.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // The debouncing listener ignores repeat clicks until it re-enables itself on the next
    // main-thread pass, so a double tap reaches onClick once.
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
    // The add button is bound for clicks even when init hides it. An invisible view receives no
    // taps, so onClick is then never called for it.
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao' and method 'onClick'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
    view = finder.findRequiredView(source, R.id.YJFK_mListView, "field '_mListView'");
    target._mListView = finder.castView(view, R.id.YJFK_mListView, "field '_mListView'");
    // The four radio buttons share onClick, which tells them apart by view ID and maps them, in
    // this order, to state 1 to 4.
    view = finder.findRequiredView(source, R.id._WeiChuLi, "field '_WeiChuLi' and method 'onClick'");
    target._WeiChuLi = finder.castView(view, R.id._WeiChuLi, "field '_WeiChuLi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Without this binding, tapping the button would leave state unchanged and trigger no reload.
    view = finder.findRequiredView(source, R.id._ChuLiZhong, "field '_ChuLiZhong' and method 'onClick'");
    target._ChuLiZhong = finder.castView(view, R.id._ChuLiZhong, "field '_ChuLiZhong'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id._YiChuLi, "field '_YiChuLi' and method 'onClick'");
    target._YiChuLi = finder.castView(view, R.id._YiChuLi, "field '_YiChuLi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id._YiTuiHui, "field '_YiTuiHui' and method 'onClick'");
    target._YiTuiHui = finder.castView(view, R.id._YiTuiHui, "field '_YiTuiHui'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields that inject set. The click listeners stay attached to the views
   * themselves, and after this call the activity keeps no references to them.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
    target._mListView = null;
    target._WeiChuLi = null;
    target._ChuLiZhong = null;
    target._YiChuLi = null;
    target._YiTuiHui = null;
  }
}
