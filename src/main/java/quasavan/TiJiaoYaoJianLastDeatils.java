/*
 * Runs the final step of an online application: a screen titled 在线审核 whose back and next buttons
 * both just close it. setBuilder1 shows a confirmation dialog, and its confirm button calls
 * SubmitBusinessApply. That method reads the image paths ("list_ima"), the chosen YeWuType
 * ("item") and the comment strings ("list_YJ") from the launching Intent. It posts them with the
 * business type and submitter ID as one multipart form through Retrofit. A reply whose MsgCode is
 * "1" sets result code 1 and closes the activity; any other outcome shows a toast and leaves the
 * screen open.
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

import bean.Data;
import bean.Path;
import bean.SubmitBean;
import bean.YeWuType;
import bean.ZaiXianShouLiBean;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;

import interfaceview.Project_Interface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import listadapter.TiJiaoYaoJianLastDeatilsAdapter;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TiJiaoYaoJianLastDeatils extends AppCompatActivity {

    QueryBusinessExampleMapperBean info;
    /**
     * The annotated views are filled in by ButterKnife.inject in onCreate and cleared by the
     * generated injector's reset, so they are null outside that window.
     */
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.TJYJ_Last_nextBtn)
    Button TJYJ_Last_nextBtn;


    TiJiaoYaoJianLastDeatilsAdapter mAdapter;

    /**
     * Supplies the SubmitterID form value; it must be non-null before SubmitBusinessApply runs,
     * because getIDCard is called on it directly.
     */
    private Data person;

    List<ZaiXianShouLiBean> list = new ArrayList<>();
    /**
     * A new dialog object is made on every submission, and both network callbacks close it through
     * Comm.cancelDialog.
     */
    private MyProgressDialog progressDialog;
    private int pos = 0;

    /**
     * Confirmation dialog, replaced by a new instance each time setBuilder1 runs.
     */
    private AlertDialog builder1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tijiaoyaojianlastdeatils_layout);
        // Must follow setContentView because injection looks the views up in the inflated layout,
        // and init relies on those views being set.
        ButterKnife.inject(this);
        init();
    }

    private void init() {

        tvMainTitle.setText("在线审核");
        // INVISIBLE rather than GONE, so the unused title-bar button still takes up its space in
        // the layout.
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        iv_title_back_.setImageResource(R.mipmap.fanhui);
    }

    @OnClick({R.id.iv_title_back, R.id.TJYJ_Last_nextBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            // The next button also only closes the screen; with no setResult call here, the caller
            // receives RESULT_CANCELED.
            case R.id.TJYJ_Last_nextBtn:
                finish();
                break;
        }
    }


    // Uploads the business type, the joined comments and the attached image files as a multipart form.
    private void SubmitBusinessApply() {
        progressDialog = new MyProgressDialog(this, false);


        // Connect, read and write may each take up to 60 seconds before the call fails into
        // onFailure.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Project_Interface request = retrofit.create(Project_Interface.class);

        // Both extras are required; if either is missing the method returns before any request is
        // built.
        if (getIntent().getStringArrayListExtra("list_ima") == null) {
            return;
        }
        if (getIntent().getSerializableExtra("item") == null) {
            return;
        }

        ArrayList<String> Bitmap_list = getIntent().getStringArrayListExtra("list_ima");
        YeWuType item = (YeWuType) getIntent().getSerializableExtra("item");


        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("Type", item.getID());
        builder.addFormDataPart("ScheduleID", "TJSQ");
        builder.addFormDataPart("SubmitterID", person.getIDCard());

        ArrayList<String> arr = getIntent().getStringArrayListExtra("list_YJ");
        // Joins the comment strings with commas, with no trailing separator: ["a","b","c"] gives
        // "a,b,c" and an empty list gives "".
        String Describes = "";
        for (int i = 0; i < arr.size(); i++) {
            if (i != 0) {
                Describes = Describes + "," + arr.get(i);
            } else {
                Describes = arr.get(i);
            }
        }
        builder.addFormDataPart("Describes", Describes);
        // Each image path becomes a part named by its 1-based index, so two paths give File1 and
        // File2, each carrying the file's own name.
        for (int i = 0; i < Bitmap_list.size(); i++) {
            File file = new File(Bitmap_list.get(i));
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("File" + (i + 1), file.getName(), requestFile);
        }
        // Only the parts are handed to the interface method, which takes a part list rather than
        // the assembled body.
        List<MultipartBody.Part> parts = builder.build().parts();
        Call<SubmitBean> call = request.SubmitBusinessApply(parts);
        // Asynchronous; on Android, Retrofit delivers these callbacks on the main thread, so they
        // may touch views and toasts directly.
        call.enqueue(new retrofit2.Callback<SubmitBean>() {
            @Override
            public void onResponse(Call<SubmitBean> call, Response<SubmitBean> response) {
                Comm.cancelDialog(progressDialog);
                // A missing body or missing MsgCode counts as failure and shows the generic
                // doneError text.
                if (response == null || response.body() == null || response.body().getMsgCode() == null) {
                    Comm.ToastUtils(TiJiaoYaoJianLastDeatils.this, getResources().getString(R.string.doneError));
                    return;
                }
                // "1" is the only success code; result code 1 tells the launching activity the
                // submission went through.
                if (response.body().getMsgCode().equals("1")) {
                    Log.e("warn", "成功");

                    Comm.ToastUtils(TiJiaoYaoJianLastDeatils.this, getResources().getString(R.string.doneSuccess));
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish();
                } else {
                    // Any other code shows the server's own message and keeps the screen open so
                    // the user can retry.
                    Comm.ToastUtils(TiJiaoYaoJianLastDeatils.this, response.body().getMsg());
                }

            }

            @Override
            public void onFailure(Call<SubmitBean> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                // Reached on transport errors and timeouts, never on a server-side rejection.
                Comm.ToastUtils(TiJiaoYaoJianLastDeatils.this, getResources().getString(R.string.netError));
            }
        });
    }


    private void setBuilder1() {
        builder1 = null;
        builder1 = new AlertDialog.Builder(this).create();
        // Reuses the street-selection layout; only its text view and two buttons are used, to ask
        // for confirmation.
        View view = LayoutInflater.from(this).inflate(R.layout.dituxuanjielu_layout, null);
        builder1.setView(view);

        TextView street_show = (TextView) view.findViewById(R.id.street_show);
        Button cancel = (Button) view.findViewById(R.id.street_cancel);
        Button _sure = (Button) view.findViewById(R.id.street_sure);
        street_show.setVisibility(View.VISIBLE);
        street_show.setText("确定提交么？");
        _sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the upload starts, so it cannot be confirmed
                // twice while the request is in flight.
                builder1.dismiss();
                SubmitBusinessApply();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores btn_add_HuaXiao's clickability before closing, with no submission made.
                btn_add_HuaXiao.setClickable(true);
                builder1.dismiss();
            }
        });
        builder1.show();
    }

    /**
     * Both SC_PhotoControl callbacks take no action: onShowDialog is empty, and getPosition's
     * switch has only a default branch that returns.
     */
    private TiJiaoYaoJianLastDeatilsAdapter.SC_PhotoControl MSC_PhotoControl = new TiJiaoYaoJianLastDeatilsAdapter.SC_PhotoControl() {
        @Override
        public void onShowDialog() {

        }

        @Override
        public void getPosition(View view, int position) {
            switch (view.getId()) {
                default:
                    return;
            }
        }
    };
}
