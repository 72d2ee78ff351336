/*
 * Shows the logged-in person's submitted business items in a pull-to-refresh XListView and opens
 * QuasaVanDetails for a tapped item. Loads start from view creation, the host MainActivity's 刷新
 * callback, the fragment being shown again, a pull-refresh, and a detail screen returning result
 * 1; the reload paths clear the shown list first and then call Business. A successful answer goes
 * to OnUi, which builds the adapter once and later only updates it, and init1 stops the refresh
 * header when a pull started the load. The host must be a MainActivity that also implements
 * CallBack, since both onAttach methods cast it.
 */
package pridalia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import bean.Path;
import bean.YeWuLB;
import bean.YeWuLBBean;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;
import gonggonglei.Singleton;

import interfaceview.Project_Interface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import listadapter.QuasaVanFragmentAdapter;

import lvyou.syweitukeji.com.yixianapp.MainActivity;
import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import widget.XListView;

import quasavan.QuasaVanDetails;

public class PridaLiaFragment extends Fragment {
    ImageView YY_SQ;
    private MyProgressDialog progressDialog;
    /**
     * Shared with mAdapter after OnUi, so clearing it also empties what the adapter shows.
     */
    List<YeWuLBBean> list = new ArrayList<>();
    XListView _mListView;
    QuasaVanFragmentAdapter mAdapter;
    /**
     * True from the start of a pull-refresh until init1 stops the header; while set, another pull
     * only stops the header and load-more does nothing.
     */
    private boolean isResh = false;
    /**
     * Once set by onLoadMore, later load-more calls do nothing while it stays true.
     */
    private boolean isupResh = false;
    /**
     * Reset to 1 on every reload; onLoadMore raises it only from 1 to 2.
     */
    private int num = 1;

