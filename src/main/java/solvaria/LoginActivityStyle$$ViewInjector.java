/*
 * Binds LoginActivityStyle's views and click handling. inject looks up each id in source, casts
 * the view and stores it in the target's field, then attaches debounced listeners that forward
 * taps to target.onClick. reset clears the stored fields again. findRequiredView fails when an id
 * is absent from the inflated layout, so the layout and these ids must stay in step.
 */
package solvaria;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

public class LoginActivityStyle$$ViewInjector<T extends LoginActivityStyle> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Login_loginBtn, "field 'Login_loginBtn' and method 'onClick'");
    target.Login_loginBtn = (Button) finder.castView(view, R.id.Login_loginBtn, "field 'Login_loginBtn'");
    // The debouncing listener ignores further taps that arrive before the current one has been
    // handled, so a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_registeBtn, "field 'login_registeBtn' and method 'onClick'");
    target.login_registeBtn = (Button) finder.castView(view, R.id.login_registeBtn, "field 'login_registeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_bottom1, "field 'login_bottom1'");
    target.login_bottom1 = (TextView) finder.castView(view, R.id.login_bottom1, "field 'login_bottom1'");
    view = finder.findRequiredView(source, R.id.login_bottom2, "field 'login_bottom2'");
    target.login_bottom2 = (TextView) finder.castView(view, R.id.login_bottom2, "field 'login_bottom2'");
    // Only the click is wired for this id; there is no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.Login_findPwd1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void reset(T target) {
    // Only the four field references are cleared; the click listeners stay attached to the views.
    target.Login_loginBtn = null;
    target.login_registeBtn = null;
    target.login_bottom1 = null;
    target.login_bottom2 = null;
  }
}
