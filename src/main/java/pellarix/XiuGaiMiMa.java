/*
 * Lets the logged-in user set a new password. Tapping save disables the button and opens a
 * confirmation dialog. Confirming checks that both fields match and are filled, then sends the
 * phone number, the current password from the "person" extra and the new password. A success code
 * closes the screen; every other outcome re-enables save so the user can retry.
 */
package pellarix;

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
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 修改密码类
 */
public class XiuGaiMiMa extends AppCompatActivity {

    @InjectView(R.id.iv_title_back)
    Button iv_title_back;

    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;

    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;

    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;

    @InjectView(R.id.X_PASSWORD)
    EditText X_PASSWORD;

    @InjectView(R.id.Sure_PASSWORD)
    EditText Sure_PASSWORD;
    /**
     * Rebuilt on every save tap. The confirm and cancel handlers dismiss the instance current at
     * that moment.
     */
    private AlertDialog builder1;

    /**
     * Supplies the phone number and old password for the request, so the launching intent is
     * expected to carry it under "person".
     */
    private Data lb; //获取登录者的Data类型对象

    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.xiugaimima_layout);
        ButterKnife.inject(XiuGaiMiMa.this);
        init();
    }

    private void init(){
        tvMainTitle.setText("修改密码");
        btn_add_HuaXiao.setText("保存");
        iv_title_back_.setImageResource(R.mipmap.fanhui);
        lb = (Data) getIntent().getSerializableExtra("person");
    }

    @OnClick({R.id.iv_title_back,R.id.btn_add_HuaXiao})
    public void onClick(View  view){
        switch(view.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_add_HuaXiao:
                // Save stays disabled until the dialog is cancelled, validation fails or the
                // request ends without success. This blocks repeated submissions.
                btn_add_HuaXiao.setClickable(false);
                setBuilder1();
                break;
        }
    }

    /**
     * Uses a shared layout with its message view made visible. Both buttons dismiss the dialog,
     * and only a confirm that passes isPass goes on to the request; dismissing it without a choice
     * (back, a touch outside) re-enables save.
     */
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
            public void onClick(View v) {
                builder1.dismiss();
                // Validation runs only after confirmation, so a failed check shows its toast after
                // the dialog has closed.
                if (isPass()){
                    getResult();
                }else{
                    btn_add_HuaXiao.setClickable(true);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_add_HuaXiao.setClickable(true);
                builder1.dismiss();
            }
        });
        builder1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                btn_add_HuaXiao.setClickable(true);
            }
        });
        builder1.show();

    }

    /**
     * 核实两处密码输入是否一致
     */
    private boolean isPass(){
        // Checks run in order and stop at the first failure. For example, "abc" and "abd" are both
        // filled but differ, so the mismatch toast shows and false is returned. The comparison is
        // exact, so spaces count.
        boolean valid = false;
        if (X_PASSWORD.getText().toString().equals("")){
            Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
        }else if (Sure_PASSWORD.getText().toString().equals("")){
            Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
        }else if (!X_PASSWORD.getText().toString().equals(Sure_PASSWORD.getText().toString())){
            Toast.makeText(this,"两次输入密码不一致",Toast.LENGTH_SHORT).show();
        }else{
            valid = true;
        }
        return valid;
    }


    /**
     *  进行网络请求 等待数据处理以及返回
     */
    private void getResult(){
        progressDialog = new MyProgressDialog(XiuGaiMiMa.this,false);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .build();
        //获取Retrofit实例
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Project_Interface request = retrofit.create(Project_Interface.class);
        //对 发送请求 进行封装
        Call<LoginBean> call = request.getXiuGaiMiMa1(lb.getPhoneNumber(),lb.getPassword(),X_PASSWORD.getText().toString());
        call.enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                Comm.cancelDialog(progressDialog);
                if (response != null&& response.body()!=null  && response.body().getMsgCode()!=null) {
                    // "1" is the only success code. Success finishes the activity without
                    // re-enabling the button.
                    if (response.body().getMsgCode().equals("1")) {
                        Comm.ToastUtils(XiuGaiMiMa.this,XiuGaiMiMa.this.getResources().getString(R.string.doneSuccess));
                        finish();
                    } else {
                        // The server message is shown only when one was returned; the button is
                        // re-enabled either way.
                        btn_add_HuaXiao.setClickable(true);
                        if (response.body().getMsg() != null)
                            Comm.ToastUtils(XiuGaiMiMa.this,response.body().getMsg());
                    }
                } else {
                    btn_add_HuaXiao.setClickable(true);
                    Comm.ToastUtils(XiuGaiMiMa.this,XiuGaiMiMa.this.getResources().getString(R.string.doneError));
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                // Network failures also re-enable save, so the user can try again.
                btn_add_HuaXiao.setClickable(true);
                Comm.ToastUtils(XiuGaiMiMa.this,XiuGaiMiMa.this.getResources().getString(R.string.netError));
                return;
            }
        });
    }
}
