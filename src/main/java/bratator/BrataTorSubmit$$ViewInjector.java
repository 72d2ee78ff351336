/*
 * ButterKnife injector for BrataTorSubmit: inject finds each @InjectView id in source, casts
 * the view to the field's type and assigns it on target. It also gives iv_title_back and ZXYY_btn
 * debouncing click listeners that forward to target.onClick. reset nulls the same fields.
 * ButterKnife.inject(this) in onCreate calls inject, so every view field is set before init
 * touches it.
 */
package bratator;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

public class BrataTorSubmit$$ViewInjector<T extends BrataTorSubmit>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the layout lacks the id; the text names
        // both the field and the click method bound to this view.
        view = (View) finder.findRequiredView(source, R.id.iv_title_back,
                "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = (Button) finder.castView(view, R.id.iv_title_back,
                "field 'iv_title_back'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap on back calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without @OnClick only get the lookup and cast; no listener is attached.
        view = (View) finder.findRequiredView(source, R.id.tv_Maintitle,
                "field 'tvMainTitle'");
        target.tvMainTitle = (TextView) finder
                .castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
        view = (View) finder.findRequiredView(source, R.id.btn_add_HuaXiao,
                "field 'btn_add_HuaXiao'");
        target.btn_add_HuaXiao = (Button) finder.castView(view, R.id.btn_add_HuaXiao,
                "field 'btn_add_HuaXiao'");
        view = (View) finder.findRequiredView(source, R.id.iv_title_back_,
                "field 'iv_title_back_'");
        target.iv_title_back_ = (ImageView) finder.castView(view, R.id.iv_title_back_,
                "field 'iv_title_back_'");
        view = (View) finder.findRequiredView(source, R.id.ZXYY_TYPE_Name1,
                "field 'ZXYY_TYPE_Name1'");
        target.ZXYY_TYPE_Name1 = (TextView) finder.castView(view, R.id.ZXYY_TYPE_Name1,
                "field 'ZXYY_TYPE_Name1'");
        view = (View) finder.findRequiredView(source, R.id.ZXYY_ShenQingRen,
                "field 'ZXYY_ShenQingRen'");
        target.ZXYY_ShenQingRen = (TextView) finder.castView(view, R.id.ZXYY_ShenQingRen,
                "field 'ZXYY_ShenQingRen'");
        view = (View) finder.findRequiredView(source, R.id.ZXYY_ShenFenZheng,
                "field 'ZXYY_ShenFenZheng'");
        target.ZXYY_ShenFenZheng = (TextView) finder.castView(view,
                R.id.ZXYY_ShenFenZheng, "field 'ZXYY_ShenFenZheng'");
        view = (View) finder.findRequiredView(source, R.id.ZXYY_Phone,
                "field 'ZXYY_Phone'");
        target.ZXYY_Phone = (EditText) finder.castView(view, R.id.ZXYY_Phone,
                "field 'ZXYY_Phone'");
        view = (View) finder.findRequiredView(source, R.id.ZXYY_BDCZ,
                "field 'ZXYY_BDCZ'");
        target.ZXYY_BDCZ = (EditText) finder.castView(view, R.id.ZXYY_BDCZ,
                "field 'ZXYY_BDCZ'");
        view = (View) finder.findRequiredView(source, R.id.ZXYY_BDCZ_RL,
                "field 'ZXYY_BDCZ_RL'");
        target.ZXYY_BDCZ_RL = (RelativeLayout) finder.castView(view, R.id.ZXYY_BDCZ_RL,
                "field 'ZXYY_BDCZ_RL'");
        view = (View) finder.findRequiredView(source, R.id.ZXYY_BDCNum_RL,
                "field 'ZXYY_BDCNum_RL'");
        target.ZXYY_BDCNum_RL = (RelativeLayout) finder.castView(view, R.id.ZXYY_BDCNum_RL,
                "field 'ZXYY_BDCNum_RL'");
        view = (View) finder.findRequiredView(source, R.id.ZXYY_BDCNum,
                "field 'ZXYY_BDCNum'");
        target.ZXYY_BDCNum = (EditText) finder.castView(view, R.id.ZXYY_BDCNum,
                "field 'ZXYY_BDCNum'");
        view = (View) finder.findRequiredView(source, R.id.ZXYY_btn,
                "field 'ZXYY_btn' and method 'onClick'");
        target.ZXYY_btn = (Button) finder.castView(view, R.id.ZXYY_btn, "field 'ZXYY_btn'");
        // The submit button is debounced the same way, so a double tap opens a single confirmation
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ZXYY_Data,
                "field 'ZXYY_Data'");
        // The two ListViews are only bound here; their adapters and item listeners are set later
        // by OnUi and OnUi_time.
        target.ZXYY_Data = (ListView) finder.castView(view, R.id.ZXYY_Data, "field 'ZXYY_Data'");
        view = (View) finder.findRequiredView(source, R.id.ZXYY_time,
                "field 'ZXYY_time'");
        target.ZXYY_time = (ListView) finder.castView(view, R.id.ZXYY_time, "field 'ZXYY_time'");
    }

    @Override
    public void reset(T target) {
        target.iv_title_back = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
        target.iv_title_back_ = null;
        target.ZXYY_TYPE_Name1 = null;
        target.ZXYY_ShenQingRen = null;
        target.ZXYY_ShenFenZheng = null;
        target.ZXYY_Phone = null;
        target.ZXYY_BDCZ = null;
        target.ZXYY_BDCZ_RL = null;
        target.ZXYY_BDCNum_RL = null;
        target.ZXYY_BDCNum = null;
        target.ZXYY_btn = null;
        target.ZXYY_Data = null;
        target.ZXYY_time = null;
    }
}
