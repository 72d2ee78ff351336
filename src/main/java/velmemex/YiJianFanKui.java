/*
 * Lists feedback items for the submitter passed in, filtered by one of four processing states and
 * fetched ten per page from a Retrofit endpoint. init reads the extras and loads page one. The
 * radio buttons change state and restart from page one through ShuaXin, while pull-to-refresh and
 * load-more go through MyListener. Every load goes through WenTiLB, whose callback hands rows to
 * OnUi and normally ends in init1, which stops the list's indicators and advances num. The fields
 * isResh, isupResh, num and list are shared by all these paths.
 */
package velmemex;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import bean.Data;
import bean.Information;
import bean.Path;
import bean.YJFKBean;
import bean.YJFKBeanChildC;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;

import interfaceview.Project_Interface;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import listadapter.YiJianFanKuiAdapter;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import widget.XListView;

public class YiJianFanKui extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.YJFK_mListView)
    XListView _mListView;
    @InjectView(R.id._WeiChuLi)
    RadioButton _WeiChuLi;
    @InjectView(R.id._ChuLiZhong)
    RadioButton _ChuLiZhong;
    @InjectView(R.id._YiChuLi)
    RadioButton _YiChuLi;
    @InjectView(R.id._YiTuiHui)
    RadioButton _YiTuiHui;
    /**
     * Selected state tab, from 1 to 4, sent as the State query value.
     */
    int state=1;
    /**
     * WenTiLB reads the ID card number from this on every load, so the "person" extra has to be
     * supplied before the first request.
     */
    Data person;
    /**
     * Rows shown in the list. It stays null until the first non-empty page arrives, each page-one
     * response replaces it, and load-more appends to it.
     */
    List<YJFKBeanChildC> list = null;
    private YiJianFanKuiAdapter mAdapter;
    private MyProgressDialog progressDialog;
    /**
     * true during pull-to-refresh; isupResh marks a load-more. Both handlers return early while
     * either flag is set, and init1 clears them.
     */
    private boolean isResh = false;
    private boolean isupResh = false;
    /**
     * Page index sent as pageIndex. It starts at 1.
     */
    private int num = 1;
    private Information info;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yijianfankui_layout);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        info = (Information) getIntent().getSerializableExtra("info");
        tvMainTitle.setText(getIntent().getStringExtra("Message"));
        // Without an "info" extra, the header button becomes the add entry; with one, it is
        // hidden.
        if (info == null) {
            btn_add_HuaXiao.setText("申报");
        } else {
            btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        }
        iv_title_back_.setImageResource(R.mipmap.fanhui);
        if(getIntent().getSerializableExtra("person")!=null){
            person=(Data) getIntent().getSerializableExtra("person");
        }
        WenTiLB();
    }

    @OnClick({R.id.iv_title_back, R.id._WeiChuLi, R.id.btn_add_HuaXiao,
            R.id._ChuLiZhong, R.id._YiChuLi, R.id._YiTuiHui
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:

                this.finish();
                break;
            // Opens the detail screen in add mode. onActivityResult reloads the list when it comes
            // back with result code 1.
            case R.id.btn_add_HuaXiao:
                Intent intent = new Intent(this, YiJianFanKuiDetails.class);
                intent.putExtra("info", "添加");
                intent.putExtra("person",person);
                startActivityForResult(intent, 0);
                break;
            // Each tab sets state and restarts from page one. For example, tapping _YiChuLi sets
            // state to 3, ShuaXin resets num to 1 and clears the rows, and WenTiLB then sends
            // State "3".
            case R.id._WeiChuLi:
                state = 1;
                ShuaXin();
                break;
            case R.id._ChuLiZhong:
                state = 2;
                ShuaXin();
                break;
            case R.id._YiChuLi:
                state = 3;
                ShuaXin();
                break;
            case R.id._YiTuiHui:
                state = 4;
                ShuaXin();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 triggers a reload. requestCode is not checked, so both the add and
        // the item-detail launches qualify.
        if (resultCode == 1) {
            num = 1;
            // Clearing first keeps the old rows from showing while the reload request is running.
            if(list!=null&&mAdapter!=null){
                list.clear();
                mAdapter.updateListView(list);
            }
            WenTiLB();
        }
    }
    //列表
    private void WenTiLB() {
        // A new dialog, client and Retrofit instance are built on every load.
        progressDialog = new MyProgressDialog(YiJianFanKui.this, false);// 创建自定义加载框
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Project_Interface request = retrofit.create(Project_Interface.class);
        // The query holds pageIndex from num, a fixed page size of 10, submitterID from person,
        // and State from state. A state outside 1 to 4 would send no State key.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pageIndex",  num + "");
        hashMap.put("pageSize", "10");
        hashMap.put("submitterID", person.getIDCard());
        if (state == 1) {
            hashMap.put("State","1");
        } else if (state == 2) {
            hashMap.put("State","2");
        } else if (state == 3) {
            hashMap.put("State","3");
        } else if (state == 4) {
            hashMap.put("State","4");
        }
        Call<YJFKBean> call = request.getWenTiLB(hashMap);
        // Retrofit on Android delivers these callbacks on the main thread, so they may touch the
        // views and fields directly.
        call.enqueue(new Callback<YJFKBean>() {
            @Override
            public void onResponse(Call<YJFKBean> call, Response<YJFKBean> response) {
                Comm.cancelDialog(progressDialog);// 隐藏进度框
                // msgCode "1" means success. Any other code shows the server message, and a
                // missing body shows a generic error. Both paths end in init1("0"), so num does
                // not advance.
                if (response != null && response.body() != null && response.body().getMsgCode() != null) {
                    if (response.body().getMsgCode().equals("1")) {
                        if(response.body()!=null&&response.body().getData()!=null&&response.body().getData().getFeedbackItemList()!=null){
                            Log.e("warn", "成功"+response.body().getData().getFeedbackItemList().size());
                            // An empty page shows a toast and init1("0") ends the refresh or
                            // load-more; list and num stay as they were.
                            if(response.body().getData().getFeedbackItemList().size()==0){
                                Comm.ToastUtils(YiJianFanKui.this,getResources().getString(R.string.notData));
                                init1("0");
                            }else {
                                OnUi(response.body().getData().getFeedbackItemList());
                            }
                        }else {
                            // No data or no item list ends the refresh or load-more the same way.
                            init1("0");
                        }
                    } else {
                        Comm.ToastUtils(YiJianFanKui.this, response.body().getMsg());
                        init1("0");
                    }
                } else {
                    Comm.ToastUtils(YiJianFanKui.this, getResources().getString(R.string.getInformationError));
                    init1("0");
                }
            }

            @Override
            public void onFailure(Call<YJFKBean> call, Throwable t) {
                Comm.cancelDialog(progressDialog);// 隐藏进度框
                // A network failure ends the same way as a server error: the indicators stop and
                // the page number stays the same.
                init1("0");
                Comm.ToastUtils(YiJianFanKui.this, getResources().getString(R.string.netError));
            }
        });
    }

    //渲染
    private void OnUi(List<YJFKBeanChildC> list2) {
        // Outside load-more, the new page replaces list. During load-more, list is kept and the
        // page is appended below it.
        if(!isupResh)
            list = list2;
        // The first arrival creates the adapter and sets up the list view once: pull-to-refresh
        // on, load-more off until init1 decides, plus the item-click and refresh/load listeners.
        if (mAdapter == null) {
            mAdapter = new YiJianFanKuiAdapter(this, list);
            _mListView.setAdapter(mAdapter);
            _mListView.setOnItemClickListener(new lv_yusuanListOnItemClickListener());
            _mListView.setPullRefreshEnable(true);
            _mListView.setPullLoadEnable(false);
            _mListView.setAutoLoadEnable(false);
            _mListView.setXListViewListener(new MyListener());
            _mListView.setRefreshTime(Comm.getTime());
        } else {
            if (isupResh) {
                // For example, if list holds the 10 rows of page 1 and load-more returns 10 more,
                // they are appended to make 20, and the adapter redraws all 20.
                if (!isResh && list != null)
                    list.addAll(list2);
            }
            mAdapter.updateListView(list);
        }
        // Reports success: stops the running indicator and, after a load-more, advances num.
        init1("1");
    }
    /**
     * Restarts from page one for the current state. Clearing the adapter right away hides the
     * previous tab's rows while the request runs.
     */
    private  void ShuaXin(){
        num = 1;
        if(list!=null&&mAdapter!=null){
            list.clear();
            mAdapter.updateListView(list);
        }
        WenTiLB();
    }
    //结束刷新或加载，并更新上拉加载状态
    private void init1(String state) {
        if (_mListView != null) {
            if (isResh) {
                _mListView.stopRefresh();
                isResh = false;
            }
            if (isupResh) {
                _mListView.stopLoadMore();
                isupResh = false;
                if (state.equals("1")) {
                    // The page number advances only after a successful load-more, so a failed one
                    // retries the same page.
                    num++;
                }
            }
            // A page holds 10 rows: fewer than 10 turn load-more off, 10 or more turn it on. A null
            // list, before any data has arrived, also turns it on.
            if (list != null && list.size() < 10) {
                _mListView.setPullLoadEnable(false);
            } else {
                _mListView.setPullLoadEnable(true);
            }
        }
    }

    //列表项点击
    private class lv_yusuanListOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the detail screen for the tapped row. Coming back with result code 1 reloads
            // from page one.
            Intent intent = new Intent(YiJianFanKui.this, YiJianFanKuiDetails.class);
            intent.putExtra("info", "详情");
            // The row is looked up one index below the click position, so position 1 opens the
            // first entry of list.
            intent.putExtra("inf",list.get(position-1));
            intent.putExtra("person",person);
            startActivityForResult(intent, 0);
        }
    }

    public class MyListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            // Ignored while a refresh or a load-more is already running.
            if (isResh || isupResh)
                return;
            num = 1;
            isResh = true;
            if(list!=null&&mAdapter!=null){
                list.clear();
                mAdapter.updateListView(list);
            }
            WenTiLB();
        }

        @Override
        public void onLoadMore() {
            Log.e("warn",isupResh+"isupResh"+isResh+"isResh");
            if (isupResh || isResh) return;
            // Starting from page one, the first load-more asks for page 2. For example, page 1 is
            // loaded, num becomes 2 and page 2 is requested; on success init1 raises num to 3, so
            // the next load-more requests page 3.
            if (num == 1) {
                num = num + 1;
            }
            WenTiLB();
            // The flag is set after enqueue, but the response arrives on the main thread only
            // after this method returns, so OnUi still sees isupResh as true and appends.
            isupResh = true;
        }
    }
}
