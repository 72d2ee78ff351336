/*
 * Finds the required view with id TZGG_ListView in the source and casts it into the fragment's
 * _mListView; reset sets that field back to null.
 */
package velmemex;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import lvyou.syweitukeji.com.yixianapp.R;

public class TongZhigongGao$$ViewInjector<T extends TongZhigongGao> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.TZGG_ListView, "field '_mListView'");
    target._mListView = finder.castView(view, R.id.TZGG_ListView, "field '_mListView'");
  }

  @Override public void reset(T target) {
    target._mListView = null;
  }
}
