/*
 * Binds ImageBase64Show's four annotated views from its layout and routes back-button clicks to
 * target.onClick. reset clears the fields again.
 */
package quasavan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

public class ImageBase64Show$$ViewInjector<T extends ImageBase64Show> implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The string passed to findRequiredView only names the field and method in the error
		// raised when the id is missing.
		view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
		target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
		// The debounced listener drops a repeat click until the earlier one has been handled, then
		// forwards the view to onClick.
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
		// LocaIV is looked up by id in whatever layout the target inflated.
		view = finder.findRequiredView(source, R.id.LocaIV, "field 'LocaIV'");
		target.LocaIV = finder.castView(view, R.id.LocaIV, "field 'LocaIV'");
	}

	@Override
	public void reset(T target) {
		// reset nulls each bound field; the listener set during inject stays on the view.
		target.iv_title_back = null;
		target.tvMainTitle = null;
		target.btn_add_HuaXiao = null;
		target.LocaIV = null;
	}
}
