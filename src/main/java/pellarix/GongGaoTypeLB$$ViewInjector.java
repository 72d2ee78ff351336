/*
 * Binds GongGaoTypeLB's annotated fields to views from its layout and routes back-button clicks to
 * its onClick. inject must run after the content view is set, and reset clears the references
 * again.
 */
package pellarix;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

import widget.XListView;

public class GongGaoTypeLB$$ViewInjector<T extends GongGaoTypeLB> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing. The description string names the field
        // and method in that error.
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = (Button) finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        // The debouncing listener forwards the click to target.onClick, which finishes the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = (TextView) finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");


        view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        target.btn_add_HuaXiao = (Button) finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");


        view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
        target.iv_title_back_ = (ImageView) finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");

        view = finder.findRequiredView(source, R.id.GGType_XListView, "field '_mListView'");
        target._mListView = (XListView) finder.castView(view, R.id.GGType_XListView, "field '_mListView'");
    }

    /**
     * Clears every bound field. This mirrors inject, so the two must be kept in step.
     */
    @Override public void reset(T target) {
        target.iv_title_back = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
        target.iv_title_back_ = null;
        target._mListView = null;
    }
}
