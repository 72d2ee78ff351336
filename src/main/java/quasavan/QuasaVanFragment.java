/*
 * Shows the signed-in person's business list and starts an application flow that is gated by a
 * face liveness check. init sets the liveness actions and initialises the face SDK. Tapping the
 * apply button then checks for a stored person and for camera and storage permissions, applies the
 * SDK thresholds and launches FaceDetectExpActivity for a result. onActivityResult branches only
 * on the returned result code, since every launch uses request code 0. The list loads when the
 * view is made, and a pull-down on it queries the server again by the person's ID card through
 * Retrofit, while the isResh and isupResh flags keep overlapping loads out and init1 closes the
 * refresh and load-more state afterwards.
 */
package quasavan;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import bean.Login;
import bean.Path;
import bean.YeWuLB;
import bean.YeWuLBBean;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.tbruyelle.rxpermissions.RxPermissions;

import solnolio.Config;
import solnolio.ExampleApplication;
import solnolio.FaceDetectExpActivity;

import gonggonglei.CheckPermissionUtils;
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

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observer;

import widget.XListView;

//在线受理界面
public class QuasaVanFragment extends Fragment{
    /**
     * Holds the host activity cast in onAttach; onActivityResult uses it to pass a message up when
     * a child screen returns result code 1.
     */
    CallBackValue callBackValue;
    XListView _mListView;   //业务列表
    ImageView YY_SQ;        //业务申请
    QuasaVanFragmentAdapter mAdapter;
    /**
     * Shared with the adapter. OnUi replaces this reference with the response list, and a
     * pull-down clears it, so the adapter and this field always point at the same rows after an
     * update.
     */
    List<YeWuLBBean> list=new ArrayList<>();//业务列表
    /**
     * True while a pull-down load is running; onRefresh and onLoadMore both refuse to start while
     * this or isupResh is set.
     */
    private boolean isResh=false; //是否下拉
    private boolean isupResh=false; //是否上拉
    /**
     * Reset to 1 by a pull-down and raised to 2 by the first load-more; Business sends only the ID
     * card, not this value.
     */
    private int num=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.zaixianshoulifragment_layout, container,false);
        init(view);

        return view;
    }

    private void init(View view){

        YY_SQ=view.findViewById(R.id.Sl_SQ);
        YY_SQ.setVisibility(View.VISIBLE);
        YY_SQ.setOnClickListener(new clickListener());

        _mListView=view.findViewById(R.id.Sl_mListView);
        // livenessList is a static shared list, so it is cleared first to keep repeated view
        // creation from stacking duplicate actions; the order Eye then HeadLeftOrRight is handed
        // to the SDK in setFaceConfig.
        ExampleApplication.livenessList.clear();
        ExampleApplication.livenessList.add(LivenessTypeEnum.Eye);
        ExampleApplication.livenessList.add(LivenessTypeEnum.HeadLeftOrRight);
        // Initialises the SDK with the license id and license file name before any detection
        // screen can be opened from the apply button.
        initLib();//初始化人脸识别插件
        Business();
    }
    //响应按钮点击
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Sl_SQ: //申请
                    Singleton.getInstance();
                    // Without a stored person the flow ends at Comm.ZhuCeTS and no permission is
                    // asked for; otherwise the camera and storage permissions are checked first.
                    if (Singleton.getPerson() != null) {
                        initPermission(permissions1);
                    } else {
                        Comm.ZhuCeTS(getActivity());
                    }
                    break;
            }
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // CallBackValue; after super.onAttach, getActivity returns the same activity as the
        // argument.
        callBackValue= (QuasaVanFragment.CallBackValue) getActivity();
    }
    //列表详情-响应按钮点击
    private class lv_yusuanListOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Subtracts one to skip the list's header row, so tapping position 1 opens list index
            // 0.
            startIntent(position - 1);
        }

    }
    private void startIntent(int pos) {
        Intent intent=new Intent(getActivity(), QuasaVanDetails.class);
        // putExtra accepts the bean only as Serializable or Parcelable, so YeWuLBBean must be one
        // of them for the detail screen to receive it.
        intent.putExtra("item", list.get(pos));
        intent.putExtra("person", Singleton.getPerson());
        startActivityForResult(intent,0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child screen here is started with request code 0, so only resultCode tells the
        // outcomes apart.
        if (resultCode==1){
            callBackValue.SendMessageValue("切换进度");
        }else if (resultCode==1001){//识别成功跳转
            // Relaunches detection through startItemActivity, which reapplies the face config
            // before opening the screen.
            startItemActivity(FaceDetectExpActivity.class);
        }else if (resultCode==1000){//识别超时
            Toast.makeText(getActivity(),"检测超时",Toast.LENGTH_SHORT).show();
        }else if (resultCode==1003){//识别失败
            Toast.makeText(getActivity(),"检测失败",Toast.LENGTH_SHORT).show();
        }else if (resultCode==9001){//采集图像成功
            // The selection screen is also started for result, so its own result code, for example
            // 1, comes back through this same method.
            Intent intent=new Intent(getActivity(),XuanZeYeWu.class);
            Singleton.getInstance();
            intent.putExtra("person", Singleton.getPerson());
            startActivityForResult(intent,0);
        }else if (resultCode==9002){//采集图像失败
            // This branch reads data without a null check, so the detection screen must return an
            // Intent with code 9002; a missing Msg extra falls back to a generic toast.
            String Msg=data.getStringExtra("Msg");
            if (Msg!=null){
                TS(Msg);
            }else{
                Toast.makeText(getActivity(),"采集图像失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows msg in a dialog that cannot be dismissed by back or outside taps; only the positive
     * button closes it.
     */
    private void TS(String msg){
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert=builder.create();
        alert.show();
    }

    private Bitmap saveImage(String base64Str) {
        Bitmap bmp = base64ToBitmap(base64Str);
        return bmp;
    }
    private static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64Utils.decode(base64Data, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }


    /**
     * Contract the host activity must implement; SendMessageValue receives the string that
     * onActivityResult passes up.
     */
    public interface CallBackValue {
        void SendMessageValue(String strValue);
    }
    //业务列表请求
    private MyProgressDialog progressDialog;
    /**
     * Issues a request only when a stored person with a non-null ID card exists; otherwise it
     * returns without any network call or UI change.
     */
    private void Business(){
        Singleton.getInstance();
        if (Singleton.getPerson()!=null){
            Singleton.getInstance();
            if(Singleton.getPerson().getIDCard()!=null){
                // Comm.cancelDialog closes this dialog in both onResponse and onFailure, so each
                // completed call releases it.
                progressDialog = new MyProgressDialog(getActivity(), false);
                //修改超时时间
                OkHttpClient client = new  OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60,TimeUnit.SECONDS)
                        .writeTimeout(60,TimeUnit.SECONDS)
                        .build();
                //步骤1：创建一个Retrofit对象
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Path.get_basePath()) // 设置 网络请求 Url
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create()) // 设置使用Gson解析
                        .build();
                //步骤3:生成接口实例
                Project_Interface request = retrofit.create(Project_Interface.class);
                // The only query parameter is submitterID, the stored person's ID card, so the
                // list shows businesses submitted under that card.
                Map<String, String> params = new HashMap<String, String>();
                Singleton.getInstance();
                params.put("submitterID",Singleton.getPerson().getIDCard());
                //步骤 4:对发送请求进行封装
                Call<YeWuLB> call = request.QueryBusinessBySubmitterID(params);
                // enqueue runs the call off the main thread; Retrofit on Android delivers these
                // callbacks on the main thread, so they can touch views directly.
                call.enqueue(new Callback<YeWuLB>() {
                    @Override
                    public void onResponse(Call<YeWuLB> call, Response<YeWuLB> response) {
                        //步骤7：处理返回的数据结果
                        Comm.cancelDialog(progressDialog);
                        // An answer that arrives after the fragment has left its activity is dropped.
                        if (!isAdded()) return;
                        // A missing response, body or message code is treated as an information
                        // error, and init1 still ends the pull-down state.
                        if (response == null || response.body() == null || response.body().getMsgCode() == null) {
                            //网络问题
                            Comm.ToastUtils(getActivity(), getResources().getString(R.string.getInformationError));
                            init1();
                        } else if (response.body().getMsgCode().equals("1")) {
                            //请求成功
                            if (response.body().getData() != null) {
                                // Message code "1" means success; an empty list shows the no-data
                                // toast and closes the refresh state, while a non-empty one goes
                                // to OnUi, which calls init1 itself.
                                if (response.body().getData().size() == 0) {
                                    //没有数据
                                    Comm.ToastUtils(getActivity(), getResources().getString(R.string.notData));
                                    init1();
                                } else {
                                    //数据回调
                                    OnUi(response.body().getData());
                                }
                            } else {
                                // No data closes the refresh state the same way.
                                init1();
                            }
                        } else {
                            // Any other message code shows the server's own message text before
                            // closing the refresh state.
                            Comm.ToastUtils(getActivity(), response.body().getMsg());
                            init1();
                        }

                    }
                    @Override
                    public void onFailure(Call<YeWuLB> call, Throwable t) {
                        //步骤7：处理返回的数据结果
                        Comm.cancelDialog(progressDialog);
                        if (!isAdded()) return;
                        // On a transport failure the refresh state is closed first, then the
                        // network error toast is shown.
                        init1();
                        Comm.ToastUtils(getActivity(), getResources().getString(R.string.netError));
                    }
                });
            }
        }
    }

    //业务列表适配器
    private void OnUi(List<YeWuLBBean>list1){
        // Adopts the response list as the shared list, so later clear calls in onRefresh empty
        // this same object inside the adapter.
        list=list1;
        // The first successful load creates the adapter and sets up the list once: pull-down on,
        // load-more and auto-load off, listener and refresh time set. Later loads only push the
        // new rows to the existing adapter.
        if (mAdapter==null){
            mAdapter=new QuasaVanFragmentAdapter(getActivity(),list);
            _mListView.setAdapter(mAdapter);
            _mListView.setOnItemClickListener(new lv_yusuanListOnItemClickListener());
            _mListView.setPullRefreshEnable(true);
            _mListView.setPullLoadEnable(false);
            _mListView.setAutoLoadEnable(false);
            _mListView.setXListViewListener(new MyListener());
            _mListView.setRefreshTime(Comm.getTime());//下拉时间
        }else {
            mAdapter.updateListView(list);
        }

        // Runs after every update so the pull-down indicator stops and load-more is switched on or
        // off by the new row count.
        init1();
    }
    //刷新
    public class MyListener implements XListView.IXListViewListener {

        @Override
        public void onRefresh() {//下拉刷新
            // A second pull-down while either load is running is ignored, so only one Business
            // call is in flight from this listener.
            if (!isResh && !isupResh) {
                num = 1;
                isResh = true;
                // Clears and redraws before the request so old rows disappear while the new page
                // loads; both null checks cover a pull-down before OnUi has run.
                if (list != null && mAdapter != null) {
                    list.clear();
                    mAdapter.updateListView(list);
                }

                Business();
            }
        }

        @Override
        public void onLoadMore() {//上拉刷新
            Log.e("warn", isupResh + "isupResh" + isResh + "isResh");
            // Ignored while a pull-down is running; isupResh is set right after the call is
            // enqueued, and because the callback arrives later on the main thread, no second tap
            // slips in between.
            if (!isupResh && !isResh) {
                if (num == 1) {
                    num++;
                }
                Business();
                isupResh = true;
            }
        }

    }
    /**
     * Ends the pull-down or load-more animation only when one is running and clears its flag,
     * then decides load-more from the list size: 9 rows disable it, while 10 or more enable it.
     */
    private void init1() {
        if (_mListView != null) {
            if (isResh == true) {
                _mListView.stopRefresh();
                isResh = false;
            }
            if (isupResh) {
                _mListView.stopLoadMore();
                isupResh = false;
            }
            if (list != null && list.size() < 10) {
                _mListView.setPullLoadEnable(false);
            } else {
                _mListView.setPullLoadEnable(true);
            }
        }
    }

    //开启识别页面
    private void startItemActivity(Class itemClass) {
        // Applies the thresholds on every launch, so detection always starts with the current
        // liveness list and random flag.
        setFaceConfig();
        Intent intent = new Intent(getActivity(), itemClass);
        Singleton.getInstance();
        intent.putExtra("person", Singleton.getPerson() );
        // Request code 0 sends the detection result back to onActivityResult, which acts on the
        // result code alone.
        startActivityForResult(intent,0);
    }
    private void setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // SDK初始化已经设置完默认参数（推荐参数），您也根据实际需求进行数值调整
        // 模糊度范围 (0-1) 推荐小于0.7
        config.setLivenessTypeList(ExampleApplication.livenessList);
        // isLivenessRandom decides whether the SDK shuffles the configured actions or runs them in
        // list order.
        config.setLivenessRandom(ExampleApplication.isLivenessRandom);

        config.setBlurnessValue(0.5f);
        // 光照范围 (0-1) 推荐大于40
        config.setBrightnessValue(40);;
        // 裁剪人脸大小
        config.setCropFaceValue(400);;
        // 人脸yaw,pitch,row 角度，范围（-45，45），推荐-15-15
        config.setHeadPitchValue(10);
        // Roll and yaw use the same limit of 10 as pitch, so all three head angles share one
        // tolerance.
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        // 最小检测人脸（在图片人脸能够被检测到最小值）80-200， 越小越耗性能，推荐120-200
        config.setMinFaceSize(200);
        // 人脸置信度（0-1）推荐大于0.6
        config.setNotFaceValue(0.6f);
        // 人脸遮挡范围 （0-1） 推荐小于0.5
        config.setOcclusionValue(0.5f);
        // Turns on the SDK's quality check so the blur, brightness and occlusion limits set above
        // are applied to captured faces.
        config.setCheckFaceQuality(true);

        config.setFaceDecodeNumberOfThreads(2);

        // Writes the changed object back to the SDK, which is how the new values reach the next
        // detection run.
        FaceSDKManager.getInstance().setFaceConfig(config);
    }


    /**
     * Camera plus storage read and write; initPermission and the retry after a denial both check
     * this same set.
     */
    private String[] permissions1={Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private void initLib() {
        // 应用上下文
        // 申请License取得的APPID
        // assets目录下License文件名
        FaceSDKManager.getInstance().initialize(getActivity(), Config.licenseID, Config.licenseFileName);
    }

    //权限询问
    private void initPermission(String[] permissions){
        // Only the permissions still missing come back, so an empty array means all were granted
        // and detection starts at once.
        String []permission= CheckPermissionUtils.checkPermission(getActivity(),permissions);
        if (permission.length==0){
            startItemActivity(FaceDetectExpActivity.class);
        }else {
            chechVersion(permission);
        }
    }
    //请求权限
    private void chechVersion(String[] permission){
        // With several permissions, RxPermissions emits a single Boolean that is true only when
        // every requested one is granted.
        RxPermissions rxPermissions=new RxPermissions(getActivity());
        rxPermissions.request(permission).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean){
                    startItemActivity(FaceDetectExpActivity.class);
                }else {
                    Toast.makeText(getActivity().getApplicationContext(), "请同意该权限，否则无法办理相关业务", Toast.LENGTH_SHORT).show();
                    // On denial the toast asks the user to agree, and the check runs again so the
                    // still-missing permissions are requested once more, unless one was refused
                    // for good (do-not-ask-again), which would come back at once and loop.
                    if (CheckPermissionUtils.canAskAgain(getActivity(), permissions1)) {
                        initPermission(permissions1);
                    }
                }
            }
        });
    }

    private void GetPersonByIDCard(){
        progressDialog = new MyProgressDialog(getActivity(), false);
        //修改超时时间
        OkHttpClient client = new  OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60,TimeUnit.SECONDS)
                .writeTimeout(60,TimeUnit.SECONDS)
                .build();
        //步骤1：创建一个Retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath()) // 设置 网络请求 Url
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()) // 设置使用Gson解析
                .build();
        //步骤3:生成接口实例
        Project_Interface request = retrofit.create(Project_Interface.class);
        Map<String, String> map = new HashMap<String, String>();
        Singleton.getInstance();
        map.put("idCard", Singleton.getPerson().getIDCard());
        //步骤 4:对发送请求进行封装
        Call<Login> call = request.GetPersonByIDCard(map);
        call.enqueue(new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                //步骤7：处理返回的数据结果
                Comm.cancelDialog(progressDialog);
                if (response==null||response.body()==null||response.body().getMsgCode()==null){
                    //网络问题
                    Comm.ToastUtils(getActivity(), getResources().getString(R.string.getInformationError));
                }else if (response.body().getMsgCode().equals("1")){
                    //请求成功
                    if (response.body().getData()!=null){
                            if (response.body().getData().getFaceCompareFlag().equals("2")) {
                                Intent intent=new Intent(getActivity(),XuanZeYeWu.class);
                                Singleton.getInstance();
                                intent.putExtra("person", Singleton.getPerson());
                                startActivityForResult(intent,0);
                    } else {
                                initPermission(permissions1);
                            }
                    }
                }else{
                    if (response.body().getMsg()!=null){
                        Comm.ToastUtils(getActivity(), response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                //步骤7：处理返回的数据结果
                Comm.cancelDialog(progressDialog);
                Comm.ToastUtils(getActivity(), getResources().getString(R.string.netError));
            }
        });
    }

    /**
     * Only defers to the base class; showing or hiding the fragment does not reload the list.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
