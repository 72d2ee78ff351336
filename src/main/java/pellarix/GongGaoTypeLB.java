/*
 * Shows one category of notices as a paged list loaded from the server, with pull-to-refresh and
 * load-more. init reads the category from the intent and starts the first request. GetNoticeByType
 * sends the page number, a page size of 10 and the category id. Its callback passes a non-empty
 * page to OnUi, or ends the pending gesture through init1. The flags isResh and isupResh mark a
 * refresh or a load-more in progress, num is the page to request next, and list is the one row
 * source for both the adapter and item clicks.
 */
package pellarix;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bean.GongGaoType1;
import bean.GongGaoType3;
import bean.Path;
import bean.TongZhiGongGaoBean;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;

import interfaceview.Project_Interface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import listadapter.GongGaoTypeLBAdapter;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import widget.XListView;

import velmemex.TongZhigongGaoXQ1;

/**
 * 个人中心 通知公告 具体列表
 */
public class GongGaoTypeLB extends AppCompatActivity {

    @InjectView(R.id.iv_title_back)
    Button iv_title_back;

    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;

    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;

    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;

    @InjectView(R.id.GGType_XListView)
    XListView _mListView;

    /**
     * A new dialog is created on each request and cancelled by whichever callback runs.
     */
    private MyProgressDialog progressDialog;
    GongGaoTypeLBAdapter mAdapter;

    /**
     * Category received through the intent. Its name becomes the title and its ID is sent as the
     * type parameter.
     */
    TongZhiGongGaoBean more;
    /**
     * OnUi replaces this on a first page or refresh and appends to it on a load-more.
     */
    private List<GongGaoType3> list = new ArrayList<>();

