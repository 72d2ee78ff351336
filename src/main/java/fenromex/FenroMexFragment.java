/*
 * Shows a fixed list of eight registration topics and a tip text fetched from the server, and lets
 * the user pick video or text consultation. Either pick can lead to a permission check and then a
 * login to the video SDK. The login result arrives later in the registered login callback. The
 * field sp records which pick started the login, so the callback knows whether to open the video
 * screen or the IM screen. Once a login succeeds, initSdk lets later picks skip the login and
 * navigate directly.
 */
package fenromex;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bean.Data;
import bean.Path;
import bean.ShiPinBean;

import com.qualerex.cloudroomvideosdk.CRMgrCallback;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.QualerexVideoSDK;
import com.qualerex.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.qualerex.cloudroomvideosdk.model.LoginDat;
import com.tbruyelle.rxpermissions.RxPermissions;

import gonggonglei.CheckPermissionUtils;
import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;
import gonggonglei.Singleton;

import imagepickerdemo.SelectDialog;

import interfaceview.Project_Interface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import listadapter.FenroMexFragmentAdapter;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observer;

public class FenroMexFragment extends Fragment{

    /**
     * Log tag passed to CRLog in loginSuccess.
     */
    private static final String TAG = "MgrActivity";
    /**
     * Filled from the "user" fragment argument in init and used as the login id for video
     * consultation.
     */
    private String user = "";
    /**
     * Becomes true only in loginSuccess and is never set back to false here, so later picks bypass
     * the permission check and the login.
     */
    private boolean initSdk = false;
    /**
     * GetConsultTip is started before init assigns this field, but its response is delivered later
     * through enqueue, after init has finished.
     */
    private TextView SPZX_WZTS;
    private Data person;
    EditText select_a;

    /**
     * Shared with the adapter built in init, so the adapter shows whatever listdata put here.
     */
    List<ShiPinBean> list=new ArrayList<>();
    private MyProgressDialog progressDialog;

    /**
     * 1 means video and 2 means text; selectZiXunStyle sets it before any login, and doLogin and
     * loginSuccess both read it.
     */
    private int sp=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.shipinzixunfragment_layout,container,false);
        init(view);
        return view;
    }
    private void init(View view){
      GetConsultTip();

        // The list must be filled before the adapter and the height calculation below use it.
        listdata();
        TextView SP_ZiXun=(TextView)view.findViewById(R.id.SP_ZiXun);
        SPZX_WZTS=(TextView)view.findViewById(R.id.SPZX_WZTS);
        FenroMexFragmentAdapter mAdapter=new FenroMexFragmentAdapter(getActivity(),list);
       SP_mListViiew=(ListView)view.findViewById(R.id.SP_mListViiew);
        SP_mListViiew.setAdapter(mAdapter);
        // Called after setAdapter because the height is computed from the adapter's rows.
        Comm.setListViewHeightBasedOnChildren( SP_mListViiew);
        SP_ZiXun.setOnClickListener(new VideoZiXun());
        // Needs arguments containing "user"; if getArguments() returns null this line throws.
        user = getArguments().getString("user");
        // Paired with unregisterCallback in onDestroy, so login results reach this fragment only
        // while it exists.
        QualerexVideoMgr.getInstance().registerCallback(mLoginCallback);

    }
/**
 * Eight fixed entries, each pairing a title with its own icon; order here is the display order.
 * The list is filled afresh each time the view is made.
 */
