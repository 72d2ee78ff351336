/*
 * Shows the signed-in person's appointments in a paged pull-to-refresh list, lets the user cancel
 * one, and runs a camera face check before a new application. Every load goes through GetAppoint,
 * which asks the server for page num (10 rows) by ID card and hands the rows to OnUi. OnUi
 * replaces or appends to the shared list field depending on the isResh and isupResh flags, and
 * init1 then clears those flags, advances num after a successful load-more and turns load-more on
 * or off. Pull-down, the host activity callback, result code 1, a successful cancel and first
 * showing all reset num to 1 before loading. The apply button checks permissions, then
 * startItemActivity applies face SDK settings and launches the face activity, whose result codes
 * onActivityResult routes to further screens or messages.
 */
package bratator;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bean.Login;
import bean.Path;
import bean.ZaiXianYY_Bean;
import bean.ZaiXianYY_BeanChildChild;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.tbruyelle.rxpermissions.RxPermissions;

import solnolio.Config;
import solnolio.ExampleApplication;
import solnolio.FaceDetectExpActivity;

import gonggonglei.CheckPermissionUtils;
import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;
import gonggonglei.Singleton;

import interfaceview.Project_Interface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import listadapter.BrataTorFragmentAdapter;

import lvyou.syweitukeji.com.yixianapp.MainActivity;
import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observer;

import widget.XListView;

public class BrataTorFragment extends Fragment {

