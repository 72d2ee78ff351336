/*
 * Lets the user pick a business type from a list the server returns, as the step before the
 * commitment screen. onCreate injects the views, sets the title and starts QueryBusinessType at
 * once. On a successful reply, OnUi binds the types to the list view. Tapping an item opens
 * ChengNuoShu with the chosen type and the forwarded "person" extra. When that screen returns
 * result code 1, this activity sets result code 1 as well and closes, so success passes back one
 * level up the chain.
 */
package quasavan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bean.Path;
import bean.YeWuType;
import bean.YeWuTypeD;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;

import interfaceview.Project_Interface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import listadapter.XuanZeYeWuAdapter;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class XuanZeYeWu extends AppCompatActivity {

    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.XZYW_mListView)
    ListView XZYW_mListView;

    XuanZeYeWuAdapter mAdapter;
    private MyProgressDialog progressDialog;

    /**
     * Starts empty and is replaced as a whole by the server's list; item clicks index into it, so
     * it must stay in step with the adapter.
     */
    private List<YeWuType> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xuanzeyewu_layout);
        ButterKnife.inject(this);
        init();
    }

    @OnClick({R.id.iv_title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }


    private void init() {

        tvMainTitle.setText("选择业务");

        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        iv_title_back_.setImageResource(R.mipmap.fanhui);

        // The query runs on every onCreate, so recreating the activity fetches the list again.
        QueryBusinessType();
    }

    private void QueryBusinessType() {
        progressDialog = new MyProgressDialog(this, false);


        // Each of connect, read and write may take up to 60 seconds before onFailure is called.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Project_Interface request = retrofit.create(Project_Interface.class);
        Call<YeWuTypeD> call = request.QueryBusinessType();
        call.enqueue(new retrofit2.Callback<YeWuTypeD>() {
            @Override
            public void onResponse(Call<YeWuTypeD> call, Response<YeWuTypeD> response) {
                Comm.cancelDialog(progressDialog);
                // A missing body or MsgCode counts as a failed fetch and leaves the list empty.
                if (response == null || response.body() == null || response.body().getMsgCode() == null) {
                    Comm.ToastUtils(XuanZeYeWu.this, getResources().getString(R.string.getInformationError));
                    return;
                }
                if (response.body().getMsgCode().equals("1")) {
                    // A success code with null data shows nothing and no toast; only an empty list
                    // shows the notData message.
                    if (response.body().getData() != null) {


                        if (response.body().getData().size() == 0) {
                            Comm.ToastUtils(XuanZeYeWu.this, getResources().getString(R.string.notData));
                        } else {
                            // The list field is reassigned rather than filled, so OnUi must build
                            // the adapter after this line to see the new data.
                            list = response.body().getData();
                            OnUi();
                        }

                    }
                } else {
                    Comm.ToastUtils(XuanZeYeWu.this, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<YeWuTypeD> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                Comm.ToastUtils(XuanZeYeWu.this, getResources().getString(R.string.netError));
            }
        });
    }

    private void OnUi() {
        // A fresh adapter is made on each successful reply, bound to the current list.
        mAdapter = new XuanZeYeWuAdapter(this, list);
        XZYW_mListView.setAdapter(mAdapter);

        XZYW_mListView.setOnItemClickListener(new itemClickListener());
    }
    /**
     * Position i maps straight to list.get(i), since the adapter is built from that same list.
     */
    private class itemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent = new Intent(XuanZeYeWu.this,ChengNuoShu.class);
            intent.putExtra("item", list.get(i));
            // The "person" extra is passed along unchanged from this activity's own Intent; it
            // stays null if the caller did not supply one.
            intent.putExtra("person", getIntent().getSerializableExtra("person"));
            // Request code 0 is never checked; onActivityResult reacts only to the result code.
            startActivityForResult(intent,0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 signals a completed submission downstream; it is passed to this activity's
        // caller and the screen closes. Any other result leaves the list open.
        if (resultCode == 1) {
            Intent intent = new Intent();
            setResult(1, intent);
            finish();
        }
    }
}
