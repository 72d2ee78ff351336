/*
 * Binds the ZhuYiShiXiang views to their fields and wires both clickable views to its onClick; it
 * runs through ButterKnife.inject in onCreate. Each view is looked up as required and cast to the
 * field's type, so a missing id or a wrong type fails at injection rather than at first use. reset
 * clears every field that inject set.
 */
package quasavan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

public class ZhuYiShiXiang$$ViewInjector<T extends quasavan.ZhuYiShiXiang> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // DebouncingOnClickListener forwards to onClick and ignores a click that comes too soon after
    // the last one, so one tap on back or next runs one action.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // tv_Maintitle only fills a field and gets no listener.
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
    view = finder.findRequiredView(source, R.id.ZYSX_nextBtn, "field 'ZYSX_nextBtn' and method 'onClick'");
    target.ZYSX_nextBtn = finder.castView(view, R.id.ZYSX_nextBtn, "field 'ZYSX_nextBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ZYSX_ZYSX, "field 'ZYSX_ZYSX'");
    target.ZYSX_ZYSX = finder.castView(view, R.id.ZYSX_ZYSX, "field 'ZYSX_ZYSX'");
  }

  @Override public void reset(T target) {
    // Only the fields are nulled; the listeners set in inject stay on the views.
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
    target.ZYSX_nextBtn = null;
    target.ZYSX_ZYSX = null;
  }
}
