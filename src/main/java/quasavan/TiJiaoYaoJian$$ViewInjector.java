/*
 * Binds the views of TiJiaoYaoJian after its layout is set. Each annotated field is filled from
 * the view with the matching id, and the back and submit buttons get click listeners that call
 * target.onClick. reset clears the same fields again. inject must run after setContentView,
 * because the lookups search the inflated layout.
 */
package quasavan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import gonggonglei.ExpandListView;

import lvyou.syweitukeji.com.yixianapp.R;

public class TiJiaoYaoJian$$ViewInjector<T extends TiJiaoYaoJian> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in the error.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
    view = finder.findRequiredView(source, R.id.YJ_mListView, "field 'YJ_mListView'");
    target.YJ_mListView = finder.castView(view, R.id.YJ_mListView, "field 'YJ_mListView'");
    view = finder.findRequiredView(source, R.id.TJYJ_agreeBtn, "field 'TJYJ_agreeBtn' and method 'onClick'");
    target.TJYJ_agreeBtn = finder.castView(view, R.id.TJYJ_agreeBtn, "field 'TJYJ_agreeBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; the listeners set on those
   * views stay in place.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
    target.YJ_mListView = null;
    target.TJYJ_agreeBtn = null;
  }
}