    CallBack callBackValue;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zaixianshoulifragment_layout, container,false);
        init(view);
        return view;
    }

    /**
     * Registered with MainActivity in onAttach; only the 刷新 state reloads, and only with a
     * logged-in person.
     */
    private MainActivity.ChaXunFragmeOnClick myOnClick = new MainActivity.ChaXunFragmeOnClick() {
        @Override
        public void myListener2(String state1) {
            if (Singleton.getInstance().getPerson()!=null){
                if (state1.equals("刷新")){
                    num = 1;
                    // Before the first successful load mAdapter is null and there is nothing shown
                    // to clear.
                    if (list!=null&&mAdapter!=null){
                        list.clear();
                        mAdapter.updateListView(list);
                    }
                    Business();
                }
            }

        }


    };


    @Override
    public void onAttach(Context context) {
        // Any host that is not a MainActivity makes the cast below throw ClassCastException.
        super.onAttach(context);
        ((MainActivity)context).setChaXunFragmeOnClickClick(myOnClick);

    }

    private void init(View view){
        YY_SQ = (ImageView) view.findViewById(R.id.Sl_SQ);
        // The no-business image shows from the start; an empty result keeps it visible, while a
        // non-empty list, a missing body or a failed call hides it.
        YY_SQ.setImageResource(R.mipmap.wuyewu);
        _mListView = (XListView) view.findViewById(R.id.Sl_mListView);
        // Without a person nothing loads and mAdapter stays null.
        if (Singleton.getInstance().getPerson()!=null) {
            Business();
        }
    }

    private void startIntent(int pos){
        Intent intent = new Intent(getActivity(), QuasaVanDetails.class);
        intent.putExtra("item",list.get(pos));
        intent.putExtra("person", Singleton.getInstance().getPerson());
        // Request code 0; onActivityResult acts on result codes 1 and 100 only.
        startActivityForResult(intent,0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==1){
            num = 1;
            if (list!=null&&mAdapter!=null){
                list.clear();
                mAdapter.updateListView(list);
            }

            Business();
        }
        else  if (resultCode==100){
            // Result 100 hands 切换预约 to the host through CallBack; it relies on onAttach having set
            // callBackValue.
            callBackValue.SendMessage("切换预约");
        }
    }

    //关联切换按钮和界面
    public interface CallBack{
        public void SendMessage(String state);
    }

    //宿主 Activity 须实现 CallBack
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callBackValue = (CallBack) getActivity();
    }

    /**
     * Builds a new client and dialog on every call and always queries the whole list for the
     * submitter; num is never sent. It needs a logged-in person, because getPerson().getIDCard()
     * is dereferenced without a check. Callbacks touch the views and getResources(), so an answer
     * that arrives after the fragment has left its activity is dropped.
     */
    private void Business() {
        progressDialog = new MyProgressDialog(getActivity(), false);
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
        Map<String, String> params = new HashMap<>();
        params.put("submitterID", Singleton.getInstance().getPerson().getIDCard());
        Call<YeWuLB> call = request.QueryBusinessBySubmitterID(params);
        call.enqueue(new Callback<YeWuLB>() {
            @Override
            public void onResponse(Call<YeWuLB> call, Response<YeWuLB> response) {
                // The dialog is cancelled before the isAdded check, so it closes even when the
                // answer is dropped.
                Comm.cancelDialog(progressDialog);
                if (!isAdded()) return;
                // The checks run in this order so that getMsgCode is only read from a present
                // body.
                if (response != null && response.body() != null && response.body().getMsgCode() != null) {
                    if (response.body().getMsgCode().equals("1")) {
                        if (response.body().getData() != null) {
                            // An empty list shows the "no business" image instead of the list.
                            if (response.body().getData().size() == 0) {
                                Comm.ToastUtils(getActivity(),getResources().getString(R.string.notData));
                                YY_SQ.setVisibility(View.VISIBLE);
                                init1();
                            } else {
                                OnUi(response.body().getData());
                                YY_SQ.setVisibility(View.GONE);
                            }
                        } else {
                            // No data stops the pull-refresh header the same way.
                            init1();
                        }
                    } else {
                        // Any code other than 1 shows the server's own message.
                        Comm.ToastUtils(getActivity(), response.body().getMsg());
                        init1();
                    }
                } else {
                    // A missing body counts as an error and hides the empty image, unlike an empty
                    // list.
                    Comm.ToastUtils(getActivity(), getResources().getString(R.string.getInformationError));
                    YY_SQ.setVisibility(View.GONE);
                    init1();
                }
            }
            @Override
            public void onFailure(Call<YeWuLB> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                if (!isAdded()) return;
                YY_SQ.setVisibility(View.GONE);
                init1();
                Comm.ToastUtils(getActivity(), getResources().getString(R.string.netError));

            }
        });
    }

    private void OnUi(List<YeWuLBBean> list1){
        // The server's list becomes this.list and is handed to the adapter, so fragment and
        // adapter hold the same object.
        this.list = list1;
        // The first successful load sets up the list view: pull-refresh on, load-more and
        // auto-load off, and item clicks routed to startIntent.
        if (mAdapter==null){
            mAdapter = new QuasaVanFragmentAdapter(getActivity(),list);
            _mListView.setAdapter(mAdapter);
            _mListView.setOnItemClickListener(new lv_yusuanListOnItemClickListener());
            _mListView.setPullRefreshEnable(true);
            _mListView.setPullLoadEnable(false);
            _mListView.setAutoLoadEnable(false);
            _mListView.setXListViewListener(new MyListener());
            _mListView.setRefreshTime(Comm.getTime());
        }else {
            mAdapter.updateListView(list);
        }
        // Stops the pull header, if any, after the new data is in place.
        init1();

    }

    private void init1(){
        // Only a load begun by pull-refresh sets isResh, so the other load paths leave the header
        // alone.
        if (_mListView != null && isResh) {
            _mListView.stopRefresh();
            isResh = false;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (Singleton.getInstance().getPerson()!=null){
            // Becoming visible reloads from the start; being hidden does nothing.
            if (!hidden){
                num = 1;
                if (list!=null&&mAdapter!=null){
                    list.clear();
                    mAdapter.updateListView(list);
                }
                Business();
            }
        }
    }


    public class MyListener implements XListView.IXListViewListener {

        @Override
        public void onRefresh() {
            if (!isResh) {
                num = 1;
                isResh = true;
                if (list!=null&&mAdapter!=null){
                    list.clear();
                    mAdapter.updateListView(list);
                }
                Business();
            }else{
                // A second pull while one is running just closes the header without a new request.
                _mListView.stopRefresh();
            }

        }

        @Override
        public void onLoadMore() {
            Log.e("warn",isupResh+"isupResh"+isResh+"isResh");
            if (!isupResh&&!isResh){
                // num goes from 1 to 2 on the first load-more and is unchanged afterwards.
                if (num==1){
                    num = num+1;
                }
                Business();
                isupResh = true;
            }

        }
    }

    /**
     * XListView counts its header as position 0, so tapping the first item gives position 1 and
     * opens list.get(0).
     */
    private class lv_yusuanListOnItemClickListener implements  AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // 列表首行是下拉刷新头
            startIntent(position-1);
        }
    }
}
