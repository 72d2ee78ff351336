/*
 * Binds ten views of LoginActivity into its fields and sends taps on the back button and the login
 * button to the activity's onClick. reset nulls the same ten fields. Every lookup is required, so
 * the layout must contain each id before inject runs, or binding fails at the first missing view.
 */
package solvaria;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import lvyou.syweitukeji.com.yixianapp.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    // Unlike on the password screen, btn_add_HuaXiao is bound here as a field only, with no click
    // listener; the activity hides it.
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
    // Login_login is the second debounced view. Its taps reach the same onClick as the back
    // button, which tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.Login_login, "field 'Login_login' and method 'onClick'");
    target.Login_login = finder.castView(view, R.id.Login_login, "field 'Login_login'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.denglu_user, "field 'denglu_user'");
    target.denglu_user = finder.castView(view, R.id.denglu_user, "field 'denglu_user'");
    view = finder.findRequiredView(source, R.id.denglu_pwd, "field 'denglu_pwd'");
    target.denglu_pwd = finder.castView(view, R.id.denglu_pwd, "field 'denglu_pwd'");
    view = finder.findRequiredView(source, R.id.pwd_hengxian, "field 'pwd_hengxian'");
    target.pwd_hengxian = finder.castView(view, R.id.pwd_hengxian, "field 'pwd_hengxian'");
    view = finder.findRequiredView(source, R.id.user_hengxian, "field 'user_hengxian'");
    target.user_hengxian = finder.castView(view, R.id.user_hengxian, "field 'user_hengxian'");
    // Bound as a field only; no listener is attached here, so a tap on Login_findPwd reaches no
    // handler through this binding.
    view = finder.findRequiredView(source, R.id.Login_findPwd, "field 'Login_findPwd'");
    target.Login_findPwd = finder.castView(view, R.id.Login_findPwd, "field 'Login_findPwd'");
  }

  /**
   * Mirrors inject field for field; a field added to inject needs a matching null here.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
    target.Login_login = null;
    target.denglu_user = null;
    target.denglu_pwd = null;
    target.pwd_hengxian = null;
    target.user_hengxian = null;
    target.Login_findPwd = null;
  }
}