    /**
     * Rows shown by the adapter; every clear or addAll on it is followed by updateListView so the
     * adapter is handed the changed list. It stays null until the first non-empty page arrives,
     * and onHiddenChanged uses that null to decide whether to load.
     */
    List<ZaiXianYY_BeanChildChild> list=null;
    ImageView  Sl_SQ;
    XListView _mListView;
    private BrataTorFragmentAdapter mAdapter;
    private MyProgressDialog progressDialog;
    /**
     * getPosition from the adapter opens the cancel confirmation for that index into list;
     * onShowDialog does nothing.
     */
    private BrataTorFragmentAdapter.SC_PhotoControl dialogControl = new BrataTorFragmentAdapter.SC_PhotoControl() {
        @Override
        public void onShowDialog() {

        }

        @Override
        public void getPosition(View view, int position) {
            selectCancel(position);
        }
    };
    /**
     * True while a pull-down refresh is in flight; init1 calls stopRefresh and clears it.
     */
    private boolean isResh = false;
    /**
     * True while a load-more request is in flight; set by onLoadMore and cleared by init1.
     */
    private boolean isupResh = false;
    /**
     * Page index sent as pageIndex, starting at 1. Example: the first load asks for page 1, the
     * first load-more bumps it to 2 before asking, and a successful load-more bumps it to 3 in
     * init1, ready for the next one.
     */
    private int num = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.zaixianshoulifragment_layout,container, false);
        init(view);
        return view;
    }
    /**
     * Starts the face SDK, hides Sl_SQ, shows YY_SQ as the apply button, and loads the first page
     * only when someone is signed in; otherwise the list has no adapter until a later load.
     */
    private void init(View view){
        initLib();
        Sl_SQ=view.findViewById(R.id.Sl_SQ);
        Sl_SQ.setVisibility(View.GONE);
        TextView YY_SQ=view.findViewById(R.id.YY_SQ);
        YY_SQ.setVisibility(View.VISIBLE);
        _mListView=view.findViewById(R.id.Sl_mListView);
        YY_SQ.setOnClickListener(new View.OnClickListener() {//预约申请
            @Override
            public void onClick(View view) {
                Singleton.getInstance();
                if(Singleton.getPerson() != null){
                        // Counts rows whose usedFlag is "3" among the rows loaded so far; this
                        // local num is separate from the page index field. Example: two such rows
                        // give 2, so the permission and face flow starts; a third blocks it with a
                        // toast.
                        int num=0;
                    if(list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getUsedFlag().equals("3")) {
                                num++;
                            }
                        }
                    }
                    Log.e("warn", num + "num");
                    if(num<3){
                        initPermission(permissions1);
                    }else{
                        Toast.makeText(getActivity(), "您已逾期弃号三次,无法再申请办理业务", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // No signed-in person: control goes to Comm.ZhuCeTS instead of the face flow.
                    Comm.ZhuCeTS(getActivity());
                }
            }
        });
        Singleton.getInstance();
        if(Singleton.getPerson() != null){
            GetAppoint();
        }

    }
    private void initLib() {
        // Initializes the face SDK with the license values from Config on each view creation,
        // ahead of any setFaceConfig call.
        FaceSDKManager.getInstance().initialize(getActivity(), Config.licenseID, Config.licenseFileName);
    }
    /**
     * Requests page num of 10 rows for the signed-in ID card. Rows go to OnUi, while an empty
     * page, an error code, an unreadable body or a network failure each show a toast and call
     * init1("0"), which stops the indicators without advancing num. Singleton.getPerson() must be
     * non-null here, as getIDCard is called on it directly.
     */
    private void GetAppoint() {
        // A new dialog replaces the field on each call; both callbacks close it first through
        // Comm.cancelDialog.
        progressDialog=new MyProgressDialog(getActivity(),false);
        // A fresh client and Retrofit instance are built per call, with 60-second connect, read
        // and write timeouts.
        OkHttpClient client=new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60,TimeUnit.SECONDS)
                .writeTimeout(60,TimeUnit.SECONDS)
                .build();
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(Path.get_basePath())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Project_Interface request=retrofit.create(Project_Interface.class);
        HashMap<String,String> params=new HashMap<String,String>();
        params.put("pageIndex",num+"");
        params.put("pageSize","10");
        Singleton.getInstance();
        params.put("idCard", Singleton.getPerson().getIDCard());
        Call<ZaiXianYY_Bean> call=request.GetAppoint(params);
        call.enqueue(new Callback<ZaiXianYY_Bean>() {
            @Override
            public void onResponse(Call<ZaiXianYY_Bean> call, Response<ZaiXianYY_Bean> response) {
                Comm.cancelDialog(progressDialog);
                // Only a msgCode of "1" counts as success; any other code shows the server's msg.
                if(response!= null && response.body()!= null && response.body().getMsgCode()!=null){
                    if(response.body().getMsgCode().equals("1")){
                        if(response.body().getData() != null && response.body().getData().getAppointSchedulItemList() != null){
                            Log.e("warn", "成功"+response.body().getData().getAppointSchedulItemList().size());
                            // An empty page only shows a toast and releases the refresh or
                            // load-more state through init1("0").
                            if (response.body().getData().getAppointSchedulItemList().size() == 0) {
                                Comm.ToastUtils(getActivity(),getResources().getString(R.string.notData));
                                init1("0");
                            } else{
                                OnUi(response.body().getData().getAppointSchedulItemList());
                            }
                        }else{
                            // A missing data object or row list counts as an empty page.
                            Comm.ToastUtils(getActivity(),getResources().getString(R.string.notData));
                            init1("0");
                        }
                    }else{
                        Comm.ToastUtils(getActivity(),response.body().getMsg());
                        init1("0");
                    }
                }else{
                    Comm.ToastUtils(getActivity(),getResources().getString(R.string.getInformationError));
                    init1("0");
                }
            }

            @Override
            public void onFailure(Call<ZaiXianYY_Bean> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                init1("0");
                Comm.ToastUtils(getActivity(),getResources().getString(R.string.netError));
            }
        });
    }
    /**
     * Replaces list with newList unless a load-more is in flight, in which case the new page is
     * appended. The first call creates the adapter and wires the list view with pull-down on and
     * load-more off until init1 sees enough rows; later calls only push list to the adapter. Ends
     * with init1("1") so a finished load-more advances num.
     */
    private void OnUi(List<ZaiXianYY_BeanChildChild> newList) {
        if (!isupResh) {
            list=newList;
        }
        if (mAdapter == null){
            // Comm.getNewTime1() is handed to the adapter only at creation; later updates keep
            // that value.
            mAdapter = new BrataTorFragmentAdapter(getActivity(), list,dialogControl, Comm.getNewTime1());
            _mListView.setAdapter(mAdapter);
            _mListView.setOnItemClickListener(new lv_yusuanListOnItemClickListener());
            _mListView.setPullRefreshEnable(true);
            _mListView.setPullLoadEnable(false);
            _mListView.setAutoLoadEnable(false);
            _mListView.setXListViewListener(new MyListener());
            _mListView.setRefreshTime(Comm.getTime());
        } else {
            // During a load-more the replace above was skipped, so list still holds the earlier
            // pages and the new page is added to its end.
            if (isupResh && !isResh && list != null) {
                list.addAll(newList);
            }
            mAdapter.updateListView(list);
        }
        init1("1");
    }
    /**
     * Reloads from page 1 after a cancel: list and adapter are emptied at once so the old rows are
     * gone before the response, then the fetch runs. isResh stays false, so OnUi replaces list
     * with the new page.
     */
    private void ShuaXin() {
        num=1;
        if(list != null && mAdapter != null) {
            list.clear();
            mAdapter.updateListView(list);
        }
        GetAppoint();
    }
    /**
     * Closes whichever refresh or load-more is in flight and resets its flag. State "1" marks a
     * successful page, and only then does a load-more advance num, so a failed load-more retries
     * the same page. Example: after page 2 loads, num goes from 2 to 3.
     */
    private void init1(String state) {
        if(_mListView!=null) {
            if (isResh) {
                _mListView.stopRefresh();
                isResh = false;
            }
            if (isupResh) {
                _mListView.stopLoadMore();
                isupResh = false;
                if (state.equals("1")) {
                    num++;
                }
            }
            // Load-more is enabled once a full page (10 rows) is held; a null list also enables it.
            if (list != null && list.size() < 10) {
                _mListView.setPullLoadEnable(false);
            } else {
                _mListView.setPullLoadEnable(true);
            }
        }
    }
    /**
     * 申请回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 reloads from page 1 as a refresh, with isResh set so init1 stops the
        // refresh indicator.
        if(resultCode==1){
            num = 1;
            isResh=true;
            if(list != null && mAdapter != null) {
                list.clear();
                mAdapter.updateListView(list);
            }
            GetAppoint();
        }else if(resultCode==1001){ //开始采集人脸
            startItemActivity(FaceDetectExpActivity.class);
        }else if(resultCode==1000){ //检测超时
            Toast.makeText(getActivity(), "检测超时", Toast.LENGTH_SHORT).show();
        }else if(resultCode==1003){ //检测失败
            Toast.makeText(getActivity(), "检测失败", Toast.LENGTH_SHORT).show();
        }else if(resultCode==9001){
            // Opens YuYueFirstBu for the signed-in person under request code 0, like every launch
            // here, so its result comes back to this method.
            Singleton.getInstance();
            if(Singleton.getPerson() != null) {
            Intent intent = new Intent(getActivity(), YuYueFirstBu.class);
                Singleton.getInstance();
                intent.putExtra("person", Singleton.getPerson());
            startActivityForResult(intent, 0);
        }
        }
        else if(resultCode==9002){
            // data must be non-null here, as getStringExtra is called on it directly; a missing
            // Msg falls back to a toast.
            String Msg= data.getStringExtra("Msg");
            if(Msg != null) {
                showMessageDialog(Msg);
            }else{
                Toast.makeText(getActivity(),"采集图像失败",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Non-cancelable, so the message stays until its single button is pressed.
     */
    private void showMessageDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * 下拉刷新上拉加载
     */
    public class MyListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            // Ignored while any load is in flight, so only one request updates list at a time.
            if (!isResh && !isupResh) {
                num = 1;
                isResh=true;
                if(list != null && mAdapter != null) {
                    list.clear();
                    mAdapter.updateListView(list);
                }
                GetAppoint();
            }
        }
        @Override
        public void onLoadMore() {
            Log.e("warn",isupResh+"isupResh"+isResh+"isResh");
            if (!isupResh && !isResh) {
                // Page 1 is already held from the first load, so num 1 becomes 2 before the
                // request.
                if(num==1) {
                    num++;
                }
                GetAppoint();
                // Set after enqueue returns; the response is handled later, and OnUi then sees the
                // flag and appends.
                isupResh=true;
            }
        }
    }
    /**
     * 获取身份证信息
     */
    private void GetPersonByIDCard() {
        // Fetches the person record by ID card. A faceCompareFlag of "2" goes straight to
        // YuYueFirstBu; any other value sets the liveness actions to eye and head left-or-right
        // and starts the permission and face flow. msgCode handling matches GetAppoint but touches
        // no list state.
        progressDialog=new MyProgressDialog(getActivity(),false);
        OkHttpClient client=new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60,TimeUnit.SECONDS)
                .writeTimeout(60,TimeUnit.SECONDS)
                .build();
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(Path.get_basePath())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Project_Interface request=retrofit.create(Project_Interface.class);
        Map<String,String> map=new HashMap<String,String>();
        Singleton.getInstance();
        map.put("idCard", Singleton.getPerson().getIDCard());
        Call<Login> call=request.GetPersonByIDCard(map);
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                Comm.cancelDialog(progressDialog);
                if(response!= null && response.body()!= null && response.body().getMsgCode()!=null){
                    if(response.body().getMsgCode().equals("1")){
                        if(response.body().getData() != null) {
                            if (response.body().getData().getFaceCompareFlag().equals("2")) {
                                Singleton.getInstance();
                                if(Singleton.getPerson() != null) {
                                    Intent intent = new Intent(getActivity(), YuYueFirstBu.class);
                                    Singleton.getInstance();
                                    intent.putExtra("person", Singleton.getPerson());
                                    startActivityForResult(intent, 0);
                                }
                            } else {
                                // Clearing first leaves exactly these two actions in the shared
                                // liveness list that setFaceConfig later applies.
                                ExampleApplication.livenessList.clear();
                                ExampleApplication.livenessList.add(LivenessTypeEnum.Eye);
                                ExampleApplication.livenessList.add(LivenessTypeEnum.HeadLeftOrRight);
                                initPermission(permissions1);
                            }
                        }
                    }else{
                        if(response.body().getMsg()!=null) {
                            Comm.ToastUtils(getActivity(), response.body().getMsg());
                        }
                    }
                }else{
                    Comm.ToastUtils(getActivity(),getResources().getString(R.string.getInformationError));
                }
            }
            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                Comm.ToastUtils(getActivity(),getResources().getString(R.string.netError));
            }
        });
    }
    /**
     * Camera and storage permissions checked before each face capture.
     */
    private String[] permissions1 = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private void initPermission(String[] permissions1) {
        // The result is treated as the permissions still missing: an empty array starts the face
        // activity at once, otherwise they are requested.
        String[] permissions = CheckPermissionUtils.checkPermission(getActivity(), permissions1);
        if (permissions.length == 0) {
            startItemActivity(FaceDetectExpActivity.class);
        } else {
            chechVersion(permissions);
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    private void chechVersion(String[] permissions) {
            // RxPermissions emits one Boolean for the whole request, true only when every listed
            // permission is granted; onError and onCompleted do nothing.
            RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(permissions)
                    .subscribe(new Observer<Boolean>(){
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {

                            if(aBoolean) {
                                startItemActivity(FaceDetectExpActivity.class);
                            } else {
                                Toast.makeText(getActivity().getApplicationContext(), "请同意该权限，否则无法办理相关业务", Toast.LENGTH_SHORT).show();
                                // A denial asks again straight away, so the user stays in the
                                // permission prompt until all permissions are granted; one refused
                                // for good (do-not-ask-again) is not asked again, which would loop.
                                if (CheckPermissionUtils.canAskAgain(getActivity(), permissions1)) {
                                    initPermission(permissions1);
                                }
                            }
                        }
                    });

    }
    /**
     * Applies face settings on every launch, so changes to the shared liveness list take effect.
     * The signed-in person goes in the "person" extra, and the result returns to onActivityResult.
     */
    private void startItemActivity(Class itemClass) {
        setFaceConfig();
        Intent intent = new Intent(getActivity(),itemClass);
        Singleton.getInstance();
        intent.putExtra("person", Singleton.getPerson());
        startActivityForResult(intent,0);
    }
    /**
     * Reads the SDK's current config, overwrites the liveness actions, random order flag and fixed
     * quality thresholds, sets two decode threads, and writes the config back.
     */
    private void setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        config.setLivenessTypeList(ExampleApplication.livenessList);
        config.setLivenessRandom(ExampleApplication.isLivenessRandom);
        config.setBlurnessValue(0.5f);
        config.setBrightnessValue(40f);

        config.setCropFaceValue(400);
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6f);
        config.setOcclusionValue(0.5f);
        config.setCheckFaceQuality(true);
        config.setFaceDecodeNumberOfThreads(2);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }
    /**
     * Only the positive button calls CancelAppoint with the same index; the negative one just
     * closes the dialog.
     */
    private void selectCancel(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定取消该业务么");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CancelAppoint(pos);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Sends the row's ID and SchedulingID, so pos must index into list. On msgCode "1" it shows
     * success and reloads page 1 via ShuaXin; any other code shows the server's msg, and a bad
     * body or network failure shows the cancel-failed text.
     */
    private void CancelAppoint(int pos) {
        progressDialog=new MyProgressDialog(getActivity(),false);
        OkHttpClient client=new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60,TimeUnit.SECONDS)
                .writeTimeout(60,TimeUnit.SECONDS)
                .build();
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(Path.get_basePath())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Project_Interface request=retrofit.create(Project_Interface.class);
        Call<CancelAppoint> call=request.CancelAppoint(list.get(pos).getID(),list.get(pos).getSchedulingID());
        call.enqueue(new Callback<CancelAppoint>() {
            @Override
            public void onResponse(Call<CancelAppoint> call, Response<CancelAppoint> response) {
                Comm.cancelDialog(progressDialog);
                if(response!= null && response.body()!= null && response.body().getMsgCode()!=null){
                    if(response.body().getMsgCode().equals("1")){
                        Log.e("warn", "成功"+response.body().getData());
                        Comm.ToastUtils(getActivity(),getActivity().getResources().getString(R.string.cancelSuccess));
                        ShuaXin();
                    }else{
                        Comm.ToastUtils(getActivity(),response.body().getMsg());
                    }
                }else{
                    Comm.ToastUtils(getActivity(),getActivity().getResources().getString(R.string.cancelFail));
                }
            }
            @Override
            public void onFailure(Call<CancelAppoint> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                Comm.ToastUtils(getActivity(),getActivity().getResources().getString(R.string.cancelFail));
            }
        });
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Singleton.getInstance();
        if(Singleton.getPerson() != null){
            if(!hidden && list==null){
                num = 1;
                if(list != null && mAdapter != null) {
                    list.clear();
                    mAdapter.updateListView(list);
                }
                GetAppoint();
            }
        }
    }
    /**
     * The host must be MainActivity, or the cast throws ClassCastException; registering myOnClick
     * lets the activity trigger reloads.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) context).setYuYueFragmentClick(myOnClick);
    }
    /**
     * Reloads from page 1 when the host passes the string "刷新" and someone is signed in; unlike
     * onRefresh it neither sets isResh nor checks for a load in flight.
     */
    private  MainActivity.YuYueFragmentOnClick myOnClick=new MainActivity.YuYueFragmentOnClick(){
        public void myListener1(String str) {
            Singleton.getInstance();
            if(Singleton.getPerson() != null) {
                if (str.equals("刷新")) {
                    num = 1;
                    if (list != null && mAdapter != null) {
                        list.clear();
                        mAdapter.updateListView(list);
                    }
                    GetAppoint();
                }
            }

        }
    };
    private class lv_yusuanListOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The list view reports positions one past the index into list, so position 1 opens
            // list.get(0); that row goes to BrataTorDetails as the "info" extra.
            Intent intent = new Intent(getActivity(), BrataTorDetails.class);
            intent.putExtra("info", list.get(position - 1));
            getActivity().startActivity(intent);
        }
    }
}
