/*
 * Shows the customer-service staff list. onCreate checks for a video SDK login and, if there is
 * one, fetches the employee list over HTTP with Retrofit. A successful response stores the list
 * and messages the handler, which marks every entry offline, registers mMgrCallback and asks the
 * video manager for user statuses. getUserStatusRslt copies each returned status onto the entry
 * whose user name equals the SDK user ID and builds the adapter the first time. notifyUserStatus
 * later updates single entries, and tapping a row opens MainActivity for that user.
 */
package fenromex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bean.Path;
import bean.QueryEmployeeBean;
import bean.QueryEmployeeChildBean;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.qualerex.cloudroomvideosdk.CRMgrCallback;
import com.qualerex.cloudroomvideosdk.QualerexQueue;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.UserStatus;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;

import interfaceview.Project_Interface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import listadapter.IMChatLB;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import fenromex.ui.activity.MainActivity;

import widget.XListView;

public class IMLBActivity extends AppCompatActivity {
    private static final String TAG = "MgrActivity";

    @InjectView(R.id.lv_user)
    XListView mListView;
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;

    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;

    @InjectView(R.id.SPZX_WaitPersonNum)
    TextView SPZX_WaitPersonNum;


    /**
     * Set by MyListener.onRefresh and cleared by stopRefresh.
     */
    private boolean isResh = false;//列表是否在刷新中
    private IMChatLB mAdapter = null;
    /**
     * Registered only from the handler once the list has arrived, and unregistered in onDestroy.
     */
    private CRMgrCallback mMgrCallback = new CRMgrCallback() {

        @Override
        public void getUserStatusRslt(CRVIDEOSDK_ERR_DEF sdkErr, ArrayList<UserStatus> userStatus, String cookie) {//查询用户状态回调
            super.getUserStatusRslt(sdkErr, userStatus, cookie);
            Log.e("warn", cookie + "cookie");
            Log.e("warn", sdkErr.value() + "sdkErr.value()");
            if (list != null) {
                // Zero is treated as success. With any other code no entry is updated, so all stay
                // as the handler left them.
                if (sdkErr.value() == 0) {
                    for (int i = 0; i < userStatus.size(); i++) {
                        Log.e("warn", userStatus.get(i).userStatus + "userStatus" + userStatus.get(i).userID + "userID" + userStatus.get(i).DNDType);
                        for (int j = 0; j < list.size(); j++) {
                            // Matches an SDK user ID against each employee's user name. The break
                            // means that when two entries share a name, only the first gets the
                            // status.
                            if (userStatus.get(i).userID.equals(list.get(j).getUserName())) {
                                list.get(j).setUserStatus(userStatus.get(i).userStatus.toString());
                                break;
                            }
                        }
                    }
                } else {
                    Comm.ToastUtils(IMLBActivity.this, "获取客服状态失败");
                }
                // The adapter and list setup run once, also after a failed status query (everyone
                // then shows offline); a later status result only changes the list items and does
                // not notify the adapter.
                if (mAdapter == null && list != null) {
                    if (!list.isEmpty()) {
                        Log.e("warn", list.get(0).getUserName() + "168");
                    }
                    mAdapter = new IMChatLB(IMLBActivity.this, list);
                    mListView.setAdapter(mAdapter);

                    mListView.setPullRefreshEnable(false);
                    mListView.setPullLoadEnable(false);
                    mListView.setAutoLoadEnable(false);
                    mListView.setXListViewListener(new MyListener());
                    mListView.setRefreshTime(Comm.getTime());

                    /**
                     * onItemClick 中的position是从1到count，因为AdapterViewItem中的0指的是Header
                     */
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(IMLBActivity.this, MainActivity.class);
                            // Subtracts one to skip the header row: tapping the first employee
                            // gives position 1 and reads list.get(0).
                            intent.putExtra("userID", list.get(position - 1).getUserName());
                            // Forwards the "person" extra from this activity's own launch intent
                            // unchanged.
                            intent.putExtra("person", getIntent().getSerializableExtra("person"));
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        //用户状态改变时的回调
        @Override
        public void notifyUserStatus(UserStatus uStatus) {
            super.notifyUserStatus(uStatus);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Only the first matching entry is updated before returning. The adapter is
                    // refreshed only if getUserStatusRslt has already created it.
                    if (list.get(i).getUserName().equals(uStatus.userID)) {
                        list.get(i).setUserStatus(uStatus.userStatus.toString());
                        if (mAdapter != null) {
                            mAdapter.updateListView(list);
                        }
                        return;
                    }
                }
            }
        }


    };

    private MyProgressDialog progressDialog = null;
    /**
     * Stays null until a successful HTTP response. It is shared by the SDK callbacks, the handler
     * and the item-click listener.
     */
    private List<QueryEmployeeChildBean> list = null;

    /**
     * Created during activity construction, so messages run on that thread's looper. msg.what is
     * never checked, so any message triggers the status query.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A list that arrives after the screen is gone registers nothing.
            if (isDestroyed()) {
                return;
            }
            if (list != null) {
                // Presets every entry to "OFFLINE" so that users missing from the SDK's status
                // result still show a status.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setUserStatus("OFFLINE");
                }
            }
            // The callback must be registered before getUserStatus, or the result would have no
            // receiver here.
            QualerexVideoMgr.getInstance().registerCallback(mMgrCallback);// 注册管理员回调
            QualerexVideoMgr.getInstance().getUserStatus("123haha");// 获取用户状态
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Must follow setContentView: the injector looks the views up in the layout that was just
        // set.
        ButterKnife.inject(this);
        tvMainTitle.setText("客服列表");
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        iv_title_back_.setImageResource(R.mipmap.fanhui);

        // The login user ID comes from VideoSDKHelper; an empty or null value means no SDK login.
        String myUserID = VideoSDKHelper.getInstance().getLoginUserID();
        Log.e("warn", myUserID + "myUserID");
        // Without an SDK login the screen closes and loads nothing.
        if (TextUtils.isEmpty(myUserID)) {
            Log.w(TAG, myUserID + "myUserID");
            finish();
            return;
        }
        GetConsultTip();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs even when onCreate finished early and the callback was never registered.
        QualerexVideoMgr.getInstance().unregisterCallback(mMgrCallback);// 反注册管理员回调
    }

    @OnClick({R.id.iv_title_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only onRefresh does anything: it flags the refresh and asks the queue service to refresh all
     * queue statuses. The employee list is left untouched.
     */
    public class MyListener implements XListView.IXListViewListener {

        @Override
        public void onRefresh() {
            if (!isResh) {
                isResh = true;
            }
            QualerexQueue.getInstance().refreshAllQueueStatus();

        }

        @Override
        public void onLoadMore() {
        }
    }

    /**
     * Clears isResh only when the list view exists, ending the pull-to-refresh animation.
     */
    private void stopRefresh() {
        if (mListView != null) {
            mListView.stopRefresh();
            isResh = false;
        }
    }


    /**
     * 获取客服列表
     */
    private void GetConsultTip() {
        // The dialog is dismissed through Comm.cancelDialog in both the response and the failure
        // path.
        progressDialog = new MyProgressDialog(IMLBActivity.this, false);
        // Builds a new client for each call, with 60-second connect, read and write timeouts.
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
        // Requests go to Path.get_basePath(), and Gson turns the JSON body into QueryEmployeeBean.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Project_Interface request = retrofit.create(Project_Interface.class);
        Call<QueryEmployeeBean> call = request.QueryEmployee();
        // Runs asynchronously. Exactly one of onResponse and onFailure runs for this call.
        call.enqueue(new retrofit2.Callback<QueryEmployeeBean>() {
            @Override
            public void onResponse(Call<QueryEmployeeBean> call, Response<QueryEmployeeBean> response) {
                Comm.cancelDialog(progressDialog);
                // A missing response, body or message code gets the generic failure toast and
                // stops here.
                if (response==null||response.body()==null||response.body().getMsgCode() == null) {
                    Comm.ToastUtils(IMLBActivity.this, getResources().getString(R.string.kfFail));
                    return;
                }
                if (response.body().getMsgCode().equals("1")) {  //成功
                    Log.e("warn", "成功");
                    // A success code with null data does nothing more: the dialog is gone and no
                    // list or status query follows.
                    if (response.body().getData() != null) {
                        list = response.body().getData();
                        // Message.obtain reuses a pooled message. what=1 is set, but the handler
                        // never reads it.
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                } else {
                    Comm.ToastUtils(IMLBActivity.this, "获取客服列表失败:" + response.body().getMsg());
                }

            }

            @Override
            public void onFailure(Call<QueryEmployeeBean> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                // Network or conversion errors give the same toast as a malformed response.
                Comm.ToastUtils(IMLBActivity.this, getResources().getString(R.string.kfFail));
            }
        });
    }
}
