/*
 * Shows a pledge text fetched from the server and allows moving on to TiJiaoYaoJian only after a
 * checkbox is ticked. onCreate injects the views, then init sets up the title bar, attaches the
 * checkbox listener and starts the asynchronous GetGuarantee request. That request's callback
 * fills CNS_IV or shows a toast. The next button checks isPass, forwards the incoming "item" and
 * "person" extras and waits for a result. A result code of 1 is passed back up with the same code,
 * and this screen then closes.
 */
package quasavan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

/*承诺书*/
public class ChengNuoShu extends AppCompatActivity {

    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.CNS_agree)
    CheckBox CNS_agree;//勾选
    @InjectView(R.id.CNS_agreeBtn)
    Button CNS_agreeBtn;//下一步
    @InjectView(R.id.CNS_IV)
    TextView CNS_IV;//承诺书内容
    private MyProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chengnuoshu_layout);
        // Injection must come after setContentView, because the generated injector looks the views
        // up in the inflated layout; init would otherwise touch unset fields.
        ButterKnife.inject(this);
        init();
    }
    private void init(){
        tvMainTitle.setText("承诺书");
        // INVISIBLE hides the unused title-bar button but keeps its space in the layout.
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        iv_title_back_.setImageResource(R.mipmap.fanhui);
        // The listener only restyles the next button; isPass reads the checkbox state itself at
        // click time.
        CNS_agree.setOnCheckedChangeListener(new onCheckedChangeListener());
        GetGuarantee();
    }

    /*承诺书*/
    private void GetGuarantee() {
        // Kept in a field so that both the success callback and the failure callback can close it
        // through Comm.cancelDialog.
        progressDialog = new MyProgressDialog(this, false);
        // All three timeouts use Path.getconnectTime() in seconds, and a new client and Retrofit
        // instance are built on every call.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(Path.getconnectTime(), TimeUnit.SECONDS)
                .readTimeout(Path.getconnectTime(), TimeUnit.SECONDS)
                .writeTimeout(Path.getconnectTime(), TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath()) // 远程仓库URL
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()) //解析方法
                .build();
        Project_Interface request = retrofit.create(Project_Interface.class);
        Call<Guarantee> call=request.GetGuarantee();
        // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
        // thread, so the views can be updated directly inside them.
        call.enqueue(new Callback<Guarantee>() {
            @Override
            public void onResponse(Call<Guarantee> call, Response<Guarantee> response) {
                Comm.cancelDialog(progressDialog);
                // A missing response, body or data all lead to the generic information-error
                // toast. Otherwise only a msgCode of "1" counts as success, and any other code
                // shows the server's own msg.
                if (response != null && response.body() != null && response.body().getData() != null) {
                    if (response.body().getMsgCode().equals("1")) {
                        Log.e("warn","成功");
                        if (response.body().getData().getContent()!= null)
                            CNS_IV.setText(response.body().getData().getContent().replaceAll("兴城市","义县"));
                    } else
                        Comm.ToastUtils(ChengNuoShu.this, response.body().getMsg());
                }else
                    Comm.ToastUtils(ChengNuoShu.this, getResources().getString(R.string.getInformationError));
            }
            @Override
            public void onFailure(Call<Guarantee> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                // Both network failures and conversion errors of the response arrive here.
                Comm.ToastUtils(ChengNuoShu.this, getResources().getString(R.string.netError));
            }
        });
    }

    @OnClick({R.id.iv_title_back,R.id.CNS_agreeBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back://返回
                finish();
                break;
            case R.id.CNS_agreeBtn://下一步
                // When the box is unticked, isPass has already shown its toast, so nothing more is
                // done.
                if (isPass()){
                    Intent intent = new Intent(this, TiJiaoYaoJian.class);
                    // The extras are passed on unchanged; if this screen got none, the next one
                    // receives null.
                    intent.putExtra("item",getIntent().getSerializableExtra("item"));
                    intent.putExtra("person",getIntent().getSerializableExtra("person"));
                    // Request code 0 is not checked later; onActivityResult looks only at the
                    // result code.
                    startActivityForResult(intent,0);
                }
                break;
        }
    }

    /**
     * 是否已勾选同意条款
     */
    private boolean isPass(){
        boolean isPass = false;
        if (!CNS_agree.isChecked()){
            Toast.makeText(ChengNuoShu.this, "请勾选同意条款", Toast.LENGTH_SHORT).show();
        }else {isPass = true;}
        return isPass;
    }

    /**
     * Switches the next button between its active look (blue, "下一步") and its idle look (sange9,
     * "勾选同意条款") so that it follows the checkbox.
     */
    private class onCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked){
                CNS_agreeBtn.setBackgroundColor(getResources().getColor(R.color.blue));
                CNS_agreeBtn.setText("下一步");
            }else {
                CNS_agreeBtn.setBackgroundColor(getResources().getColor(R.color.sange9));
                CNS_agreeBtn.setText("勾选同意条款");
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 1 from the next screen is passed on with an empty intent, and this screen
        // closes so the chain unwinds. Any other result, such as a plain back press, keeps the
        // pledge open.
        if(resultCode == 1){
            Intent intent = new Intent();
            setResult(1,intent);
            finish();
        }
    }
}