private void listdata(){
         // Clearing first keeps the list at eight entries when the view is created again.
         list.clear();
         list.add(setdata("房屋一般抵押登记",R.mipmap.shipinzixunicon1));
            list.add(setdata("房屋买卖",R.mipmap.shipinzixunicon2));
            list.add(setdata("房屋最高额抵押权登记",R.mipmap.shipinzixunicon3));
            list.add(setdata("房屋赠与转移登记",R.mipmap.shipinzixunicon4));
            list.add(setdata("增减共有人转移登记",R.mipmap.shipinzixunicon5));
            list.add(setdata("继承遗赠转移登记",R.mipmap.shipinzixunicon6));
            list.add(setdata("拆迁交换转移登记",R.mipmap.shipinzixunicon7));
            list.add(setdata("换发不动产权证书",R.mipmap.shipinzixunicon8));
}
//将数据设置到bean然后返回
private ShiPinBean setdata(String name,int b){
    ShiPinBean sp=new ShiPinBean();
    sp.setName(name);
    sp.setImageRes(b);
    return sp;
}
    private ListView SP_mListViiew;

    //读取服务器配置并登录视频SDK
    private void doLogin() {
        // Created here so that both login callbacks have a dialog to cancel.
        progressDialog = new MyProgressDialog(getActivity(),false);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The second argument of each getString is the value used when the key is absent from
        // preferences.
        String server = preferences.getString("server", "www.qualerex.com");
        String authAccount = preferences.getString("account", "YOUR_AUTH_ACCOUNT");
        String authPswd = preferences.getString("password", SettingActivity.DEFAULT_PSWD);
        String id;
        // Text consultation logs in with the stored person's phone number, and video uses the user
        // argument; selectZiXunStyle only reaches this with sp 2 when a person is stored.
        if(sp==2){
            id = Singleton.getInstance().getPerson().getPhoneNumber();
        }else{
            id=user;
        }
        // If any of the four values is empty, no login starts and nothing is shown; for example,
        // sp 1 with user "" returns silently.
        if (!TextUtils.isEmpty(server) && !TextUtils.isEmpty(authAccount)
                && !TextUtils.isEmpty(authPswd) && !TextUtils.isEmpty(id)) {
            // The same id is passed as both the nickname and the private account.
            doLogin(server, authAccount, authPswd, id, id);
        }
    }

    private void doLogin(String server, String authAcnt, String authPswd, String nickName, String privAcnt) {

        // The server address is set before login so that the login goes to the configured server.
        QualerexVideoSDK.getInstance().setServerAddr(server);
        LoginDat loginInfo = new LoginDat();
        loginInfo.nickName = nickName;
        loginInfo.privAcnt = privAcnt;
        loginInfo.authAcnt = authAcnt;
        loginInfo.authPswd = authPswd;
        String cookie = "user";
        QualerexVideoMgr.getInstance().login(loginInfo, cookie);
    }

   //登陆结果回调
    private CRMgrCallback mLoginCallback = new CRMgrCallback() {


        @Override
        public void loginFail(CRVIDEOSDK_ERR_DEF sdkErr, String cookie) {

            Log.e("warn","failed");
            Comm.cancelDialog(progressDialog);
            // Only a login-state error also logs out; any other error just dismisses the dialog.
            if(sdkErr ==CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_LOGINSTATE_ERROR)
            {
                QualerexVideoMgr.getInstance().logout();
            }
        }

        @Override
        public void loginSuccess(String usrID, String cookie) {
            Log.e("warn","success");
            CRLog.debug(TAG,"onLoginSuccess");
            Comm.cancelDialog(progressDialog);
            QualerexVideoMgr.getInstance().getMeetings();
            // From now on, selectZiXunStyle opens the screens without logging in again.
            initSdk = true;
            Log.e("warn","登陆成功");
            // The destination depends on which pick started this login.
            if(sp==1){
                Intent intent = new Intent(getActivity(), MgrActivity.class);
                startActivity(intent);
            }else if(sp==2){
              if(Singleton.getInstance().getPerson()!=null){
                  //登陆成功直接进入IM页面
                  Intent i=new Intent(getActivity(),IMLBActivity.class);
                  i.putExtra("person",Singleton.getInstance().getPerson());
                  startActivity(i);
              }else{
                  // Without a stored person, the text path calls Comm.ZhuCeTS instead of opening
                  // the IM screen.
                  Comm.ZhuCeTS(getActivity());
              }
            }
        }
    };




    @Override
    public void onDestroy() {
        super.onDestroy();
        QualerexVideoMgr.getInstance().unregisterCallback(mLoginCallback);
    }
    /**
     * Checked before the first login; the ones not yet granted are requested at runtime.
     */
    private String permissions1[]={
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.KILL_BACKGROUND_PROCESSES
    };
    private void initPermission(String[] po){
        // Returns only the permissions not yet granted, so an empty array means the login can
        // start at once.
        String[] newPermissions= CheckPermissionUtils.checkPermission(getActivity(),po);
        if(newPermissions.length==0){
        doLogin();
        }else{
           chechVersion(newPermissions);
        }
    }
    private void chechVersion(String[] newPermissions) {
        RxPermissions rxPermissions=new RxPermissions(getActivity());
        // RxPermissions request emits one combined result, which is true only when every requested
        // permission was granted.
        rxPermissions.request(newPermissions).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if(aBoolean){
                    doLogin();
                }else{
                    // A denial shows a message and starts no login, so initSdk stays false and the
                    // next pick asks again.
                    Toast.makeText(getActivity(),"权限被拒绝，无法进行视频咨询",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
    }
    private class VideoZiXun implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.SP_ZiXun:
                    selectZiXunStyle();
                    break;
            }
        }
    }

    private void GetConsultTip(){
                // A new client with 60-second timeouts is built on each call; this method runs
                // once per view creation.
                OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(60,TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(60,TimeUnit.SECONDS)//设置写入超时时间
               .build();

                Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();


                Project_Interface request = retrofit.create(Project_Interface.class);
                Call<GetConsultTip> call = request.GetConsultTip();
                  call.enqueue(new Callback<GetConsultTip>() {
                    @Override
                    public void onResponse(Call<GetConsultTip> call, Response<GetConsultTip> response) {
                        // The tip changes only when the body has message code "1" and data. Any
                        // other response, or a failure, leaves the layout's text as it is.
                        if (response != null) {
                            if (response.body() != null) {
                                if (response.body().getMsgCode() != null) {
                                    if (response.body().getMsgCode().equals("1")) {
                                        Log.e("warn", "成功");
                                        if (response.body().getData() != null) {
                                            // Leading and trailing whitespace is trimmed from the
                                            // server content before it is shown.
                                            SPZX_WZTS.setText(response.body().getData().getContent().trim());
                                        }

                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetConsultTip> call, Throwable t) {
                    }
                });



    }


    /**
     * The dialog is shown only while the activity is not finishing, but it is returned either way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(getActivity(), R.style.transparentFrameWindowStyle,
                listener, names);
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
    private void selectZiXunStyle(){
        List<String> names = new ArrayList<String>();
        names.add("视频咨询");
        names.add("文字咨询");
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is video consultation and position 1 is text consultation, in the
                // order of names above.
                switch (position) {
                    case 0:
                        sp=1;
                        // The first video pick goes through permissions and login, and
                        // loginSuccess opens MgrActivity; after that, the screen opens directly.
                        if(!initSdk){
                            initPermission(permissions1);
                        }else{
                            Intent intent = new Intent(getActivity(), MgrActivity.class);
                            startActivity(intent);
                        }

                        break;
                    case 1:
                        sp=2;
                        // Both branches need a stored person; without one, no login is started and
                        // Comm.ZhuCeTS is called instead.
                        if(initSdk){
                            if(Singleton.getInstance().getPerson()!=null){
                                //已登录直接进入IM页面
                                Intent i=new Intent(getActivity(),IMLBActivity.class);
                                i.putExtra("person",Singleton.getInstance().getPerson());
                                startActivity(i);
                            }else{
                                Comm.ZhuCeTS(getActivity());
                            }

                        }else{
                            // A login for text consultation starts only when a person exists,
                            // because doLogin reads that person's phone number as the id.
                            if(Singleton.getInstance().getPerson()!=null){
                                initPermission(permissions1);
                            }else{
                                Comm.ZhuCeTS(getActivity());
                            }
                        }


                        break;
                }
            }
        }, names);
    }

}