    /**
     * Set by MyListener when a gesture starts and cleared by init1 once a response or failure is
     * handled. While either flag is true, MyListener ignores new gestures.
     */
    private boolean isResh = false;
    private boolean isupResh = false; //判断当前刷新状态 是刷新还是加载更多
    /**
     * One-based page index sent as pageIndex. It is reset to 1 on refresh and advanced only after
     * a load-more succeeds.
     */
    private int num = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.gonggaotypelb_layout);
        ButterKnife.inject(GongGaoTypeLB.this);
        init();
    }

    @OnClick({R.id.iv_title_back})
    public void onClick(View  view){
        switch(view.getId()){
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    private void init(){
        // The title is cleared first, so if no "more" extra is present the screen stays blank and
        // no request is made.
        tvMainTitle.setText("");
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        iv_title_back_.setImageResource(R.mipmap.fanhui);
        if (getIntent().getSerializableExtra("more") != null){
            more = (TongZhiGongGaoBean) getIntent().getSerializableExtra("more");
            tvMainTitle.setText(more.getName());
            GetNoticeByType(); //加载该类型的所有公告消息
        }
    }

    /**
     * 加载该侧面的具体消息列表
     */
    private void GetNoticeByType(){
        progressDialog = new MyProgressDialog(GongGaoTypeLB.this,false);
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
        Map<String,String> maps = new HashMap<String, String>();
        // The page size of 10 must match the 10-row threshold in init1 that decides whether
        // load-more stays enabled.
        maps.put("pageIndex",String.valueOf(num));
        maps.put("pageSize","10");
        maps.put("type",more.getID()); //公告消息类型的ID号
        Call<GongGaoType1> call = request.GetNoticeByType(maps);
        call.enqueue(new Callback<GongGaoType1>() {
            @Override
            public void onResponse(Call<GongGaoType1> call, Response<GongGaoType1> response) {
                Comm.cancelDialog(progressDialog);
                // msgCode "1" means success. Any other code shows the server message, and a
                // missing body shows a generic error; both then end the gesture without advancing
                // the page.
                if (response != null && response.body() != null && response.body().getMsgCode()!=null) {
                    if (response.body().getMsgCode().equals("1")) {
                        Log.e("warn", "成功");
                        if (response.body().getData() != null && response.body().getData().getNoticeItemList() != null){
                            if (response.body().getData().getNoticeItemList().size() == 0){
                                Comm.ToastUtils(GongGaoTypeLB.this, GongGaoTypeLB.this.getResources().getString(R.string.notData));
                                // An empty page ends the spinner through init1("0"), so num is not
                                // advanced.
                                init1("0");
                            }else{
                                OnUi(response.body().getData().getNoticeItemList());
                            }
                        } else {
                            // No data or no item list ends the spinner the same way.
                            init1("0");
                        }
                    } else {
                        Comm.ToastUtils(GongGaoTypeLB.this, response.body().getMsg());
                        init1("0");
                    }
                } else {
                    Comm.ToastUtils(GongGaoTypeLB.this, GongGaoTypeLB.this.getResources().getString(R.string.getInformationError));
                    init1("0");
                }
            }

            @Override
            public void onFailure(Call<GongGaoType1> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                // On a network failure num is also left alone, so the next load-more asks for the
                // same page again.
                init1("0");
                Comm.ToastUtils(GongGaoTypeLB.this, GongGaoTypeLB.this.getResources().getString(R.string.netError));
            }
        });
    }

    /**
     * Without a load-more in progress, the returned list becomes the row list. The first call
     * creates and configures the adapter; later calls either append the page or just refresh the
     * adapter. init1("1") then ends the gesture.
     */
    private void OnUi(List<GongGaoType3> newList){
        // isupResh为false  这里很关键
        if (isupResh == false){
            list = newList;
        }
        // Load-more starts disabled here. init1 turns it on right after if this first page holds
        // 10 or more rows.
        if (mAdapter == null){
            mAdapter = new GongGaoTypeLBAdapter(GongGaoTypeLB.this,list);
            _mListView.setAdapter(mAdapter);
            _mListView.setOnItemClickListener(new lv_yusuanListOnItemClickListener());
            _mListView.setPullRefreshEnable(true);
            _mListView.setPullLoadEnable(false);
            _mListView.setAutoLoadEnable(false);
            _mListView.setXListViewListener(new MyListener());
            _mListView.setRefreshTime(Comm.getTime());
        }else{
            // Rows are appended only during a load-more; refresh responses have already replaced
            // list above.
            if (isupResh == true && isResh == false && list != null){
                list.addAll(newList);
            }
            mAdapter.updateListView(list);
        }
        init1("1");
    }

    /**
     * Stops whichever indicator is active and clears its flag. state "1" marks a successful
     * load-more so the page counter moves on.
     */
    private void init1(String state){
        if (_mListView != null){
            if (isResh == true){
                _mListView.stopRefresh();
                isResh = false;
            }
            if (isupResh == true){
                _mListView.stopLoadMore();
                isupResh = false;
                // Example: page 2 succeeds with num at 2, so num becomes 3 and the next load-more
                // asks for page 3.
                if (state.equals("1")){
                    num++;
                }
            }
            // Fewer than 10 rows, for example 7, means no full page was returned, so load-more is
            // switched off.
            if (list!= null && list.size() < 10)
                _mListView.setPullLoadEnable(false);
            else
                _mListView.setPullLoadEnable(true);
        }
    }

    private class lv_yusuanListOnItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(GongGaoTypeLB.this,TongZhigongGaoXQ1.class);
            // Subtracts one from the clicked position, so row position 1 opens list index 0.
            intent.putExtra("item",(Serializable) list.get(position-1));
            startActivity(intent);
        }
    }

    public class MyListener implements XListView.IXListViewListener{

        @Override
        public void onRefresh() {
            // Ignored while any request is pending. Otherwise it restarts at page 1 and empties
            // the visible list until the response arrives.
            if (isResh == false && isupResh == false){
                num = 1;
                isResh = true;
                if (list != null && mAdapter != null){
                    list.clear();
                    mAdapter.updateListView(list);
                }
                GetNoticeByType();
            }
        }

        @Override
        public void onLoadMore() {
            Log.e("warn",isupResh+"isupResh"+isResh+"isResh");
            if (isupResh == false && isResh == false){
                // After the first page num is still 1, so it is bumped to 2 before asking for the
                // second page.
                if (num == 1){
                    num++;
                }
                GetNoticeByType();
                // Set after enqueue, but the callback runs later, so it still sees the flag as
                // true.
                isupResh = true;
            }

        }
    }

}
