/*
 * Binds the feedback activity's views: inject looks up each required view by its resource id in
 * source, casts it into the matching target field, and gives the back and submit buttons click
 * handlers that forward to target.onClick. reset sets the same fields back to null. The
 * description strings name the field and the method, for the error ButterKnife raises when a
 * required view is absent.
 */
package velmemex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import gonggonglei.MyGridView;

import lvyou.syweitukeji.com.yixianapp.R;

/**
 * The type parameter lets it bind YiJianFanKuiDetails or any subclass of it.
 */
public class YiJianFanKuiDetails$$ViewInjector<T extends YiJianFanKuiDetails> implements ButterKnife.Injector<T> {
  /**
   * finder decides how views are searched, and source is the object searched; with
   * ButterKnife.inject(this) the activity is both target and source.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // DebouncingOnClickListener drops a click that comes in before the previous one has been
    // handled, which limits double submits; the clicked view is passed on so onClick can switch on
    // its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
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
    view = finder.findRequiredView(source, R.id._gridview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id._gridview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.YJFK_Content, "field 'YJFK_Content'");
    target.YJFK_Content = finder.castView(view, R.id.YJFK_Content, "field 'YJFK_Content'");
    view = finder.findRequiredView(source, R.id.YJFK_problemName, "field 'YJFK_problemName'");
    target.YJFK_problemName = finder.castView(view, R.id.YJFK_problemName, "field 'YJFK_problemName'");
    view = finder.findRequiredView(source, R.id.YJFK_problemBtn, "field 'YJFK_problemBtn' and method 'onClick'");
    target.YJFK_problemBtn = finder.castView(view, R.id.YJFK_problemBtn, "field 'YJFK_problemBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fujian, "field 'fujian'");
    target.fujian = finder.castView(view, R.id.fujian, "field 'fujian'");
    view = finder.findRequiredView(source, R.id.fujian0, "field 'fujian0'");
    target.fujian0 = finder.castView(view, R.id.fujian0, "field 'fujian0'");
    view = finder.findRequiredView(source, R.id.MGridView, "field 'MGridView'");
    target.MGridView = finder.castView(view, R.id.MGridView, "field 'MGridView'");
    view = finder.findRequiredView(source, R.id.YJFK_FkContentRL, "field 'YJFK_FkContentRL'");
    target.YJFK_FkContentRL = finder.castView(view, R.id.YJFK_FkContentRL, "field 'YJFK_FkContentRL'");
    view = finder.findRequiredView(source, R.id.YJFK_FkContent, "field 'YJFK_FkContent'");
    target.YJFK_FkContent = finder.castView(view, R.id.YJFK_FkContent, "field 'YJFK_FkContent'");
  }

  /**
   * Clears every bound field; using those views afterwards would hit null references.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
    target.recyclerView = null;
    target.YJFK_Content = null;
    target.YJFK_problemName = null;
    target.YJFK_problemBtn = null;
    target.fujian = null;
    target.fujian0 = null;
    target.MGridView = null;
    target.YJFK_FkContentRL = null;
    target.YJFK_FkContent = null;
  }
}
