/*
 * Binds ChengNuoShu's annotated view fields to views from its layout and sends clicks on the back
 * and next buttons to target.onClick. reset later clears those fields again.
 */
package quasavan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

public class ChengNuoShu$$ViewInjector<T extends ChengNuoShu> implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is missing from the layout; the string only names the
		// field and method for that error message.
		view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
		target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
		// The debouncing listener ignores a click that arrives while an earlier one is still
		// pending, then calls doClick with the clicked view.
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
		view = finder.findRequiredView(source, R.id.CNS_agree, "field 'CNS_agree'");
		target.CNS_agree = finder.castView(view, R.id.CNS_agree, "field 'CNS_agree'");
		view = finder.findRequiredView(source, R.id.CNS_agreeBtn, "field 'CNS_agreeBtn' and method 'onClick'");
		target.CNS_agreeBtn = finder.castView(view, R.id.CNS_agreeBtn, "field 'CNS_agreeBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// CNS_IV is bound only as a field; it gets no click listener because onClick does not list
		// its id.
		view = finder.findRequiredView(source, R.id.CNS_IV, "field 'CNS_IV'");
		target.CNS_IV = finder.castView(view, R.id.CNS_IV, "field 'CNS_IV'");
	}

	@Override
	public void reset(T target) {
		// reset nulls every bound field but leaves the click listeners attached to the views.
		target.iv_title_back = null;
		target.tvMainTitle = null;
		target.btn_add_HuaXiao = null;
		target.iv_title_back_ = null;
		target.CNS_agree = null;
		target.CNS_agreeBtn = null;
		target.CNS_IV = null;
	}
}
