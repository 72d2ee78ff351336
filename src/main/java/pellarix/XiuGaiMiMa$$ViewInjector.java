/*
 * Binds XiuGaiMiMa's annotated fields, including both password inputs, to their layout views.
 * Clicks on the back button and on the save button are routed to the activity's onClick. inject
 * must follow setContentView, and reset releases the same fields.
 */
package pellarix;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

public class XiuGaiMiMa$$ViewInjector<T extends XiuGaiMiMa> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back button and the save button each get their own debouncing listener. Both call
        // the same onClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = (Button) finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = (TextView) finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");


        view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao' and method 'onClick'");
        target.btn_add_HuaXiao = (Button) finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        // A debouncing listener drops quick repeat taps. This works alongside setClickable(false)
        // in onClick to keep save from firing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
        target.iv_title_back_ = (ImageView) finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");

        view = finder.findRequiredView(source, R.id.X_PASSWORD, "field 'X_PASSWORD'");
        target.X_PASSWORD = (EditText) finder.castView(view, R.id.X_PASSWORD, "field 'X_PASSWORD'");

        view = finder.findRequiredView(source, R.id.Sure_PASSWORD, "field 'Sure_PASSWORD'");
        target.Sure_PASSWORD = (EditText) finder.castView(view, R.id.Sure_PASSWORD, "field 'Sure_PASSWORD'");
    }

    /**
     * Every field set in inject is nulled here, so adding a bound view means updating both
     * methods.
     */
    @Override public void reset(T target) {
        target.iv_title_back = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
        target.iv_title_back_ = null;
        target.X_PASSWORD = null;
        target.Sure_PASSWORD = null;
    }
}
