/*
 * Shows the care notes for a chosen business type and, after the user confirms in a dialog,
 * uploads every image path in the passed-in list as one multipart request. init reads three Intent
 * extras into fields that SubmitBusinessApply later depends on, so the submit path needs item,
 * person and info all set. The next button opens the confirm dialog, and its sure button dismisses
 * the dialog and starts the upload. The upload callback shows a toast; on success it opens a
 * follow-up screen and finishes with result code 1, and onActivityResult passes a result code of 1
 * from that screen back up the same way.
 */
package quasavan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bean.Data;
import bean.Path;
import bean.SubmitBean;
import bean.YeWuType;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;

import interfaceview.Project_Interface;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ZhuYiShiXiang extends AppCompatActivity {


    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.ZYSX_nextBtn)
    Button ZYSX_nextBtn;
    @InjectView(R.id.ZYSX_ZYSX)
    TextView ZYSX_ZYSX;
    /**
     * Business type from the "item" extra; its care text fills ZYSX_ZYSX and its ID is sent as the
     * Type form field.
     */
    YeWuType item;
    /**
     * Submitter from the "person" extra; only its ID card number is sent, as SubmitterID.
     */
    private Data person;
    private AlertDialog builder1;
    /**
     * Read from the "list" extra; its data rows supply the image paths, classify names and
     * classify IDs of the upload.
     */
    QueryBusinessExampleMapperBean info;

    private MyProgressDialog progressDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuyishiixang_layout);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        tvMainTitle.setText("注意事项");
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        iv_title_back_.setImageResource(R.mipmap.fanhui);
        if (getIntent().getSerializableExtra("item") != null) {
            item= (YeWuType) getIntent().getSerializableExtra("item");
            ZYSX_ZYSX.setText(item.getCareMatter());
        }
        if (getIntent().getSerializableExtra("person") != null) {
            person= (Data) getIntent().getSerializableExtra("person");
        }
        if (getIntent().getSerializableExtra("list") != null) {
            info= (QueryBusinessExampleMapperBean) getIntent().getSerializableExtra("list");
        }
    }

    @OnClick({R.id.iv_title_back, R.id.ZYSX_nextBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                ZhuYiShiXiang.this.finish();
                break;
            case R.id.ZYSX_nextBtn:
                setBuilder1();
                break;
        }
    }
    /*
    * 弹出确定取消提示图层
    * */
    private void setBuilder1() {
        // A new dialog is built on every click, so the field always holds the latest one and the
        // listeners below dismiss that one.
        builder1=null;
        builder1 = new AlertDialog.Builder(this)
                .create();
        // Reuses the dituxuanjielu_layout dialog layout; its street_show text view is made visible
        // here to carry the question.
        View view = LayoutInflater.from(this).inflate(R.layout.dituxuanjielu_layout, null);
        builder1.setView(view);
        TextView street_show= (TextView) view.findViewById(R.id.street_show);
        Button cancel= (Button) view.findViewById(R.id.street_cancel);
        Button _sure= (Button) view.findViewById(R.id.street_sure);

        street_show.setVisibility(View.VISIBLE);
        street_show.setText("确定提交审核么？");

        _sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the call keeps the dialog from staying open while the upload
                // runs.
                builder1.dismiss();
                SubmitBusinessApply();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_add_HuaXiao.setClickable(true);
                builder1.dismiss();
            }
        });
        builder1.show();
    }
    //上传服务器
    private void SubmitBusinessApply() {
        Toast.makeText(ZhuYiShiXiang.this, "上传文件过大，请耐心等待", Toast.LENGTH_LONG).show();
        progressDialog = new MyProgressDialog(this, false);

        // Sixty-second connect, read and write timeouts leave large image uploads room to finish.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Project_Interface request = retrofit.create(Project_Interface.class);
        List<QueryBusinessExampleMapperBeanChild> list = info.getData();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("Type", item.getID());
        builder.addFormDataPart("ScheduleID", "TJSQ");
        builder.addFormDataPart("SubmitterID", person.getIDCard());
        String Describes = "";
        String GroupIDs = "";
        int num = 0;
        // Each image file becomes its own part named File1, File2 and so on, numbered across all
        // rows, and each file appends its row's classify name and ID. A row A with two images and
        // a row B with one give Describes "A,A,B" and GroupIDs "1,1,2", one entry per file in part
        // order; rows with no images add nothing.
        for (int i = 0; i < list.size(); i++) {
            List<String> ImageResourceList = list.get(i).getImageResourceList();
            for (int j = 0; j < ImageResourceList.size(); j++) {
                File file = new File(ImageResourceList.get(j));
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                if (Describes.equals("")) {
                    Describes = list.get(i).getClassifyName();
                } else {
                    Describes = Describes + "," + list.get(i).getClassifyName();
                }
                if (GroupIDs.equals("")) {
                    GroupIDs = list.get(i).getClassifyID();
                } else {
                    GroupIDs = GroupIDs + "," + list.get(i).getClassifyID();
                }
                num++;
                Log.e("warn", num + "num");
                builder.addFormDataPart("File" + num, file.getName(), requestFile);
            }

        }
        // Added after the loop so the joined lists are complete; with no images at all, both are
        // sent as empty strings.
        builder.addFormDataPart("GroupIDs", GroupIDs);
        builder.addFormDataPart("Describes", Describes);
        // The body is built only to take its parts, which the interface method receives as a list.
        List<MultipartBody.Part> parts = builder.build().parts();
        Call<SubmitBean> call = request.SubmitBusinessApply(parts);
        call.enqueue(new Callback<SubmitBean>() {

            @Override
            public void onResponse(Call<SubmitBean> call, Response<SubmitBean> response) {
                // The progress dialog is cancelled first on every response path, success or not.
                Comm.cancelDialog(progressDialog);

                // A missing response, body or message code counts as an error; only code "1" is
                // success, and any other code shows the server's own message.
                if (response != null&& response.body() != null&&response.body().getMsgCode() != null) {
                    if (response.body().getMsgCode().equals("1")) {
                        Log.e("warn","成功");
                        Comm.ToastUtils(ZhuYiShiXiang.this, getResources().getString(R.string.doneSuccess));
                        // On success the follow-up screen is started for a result, and result 1 is
                        // also set here so the screen that opened this one learns of the
                        // submission.
                        Intent intent = new Intent(ZhuYiShiXiang.this,TiJiaoYaoJianLastDeatils.class);
                        startActivityForResult(intent,0);
                        setResult(1,intent);
                        finish();
                    } else {
                        btn_add_HuaXiao.setClickable(true);
                        Comm.ToastUtils(ZhuYiShiXiang.this, response.body().getMsg());
                    }
                } else {
                    btn_add_HuaXiao.setClickable(true);
                    Comm.ToastUtils(ZhuYiShiXiang.this, getResources().getString(R.string.doneError));
                }

            }

            @Override
            public void onFailure(Call<SubmitBean> call, Throwable t) {
                // Network failures cancel the dialog, make btn_add_HuaXiao clickable again and
                // show the generic network error.
                Comm.cancelDialog(progressDialog);
                btn_add_HuaXiao.setClickable(true);
                Comm.ToastUtils(ZhuYiShiXiang.this, getResources().getString(R.string.netError));

            }




        });

    }
    //提交要件成功后的返回提交图层
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the follow-up screen is passed on with an empty Intent and this
        // screen closes too, so its own caller sees the same code.
        if (resultCode==1){
            Intent intent = new Intent();
            setResult(1,intent);
            finish();
        }
    }
}
