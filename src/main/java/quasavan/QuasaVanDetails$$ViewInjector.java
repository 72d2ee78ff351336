/*
 * Binds the activity's annotated view fields to views in its layout and wires the two click
 * targets to its onClick method. inject looks up each id and casts it into the matching field. It
 * also attaches a debouncing listener to the back button and the action button; reset clears every
 * field back to null.
 */
package quasavan;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import gonggonglei.MyGridView;

import lvyou.syweitukeji.com.yixianapp.R;

public class QuasaVanDetails$$ViewInjector<T extends QuasaVanDetails>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the layout lacks the id, so each
        // field here is non-null once inject returns.
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        // DebouncingOnClickListener drops clicks that arrive right after another one, then
        // forwards the view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
        view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
        target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
        view = finder.findRequiredView(source, R.id.sp_state, "field 'sp_state'");
        target.sp_state = finder.castView(view, R.id.sp_state, "field 'sp_state'");
        view = finder.findRequiredView(source, R.id.BX_Reason, "field 'BX_Reason'");
        target.BX_Reason = finder.castView(view, R.id.BX_Reason, "field 'BX_Reason'");
        view = finder.findRequiredView(source, R.id.spBX_Rl, "field 'spBX_Rl'");
        target.spBX_Rl = finder.castView(view, R.id.spBX_Rl, "field 'spBX_Rl'");
        // The same view carries both the field and the click handler, so onClick can read
        // ZXSL_YYBtn's text when it fires.
        view = finder.findRequiredView(source, R.id.ZXSL_YYBtn, "field 'ZXSL_YYBtn' and method 'onClick'");
        target.ZXSL_YYBtn = finder.castView(view, R.id.ZXSL_YYBtn, "field 'ZXSL_YYBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }

        });
        view = finder.findRequiredView(source, R.id.BX_ReasonTV, "field 'BX_ReasonTV'");
        target.BX_ReasonTV = finder.castView(view, R.id.BX_ReasonTV, "field 'BX_ReasonTV'");
        view = finder.findRequiredView(source, R.id.d_mGridView, "field 'd_mGridView'");
        target.d_mGridView = finder.castView(view, R.id.d_mGridView, "field 'd_mGridView'");
    }

    @Override
    public void reset(T target) {
        target.iv_title_back = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
        target.iv_title_back_ = null;
        target.sp_state = null;
        target.BX_Reason = null;
        target.spBX_Rl = null;
        target.ZXSL_YYBtn = null;
        target.BX_ReasonTV = null;
        target.d_mGridView = null;
    }
}
