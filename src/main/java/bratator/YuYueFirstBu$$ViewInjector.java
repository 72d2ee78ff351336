/*
 * Binds YuYueFirstBu's annotated fields to views from the inflated layout when ButterKnife.inject
 * runs. It looks each view up by id and casts it to the field's type. The back button, the type
 * row and the Next button also get click listeners, and all of them call target.onClick with the
 * clicked view. reset clears the fields again.
 */
package bratator;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

public class YuYueFirstBu$$ViewInjector<T extends YuYueFirstBu> implements ButterKnife.Injector<T> {
    
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in the layout. The description text names the
        // field and the method, so the error points at the right binding.
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        
        // DebouncingOnClickListener drops a click that arrives while the previous one is still
        // being handled, so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                // Passes the clicked view through unchanged, which lets onClick tell the buttons
                // apart by id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
        
        
        view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        
        
        view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
        target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
        
        
        // The listener goes on the ZXYY_TYPE container, so the whole row is tappable. ZXYY_TYPE_iv
        // only serves as the popup's anchor.
        view = finder.findRequiredView(source, R.id.ZXYY_TYPE, "field 'ZXYY_TYPE' and method 'onClick'");
        target.ZXYY_TYPE = finder.castView(view, R.id.ZXYY_TYPE, "field 'ZXYY_TYPE'");
        
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ZXYY_WXTS, "field 'ZXYY_WXTS'");
        target.ZXYY_WXTS = finder.castView(view, R.id.ZXYY_WXTS, "field 'ZXYY_WXTS'");
        
        
        view = finder.findRequiredView(source, R.id.ZXYY_TYPE_Name, "field 'ZXYY_TYPE_Name'");
        target.ZXYY_TYPE_Name = finder.castView(view, R.id.ZXYY_TYPE_Name, "field 'ZXYY_TYPE_Name'");
        
        
        view = finder.findRequiredView(source, R.id.ZXYY_TYPE_iv, "field 'ZXYY_TYPE_iv'");
        target.ZXYY_TYPE_iv = finder.castView(view, R.id.ZXYY_TYPE_iv, "field 'ZXYY_TYPE_iv'");
        
        
        view = finder.findRequiredView(source, R.id.ZXYY_NextBtn, "field 'ZXYY_NextBtn' and method 'onClick'");
        target.ZXYY_NextBtn = finder.castView(view, R.id.ZXYY_NextBtn, "field 'ZXYY_NextBtn'");
        
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }
    
    /**
     * Sets each bound field back to null. Listeners already attached to the views are left in
     * place.
     */
    @Override public void reset(T target) {
        target.iv_title_back = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
        target.iv_title_back_ = null;
        target.ZXYY_TYPE = null;
        target.ZXYY_WXTS = null;
        target.ZXYY_TYPE_Name = null;
        target.ZXYY_TYPE_iv = null;
        target.ZXYY_NextBtn = null;
    }
}
