/*
 * Shows the entry screen of the app and routes its three buttons to the main screen, registration
 * or password recovery. onCreate inflates the layout, binds the views, then calls init(), which
 * checks runtime permissions and writes the version footer. The permission check first narrows the
 * list to what still needs asking. Only those are requested through RxPermissions. Both paths meet
 * in chechVersion1 once everything is granted.
 */
package solvaria;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;

import gonggonglei.CheckPermissionUtils;

import lvyou.syweitukeji.com.yixianapp.MainActivity;
import lvyou.syweitukeji.com.yixianapp.R;

import rx.Observer;

public class LoginActivityStyle extends AppCompatActivity {



    @InjectView(R.id.Login_loginBtn)
    Button Login_loginBtn;
    @InjectView(R.id.login_registeBtn)
    Button login_registeBtn;
    @InjectView(R.id.login_bottom1)
    TextView login_bottom1;
    @InjectView(R.id.login_bottom2)
    TextView login_bottom2;
    /**
     * Asked for on every launch; entries already granted are filtered out in initPermission before
     * any request is made.
     */
    private String[] permissions1 = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.KILL_BACKGROUND_PROCESSES};
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginactivitystyle_layout);
        // Must run before init(), because getVersonName writes into login_bottom1 and
        // login_bottom2, which stay null until injection fills them.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        initPermission(permissions1);
        getVersonName();
    }

    /**
     * One handler serves three ids; Login_findPwd1 has no field here and is bound only for clicks.
     */
    @OnClick({R.id.Login_loginBtn, R.id.login_registeBtn, R.id.Login_findPwd1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Login_loginBtn:
                // 登录
                startIntent();
                break;
            case R.id.login_registeBtn:
                // 注册
                Intent intent1 = new Intent(LoginActivityStyle.this, Registe.class);
                startActivity(intent1);
                break;
            case R.id.Login_findPwd1:
                // 找回密码
                Intent intent2 = new Intent(LoginActivityStyle.this, YanZhengActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Reads versionName from this app's own package info and appends it after the "V" in the
     * footer, so a versionName of "1.2" ends the text with "V1.2". If the lookup throws, the
     * exception is only printed and both TextViews keep their previous text.
     */
    private void getVersonName() {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), 0);
            String label = (String) pm.getApplicationLabel(ai);
            String name = pi.versionName;
            login_bottom1.setText("义县不动产登记中心政务服务系统V" + name);
            login_bottom2.setText("技术支持:示例公司");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // 点击跳转界面
    private void startIntent() {
        Intent intent = new Intent(LoginActivityStyle.this, MainActivity.class);
        startActivity(intent);
        // Finishing the login screen takes it off the back stack, so pressing Back in MainActivity
        // does not come back here.
        finish();
    }

    /**
     * 初始化权限请求
     */
    private void initPermission(String[] permissions) {
        // The returned array is used as the permissions still to request; an empty array skips the
        // dialog and goes straight to chechVersion1.
        String[] newPerssions = CheckPermissionUtils.checkPermission(this, permissions);
        if (newPerssions.length == 0) {
            chechVersion1();
        } else {
            chechVersion(newPerssions);
        }
    }

    /**
     * 请求尚未授予的权限
     */
    private void chechVersion(String[] permissions) {
        // request() shows the system dialogs for the given permissions and emits one combined
        // Boolean for all of them.
        RxPermissions rxPermissions = new RxPermissions(LoginActivityStyle.this);
        rxPermissions
                .request(permissions)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // True only when every requested permission was granted; a single denial
                        // shows the toast instead, and chechVersion1 is not reached.
                        if (aBoolean) {
                            chechVersion1();
                        } else {
                            Toast.makeText(LoginActivityStyle.this, "权限被拒绝，有可能导致应用内部错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void chechVersion1() {

    }

}
