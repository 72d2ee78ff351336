/*
 * Binds BrataTorDetails' annotated fields to views in its layout when ButterKnife.inject runs.
 * It looks each view up by id and casts it to the field's type. Only the back button gets a click
 * listener, which forwards to target.onClick. The six detail text views are bound without
 * listeners because the screen only displays them. reset clears every bound field.
 */
package bratator;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

public class BrataTorDetails$$ViewInjector<T extends BrataTorDetails> implements ButterKnife.Injector<T> {
    
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is missing, findRequiredView fails during inject, and the description names
        // the field and the method involved.
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        
        // The debouncing listener ignores a second tap while the first is still being handled, so
        // finish is not requested twice from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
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
        
        
        // The detail views are bound in the same way but get no listener, because the activity
        // only writes text into them.
        view = finder.findRequiredView(source, R.id.zxyy_Name, "field 'zxyy_Name'");
        target.zxyy_Name = finder.castView(view, R.id.zxyy_Name, "field 'zxyy_Name'");
        
        
        view = finder.findRequiredView(source, R.id.zxyy_phone, "field 'zxyy_phone'");
        target.zxyy_phone = finder.castView(view, R.id.zxyy_phone, "field 'zxyy_phone'");
        
        
        view = finder.findRequiredView(source, R.id.zxyy_BH, "field 'zxyy_BH'");
        target.zxyy_BH = finder.castView(view, R.id.zxyy_BH, "field 'zxyy_BH'");
        
        
        view = finder.findRequiredView(source, R.id.zxyy_dataTime, "field 'zxyy_dataTime'");
        target.zxyy_dataTime = finder.castView(view, R.id.zxyy_dataTime, "field 'zxyy_dataTime'");
        
        
        view = finder.findRequiredView(source, R.id.zxyy_state, "field 'zxyy_state'");
        target.zxyy_state = finder.castView(view, R.id.zxyy_state, "field 'zxyy_state'");
        
        
        view = finder.findRequiredView(source, R.id.zxyy_type, "field 'zxyy_type'");
        target.zxyy_type = finder.castView(view, R.id.zxyy_type, "field 'zxyy_type'");
        
        
    }
    
    /**
     * Sets all ten bound fields back to null. Any listener already attached to a view stays there.
     */
    @Override public void reset(T target) {
        target.iv_title_back = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
        target.iv_title_back_ = null;
        target.zxyy_Name = null;
        target.zxyy_phone = null;
        target.zxyy_BH = null;
        target.zxyy_dataTime = null;
        target.zxyy_state = null;
        target.zxyy_type = null;
    }
}
