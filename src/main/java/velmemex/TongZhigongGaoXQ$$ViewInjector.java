/*
 * Looks up each view of TongZhigongGaoXQ by id in the source and casts it into the matching field,
 * and attaches the back button's click handler. A missing id fails in findRequiredView with a
 * message naming the field, and a view of the wrong type fails in castView. reset sets every bound
 * field back to null.
 */
package velmemex;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

public class TongZhigongGaoXQ$$ViewInjector<T extends TongZhigongGaoXQ> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // Clicks pass through DebouncingOnClickListener, which drops repeated clicks in quick
    // succession, then reach target.onClick with the clicked view, where the back button finishes
    // the activity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The remaining fields follow the same find-then-cast pattern and get no listeners.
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
   * After reset the activity holds no view references, so its views must not be touched again.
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
