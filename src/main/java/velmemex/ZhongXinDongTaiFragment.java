/*
 * Loads a paged news list from the server and shows it in an XListView with pull-to-refresh and
 * load-more. GetNew sends num as pageIndex with a page size of 10. A non-empty reply goes to OnUi,
 * which replaces or appends to list depending on isupResh. Every outcome ends in init1, which
 * stops the active spinner, advances num after a successful load-more, and enables load-more only
 * when list holds at least 10 items. MyListener sets isResh or isupResh and ignores new requests
 * while either is set.
 */
package velmemex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import bean.Path;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;

import interfaceview.Project_Interface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import listadapter.VelmeMexAdapter;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import widget.XListView;

public class ZhongXinDongTaiFragment extends Fragment {

    private MyProgressDialog progressDialog;


    XListView _mListView;
    VelmeMexAdapter mAdapter;

    /**
     * Holds every row shown so far, and the adapter is given this same list.
     */
    private List<GetNewBeanChildC> list=new ArrayList<>();//分页集合
    private boolean isResh=false;//刷新中
    private boolean isupResh=false;//加载更多中
    /**
     * Page number sent as pageIndex. It is advanced before the first load-more and again after
     * each successful one.
     */
    private int num=1;//当前页


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.zhongxindongtaifragment_layout, container, false);
        init(mView);
        return mView;
    }

    private void init(View mView) {
        _mListView=(XListView)mView.findViewById(R.id.ZhuYe_ZXDT);

        GetNew();
    }

    /**
     * Builds a new client and Retrofit instance on every call; the reply arrives asynchronously in
     * the callback below.
     */
    private void GetNew(){
        progressDialog=new MyProgressDialog(getActivity(),false);
        OkHttpClient client=new OkHttpClient.Builder()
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
        Map<String,String> maps=new HashMap<>();
        maps.put("pageIndex",String.valueOf(num));
        maps.put("pageSize","10");
        Call<GetNewBean> call = request.GetNew(maps);
        call.enqueue(new Callback<GetNewBean>() {
            @Override
            public void onResponse(Call<GetNewBean> call, Response<GetNewBean> response) {
                Comm.cancelDialog(progressDialog);
                // An answer that arrives after the fragment has left its activity is dropped.
                if (!isAdded()) return;
                // Error and empty paths still call init1("0"), so a running refresh or load-more
                // spinner stops and num does not advance.
                if(response==null|| response.body()==null||response.body().getMsgCode()==null){
                    Comm.ToastUtils(getActivity(),getResources().getString(R.string.getInformationError));
                    init1("0");
                }else {
                    if(response.body().getMsgCode().equals("1")){
                        Log.e("warn","成功");
                        if(response.body().getData()!=null&&response.body().getData().getNewItemList()!=null) {
                            //获取到内容
                            List<GetNewBeanChildC> NewItemList = response.body().getData().getNewItemList();
                            if(NewItemList.size()==0){
                                Comm.ToastUtils(getActivity(),getResources().getString(R.string.notData));
                                init1("0");
                            }else {
                                OnUi(NewItemList);
                            }
                        }else {
                            // No data or no item list ends the spinner the same way.
                            init1("0");
                        }
                    }else {
                        Comm.ToastUtils(getActivity(),response.body().getMsg());
                        init1("0");
                    }
                }
            }

            @Override
            public void onFailure(Call<GetNewBean> call, Throwable t) {
                Log.e("warn",t.getMessage()+"t.getMessage()");
                Comm.cancelDialog(progressDialog);
                if (!isAdded()) return;
                init1("0");
                Comm.ToastUtils(getActivity(),getResources().getString(R.string.netError));
            }
        });
    }
    private void OnUi(List<GetNewBeanChildC> NewItemList) {
        // During load-more the existing list is kept so the new page can be appended below it.
        // Otherwise the fetched page becomes list.
        if(!isupResh){
            //初始化数据放入
            list = NewItemList;
        }
        // The adapter and the list listeners are set up once, on the first non-empty reply.
        // Load-more starts off here, and init1 turns it on when the page is full.
        if(mAdapter==null){
            //第一次加载
            mAdapter=new VelmeMexAdapter(getActivity(),list);
            _mListView.setAdapter(mAdapter);
            _mListView.setOnItemClickListener(new lv_yusuanListOnItemClickListener());
            //允许刷新
            _mListView.setPullRefreshEnable(true);

            _mListView.setPullLoadEnable(false);//加载更多控制

            _mListView.setAutoLoadEnable(false);
            _mListView.setXListViewListener(new MyListener());//用于监听上拉加载，下拉刷新
            _mListView.setRefreshTime(Comm.getTime());//刷新时间

        }else {
            //刷新数据
            if(isupResh&&!isResh){
                if(list!=null) {
                    list.addAll(NewItemList);
                }
            }
            mAdapter.updateListView(list);
        }
        init1("1");
    }
    /**
     * numm is "1" only when called from OnUi after rows were shown. Example: a first page of 10
     * rows enables load-more, while a 7-row page disables it.
     */
    private void init1(String numm) {
        if(_mListView!=null){
            //刷新
            if(isResh){
                _mListView.stopRefresh();
                isResh=false;
            }
            //加载更多
            if(isupResh){
                _mListView.stopLoadMore();
                isupResh=false;
                if(numm.equals("1")) {
                    num++;//当前页加1
                    //加载更多成功，加载下次的内容
                }
            }
            //不足一页时不允许加载更多
            if(list!=null&&list.size()<10){
                _mListView.setPullLoadEnable(false);
            }else {
                _mListView.setPullLoadEnable(true);
            }
        }
    }

    private class lv_yusuanListOnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent=new Intent(getActivity(), ZhongXinDongTai.class);
            // The click position is one above the index into list, so position 1 opens
            // list.get(0).
            intent.putExtra("item",list.get(i-1).getHTML_URL());
            Log.e("warn",list.get(i-1).getHTML_URL()+"194");
            startActivity(intent);
        }
    }

    public class MyListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            // Ignored while either request runs, so a refresh never overlaps a load-more.
            if (!isResh&&!isupResh) {
                //从第一页重新加载
                num=1;
                //刷新，由于加载更多的时候刷新不可用 ，  isResh 用于刷新
                isResh=true;
                // Clearing empties the screen at once; OnUi later puts the first page back.
                if(list!=null&&mAdapter!=null) {
                    list.clear();
                    mAdapter.updateListView(list);
                }

                GetNew();
            }
        }

        @Override
        public void onLoadMore() {
            Log.e("warn",isupResh+"isupResh"+isResh+"isResh");
            if(!isupResh&&!isResh){
                // After the first page num is still 1, so it jumps to 2 here; later pages use the
                // value init1 already advanced. Example: with page 1 shown, num goes from 1 to 2,
                // page 2 is requested, and success makes num 3 for the next load-more.
                if(num==1){
                    num+=1;//从第二页开始
                }
                GetNew();
                // Set in the same main-thread call as enqueue, so the flag is already true when
                // the reply reaches OnUi, which reads it to decide to append.
                isupResh=true;
            }
        }
    }
}
