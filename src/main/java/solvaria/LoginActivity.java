/*
 * A login screen. On start it fills the user field with the phone number saved in shared
 * preferences, fades whichever input field loses focus, and requests any of seven runtime
 * permissions that are not yet granted. Tapping login posts the typed username and password
 * through Retrofit. When the reply has msgCode "1" and data, the data goes into the Singleton, the
 * phone number is saved, a "yidenglu" broadcast is sent and the activity closes. Every other
 * outcome only shows a toast and leaves the screen open for another try.
 */
package solvaria;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bean.Data;
import bean.Login;
import bean.Path;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions.RxPermissions;

import gonggonglei.CheckPermissionUtils;
import gonggonglei.Comm;
import gonggonglei.ECProgressDialog;
import gonggonglei.MyProgressDialog;
import gonggonglei.Singleton;

import interfaceview.Project_Interface;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observer;

public class LoginActivity extends AppCompatActivity {
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.Login_login)
    Button Login_login;
    @InjectView(R.id.denglu_user)
    EditText denglu_user;
    @InjectView(R.id.denglu_pwd)
    EditText denglu_pwd;
    @InjectView(R.id.pwd_hengxian)
    TextView pwd_hengxian;
    @InjectView(R.id.user_hengxian)
    TextView user_hengxian;
    @InjectView(R.id.Login_findPwd)
    TextView Login_findPwd;
    private MyProgressDialog progressDialog;
    private ECProgressDialog mPostingdialog;
    /**
     * Passed to initPermission at startup. An empty result from CheckPermissionUtils means there
     * is nothing to request.
     */
    private String permissions1[] = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.KILL_BACKGROUND_PROCESSES,
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginactivity_layout);
        // Must follow setContentView so the views exist for injection and for init.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        iv_title_back_.setImageResource(R.mipmap.fanhui);
        // INVISIBLE hides the shared title bar's right-hand button but keeps its space in the
        // layout.
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        // One listener class serves both fields and tells them apart by view id.
        denglu_pwd.setOnFocusChangeListener(new EditTextChangListener());
        denglu_user.setOnFocusChangeListener(new EditTextChangListener());
        tvMainTitle.setText("登录");
        // Runs before the permission request, so the saved number appears while the system
        // permission dialog may still be showing.
        SaveUser();
        initPermission(permissions1);
    }

    @OnClick({R.id.iv_title_back, R.id.Login_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.Login_login:
                Login();
                break;
        }
    }

    /**
     * An empty list skips the request step; otherwise only the listed permissions are requested.
     */
    private void initPermission(String[] permissions1) {
        String permissionList[] = CheckPermissionUtils.checkPermission(LoginActivity.this, permissions1);
        if (permissionList.length == 0) {
            chechVersion1();
        } else {
            chechVersion(permissionList);
        }
    }

    private void chechVersion(String[] permissionList) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions.request emits one combined Boolean that is true only when every requested
        // permission was granted, so refusing any one of them shows the warning toast.
        rxPermissions.request(permissionList).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    chechVersion1();
                } else {
                    Toast.makeText(LoginActivity.this, "权限被拒绝，有可能导致应用内部错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void chechVersion1() {
    }

    /**
     * Sends whatever the two fields hold, including empty text, because nothing is checked before
     * the request.
     */
    private void Login() {
        progressDialog = new MyProgressDialog(this, false);
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Project_Interface request = retrofit.create(Project_Interface.class);
        // The map is the only input getLoginCall receives, and its keys are used with exactly this
        // spelling and case.
        HashMap<String, String> params = new HashMap<>();
        params.put("username", denglu_user.getText().toString());
        params.put("Password", denglu_pwd.getText().toString());
        Call<Login> call = request.getLoginCall(params);
        call.enqueue(new retrofit2.Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                Comm.cancelDialog(progressDialog);
                // Closing the screen needs msgCode "1" and non-null data. Code "1" with null data
                // still shows the success toast, then the server message, and the screen stays
                // open.
                if (response != null && response.body() != null && response.body().getMsgCode() != null) {
                    if (response.body().getMsgCode().equals("1")) {
                        Comm.ToastUtils(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.dlSuccess));
                        if (response.body().getData() != null) {
                            startIntent(response.body().getData());
                        } else {
                            Comm.ToastUtils(LoginActivity.this, response.body().getMsg());
                        }
                    } else {
                        Comm.ToastUtils(LoginActivity.this, response.body().getMsg());
                    }
                } else {
                    Comm.ToastUtils(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.dlError));
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                Comm.ToastUtils(LoginActivity.this, LoginActivity.this.getResources().getString(R.string.netError));
            }
        });
    }

    /**
     * The Singleton and the preferences are updated before the broadcast is sent, so a receiver
     * reacting to "yidenglu" finds the new user already in place; finish then closes the screen.
     */
    private void startIntent(Data person) {
        Singleton.getInstance().setPerson(person);
        SharedPreferences sp = getSharedPreferences("userK", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Stored under "use" in the private "userK" preferences, the same key SaveUser reads on
        // the next start.
        edit.putString("use", person.getPhoneNumber());
        edit.remove("pwd"); // the password is not kept on the device (one an earlier version kept goes too)
        // commit writes synchronously and returns only after the write, so the number is stored
        // before the activity finishes.
        edit.commit();
        sendBroadcastReceiver();
        finish();
    }

    /**
     * Sends a broadcast with action "yidenglu" and a "dl" extra; only receivers registered for
     * that action get it.
     */
    public void sendBroadcastReceiver() {
        Intent intent = new Intent();
        intent.setAction("yidenglu");
        intent.putExtra("dl", "已登录");
        sendBroadcast(intent);
    }


    /**
     * "0" is the default returned when nothing is stored, so a stored value of exactly "0" is also
     * treated as absent. Returns true only when the user field was filled.
     */
    private boolean SaveUser() {
        boolean isHas = false;
        SharedPreferences sp = getSharedPreferences("userK", Context.MODE_PRIVATE);
        String use = sp.getString("use", "0");
        if (!use.equals("0")) {
            denglu_user.setText(use);
            isHas = true;
        }
        return isHas;
    }

    /**
     * A focused field is fully opaque and an unfocused one is half transparent, and each field's
     * paired TextView follows it. Example: moving focus from user to password sets denglu_user and
     * user_hengxian to 0.5, and denglu_pwd and pwd_hengxian to 1.
     */
    private class EditTextChangListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean b) {
            switch (view.getId()) {
                case R.id.denglu_user:
                    if (b) {
                        denglu_user.setAlpha(1f);
                        user_hengxian.setAlpha(1f);
                    } else {
                        denglu_user.setAlpha(0.5f);
                        user_hengxian.setAlpha(0.5f);
                    }
                    break;
                case R.id.denglu_pwd:
                    if (b) {
                        denglu_pwd.setAlpha(1f);
                        pwd_hengxian.setAlpha(1f);
                    } else {
                        denglu_pwd.setAlpha(0.5f);
                        pwd_hengxian.setAlpha(0.5f);
                    }
                    break;
            }
        }
    }


}
