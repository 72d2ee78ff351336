/*
 * An activity for setting a new password. The save button opens a confirmation dialog, its confirm
 * button checks the two password fields, and a valid pair is sent through Retrofit's
 * RetrievePassword together with the phone number from the launching intent. The save button's
 * clickable flag is the shared guard: it is turned off on the first tap and turned back on by
 * every path that ends without success, which are cancel, a back-key cancel, failed checks, a
 * non-success reply and a network failure. A success reply shows a toast and closes the activity,
 * leaving the button disabled.
 */
package solvaria;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bean.Data;
import bean.LoginBean;
import bean.Path;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;

import interfaceview.Project_Interface;

import java.util.concurrent.TimeUnit;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FindPwd extends AppCompatActivity {
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.X_PASSWORD1)
    EditText X_PASSWORD;
    @InjectView(R.id.Sure_PASSWORD1)
    EditText Sure_PASSWORD;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    /**
     * Created anew for each request and passed to Comm.cancelDialog in both callbacks.
     */
    private MyProgressDialog progressDialog;
    private Data lb;
    /**
     * Kept as a field rather than a local so the anonymous button listeners can dismiss it.
     */
    private AlertDialog builder1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpwd_layout);
        // Must follow setContentView, because injection looks the views up in the layout just set,
        // and init then reads the injected fields.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        tvMainTitle.setText("修改密码");
        btn_add_HuaXiao.setText("保存");
        iv_title_back_.setImageResource(R.mipmap.fanhui);
    }

    @OnClick({R.id.iv_title_back, R.id.btn_add_HuaXiao})
    public void onClick(View view) {
        // Only these two ids are routed here by the injector; any other id falls through and
        // nothing happens.
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_add_HuaXiao:
                // Disabled before the dialog opens so a second tap can't stack another dialog;
                // each way out of the dialog has to restore it.
                btn_add_HuaXiao.setClickable(false);
                setBuilder1();
                break;
        }
    }

    private void setBuilder1() {
        builder1 = null;
        builder1 = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dituxuanjielu_layout, null);
        builder1.setView(view);
        TextView street_show = (TextView) view.findViewById(R.id.street_show);
        Button cancel = (Button) view.findViewById(R.id.street_cancel);
        Button _sure = (Button) view.findViewById(R.id.street_sure);
        street_show.setVisibility(View.VISIBLE);
        street_show.setText("确定修改吗？");
        _sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs first so the dialog closes whether or not the checks pass. dismiss
                // does not fire the cancel listener, so this branch re-enables the button itself
                // when isPass fails.
                builder1.dismiss();
                if (isPass()) {
                    getResult();
                } else {
                    btn_add_HuaXiao.setClickable(true);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_add_HuaXiao.setClickable(true);
                builder1.dismiss();
            }
        });
        // Handles a cancel by back key or outside touch, which goes through neither button.
        builder1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                btn_add_HuaXiao.setClickable(true);
            }
        });
        builder1.show();
    }

    /**
     * Checks in order: new password empty, confirmation empty, then mismatch, and only the first
     * failing check shows its toast. Example: '' and 'abc' stops at the first check, 'abc' and
     * 'abd' reaches the mismatch toast, and 'abc' twice returns true. Text is not trimmed, so
     * spaces count as content.
     */
    private boolean isPass() {
        boolean result = false;
        if (X_PASSWORD.getText().toString().equals("")) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (Sure_PASSWORD.getText().toString().equals("")) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!X_PASSWORD.getText().toString().equals(Sure_PASSWORD.getText().toString())) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }


    private void getResult() {
        // A new client and a new Retrofit instance are built for each request, with 60-second
        // connect, read and write timeouts.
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
        // The phone number comes from the launching intent's "phone" extra and passes through
        // Comm.getData before sending; the new password is sent exactly as typed.
        Call<LoginBean> call = request.RetrievePassword(Comm.getData(getIntent().getStringExtra("phone")), X_PASSWORD.getText().toString());
        // On Android, Retrofit runs the call on a background thread and delivers both callbacks on
        // the main thread, which is why they can touch views directly.
        call.enqueue(new retrofit2.Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                Comm.cancelDialog(progressDialog);
                // A missing response, body or msgCode counts as an error, and "1" is the only
                // msgCode treated as success.
                if (response != null && response.body() != null && response.body().getMsgCode() != null) {
                    if (response.body().getMsgCode().equals("1")) {
                        Comm.ToastUtils(FindPwd.this, FindPwd.this.getResources().getString(R.string.doneSuccess));
                        FindPwd.this.finish();
                    } else {
                        btn_add_HuaXiao.setClickable(true);
                        // On a non-success code the server's message is shown only when present;
                        // otherwise the button comes back without any toast.
                        if (response.body().getMsg() != null) {
                            Comm.ToastUtils(FindPwd.this, response.body().getMsg());
                        }
                    }
                } else {
                    btn_add_HuaXiao.setClickable(true);
                    Comm.ToastUtils(FindPwd.this, FindPwd.this.getResources().getString(R.string.doneError));
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                // A transport failure, or a body that fails to convert, lands here and gets the
                // same recovery as an error reply, with the network-error text.
                Comm.cancelDialog(progressDialog);
                btn_add_HuaXiao.setClickable(true);
                Comm.ToastUtils(FindPwd.this, FindPwd.this.getResources().getString(R.string.netError));
            }
        });
    }


}
