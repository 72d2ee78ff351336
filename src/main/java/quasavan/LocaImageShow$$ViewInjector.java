/*
 * Binds LocaImageShow's annotated views by id and sends back-button clicks to target.onClick.
 * reset clears those fields again.
 */
package quasavan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

public class LocaImageShow$$ViewInjector<T extends LocaImageShow> implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails if the id is absent; the string only describes the field and
		// method for that error.
		view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
		target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
		// Clicks go through the debouncing listener, which ignores a repeat click that comes
		// before the previous one has been handled.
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
		// The same LocaIV id is used here as in the Base64 viewer, so both screens share one
		// layout.
		view = finder.findRequiredView(source, R.id.LocaIV, "field 'LocaIV'");
		target.LocaIV = finder.castView(view, R.id.LocaIV, "field 'LocaIV'");
	}

	@Override
	public void reset(T target) {
		// reset sets every bound field to null; listeners stay on the views.
		target.iv_title_back = null;
		target.tvMainTitle = null;
		target.btn_add_HuaXiao = null;
		target.LocaIV = null;
	}
}
