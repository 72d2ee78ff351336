/*
 * Shows the video-consultation screen: a pull-to-refresh list of employees fetched from the
 * server. onCreate binds the views, sets up the title and the list, then starts QueryEmployee.
 * QueryEmployee posts the request with Retrofit and builds MgrActivityAdapter from the reply, from
 * QualerexQueue's entry at 0 and from the SPZX_WaitPersonNum view. Pulling to refresh asks
 * QualerexQueue to refresh every queue's status and redraws the existing adapter; it does not
 * fetch the employee list again.
 */
package fenromex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bean.Path;
import bean.QueryEmployeeBean;
import bean.QueryEmployeeChildBean;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.qualerex.cloudroomvideosdk.QualerexQueue;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;

import interfaceview.Project_Interface;

import java.util.concurrent.TimeUnit;

import listadapter.MgrActivityAdapter;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import widget.XListView;

//视频咨询:客服列表和排队状态(无客服在线显示离线,否则显示等待人数)
public class MgrActivity extends AppCompatActivity {

    /**
     * These fields are package-visible, not private, because MgrActivity$$ViewInjector assigns
     * them directly.
     */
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
     * Stays null until a successful employee reply with data arrives; the refresh listener checks
     * for that before redrawing.
     */
    private MgrActivityAdapter mAdapter = null;
    /**
     * Created in QueryEmployee and closed through Comm.cancelDialog in both Retrofit callbacks.
     */
    private MyProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Must follow setContentView, since the injector looks the views up in the layout just
        // set.
        ButterKnife.inject(this);
        tvMainTitle.setText("视频咨询");
        // INVISIBLE rather than GONE, so the hidden add button still takes up its place in the
        // title bar.
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        iv_title_back_.setImageResource(R.mipmap.fanhui);
        mListView.setPullRefreshEnable(true);
        // Only pull-to-refresh is on; loading more is off both by pulling and automatically, which
        // is why onLoadMore is empty.
        mListView.setPullLoadEnable(false);
        mListView.setAutoLoadEnable(false);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh re-reads the queue status only; the employee list itself is not
                // fetched again.
                QualerexQueue.getInstance().refreshAllQueueStatus();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                mListView.stopRefresh();
                mListView.setRefreshTime(Comm.getTime());
            }

            @Override
            public void onLoadMore() {
            }
        });
        // The list is fetched once per creation of the screen; after that, only pull-to-refresh
        // updates anything.
        QueryEmployee();
    }

    @OnClick({R.id.iv_title_back})
    public void onClick(View v) {
        // Only the back button is bound here, so any click that arrives simply closes the screen.
        finish();
    }

    /**
     * 获取客服列表
     */
    private void QueryEmployee() {
        progressDialog = new MyProgressDialog(MgrActivity.this, false);
        // The timeouts here are 60 seconds, not the 30 seconds that Path.getconnectTime gives.
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();
        // The base URL comes from Path.get_basePath, so the app.basePath system property overrides
        // the default; Retrofit requires it to end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Project_Interface request = retrofit.create(Project_Interface.class);
        Call<QueryEmployeeBean> call = request.QueryEmployee();
        // enqueue runs the call off the main thread, and on Android Retrofit delivers these
        // callbacks on the main thread, which lets them touch views.
        call.enqueue(new retrofit2.Callback<QueryEmployeeBean>() {
            @Override
            public void onResponse(Call<QueryEmployeeBean> call, Response<QueryEmployeeBean> response) {
                // The dialog is closed first on every outcome, so no return path leaves it open.
                Comm.cancelDialog(progressDialog);
                // A missing response, body or code gets the same generic kfFail text as a network
                // error.
                if (response == null || response.body() == null || response.body().getMsgCode() == null) {
                    Comm.ToastUtils(MgrActivity.this, getResources().getString(R.string.kfFail));
                    return;
                }
                // "1" is success; any other code shows the server's Msg after the failure prefix.
                if (response.body().getMsgCode().equals("1")) {
                    Log.e("warn", "成功");
                    // A success with null data leaves the list without an adapter, and no message
                    // is shown.
                    if (response.body().getData() != null) {
                        // Only the queue info entry at 0 is passed, together with the wait-count
                        // view.
                        mAdapter = new MgrActivityAdapter(MgrActivity.this, response.body().getData(),
                                QualerexQueue.getInstance().getAllQueueInfo().get(0), SPZX_WaitPersonNum);
                        mListView.setAdapter(mAdapter);
                    }
                } else {
                    Comm.ToastUtils(MgrActivity.this, "获取客服列表失败:" + response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<QueryEmployeeBean> call, Throwable t) {
                // Network errors and replies that fail to convert end here, with the same kfFail
                // text as an empty reply.
                Comm.cancelDialog(progressDialog);
                Comm.ToastUtils(MgrActivity.this, getResources().getString(R.string.kfFail));
            }
        });
    }
}
