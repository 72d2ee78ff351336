/*
 * Shows the progress of one business item from the "item" extra, and by its schedule ID either
 * starts face detection or lets the user replace images and resubmit them. init picks the branch:
 * one sets up the face SDK and sends the action button through the permission check to
 * FaceDetectExpActivity, another calls GetGuarantee to load the image list into the grid. Tapping
 * a cell's control records pos, the picker result comes back through onActivityResult, and the
 * image is compressed on a worker thread. han then writes the new path into list at pos, and
 * submission uploads every item in one multipart request.
 */
package quasavan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.Data;
import bean.GetGuaranteeBean;
import bean.GetGuaranteeChildBean;
import bean.Path;
import bean.SubmitBusinessImageBean;
import bean.YeWuLBBean;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.tbruyelle.rxpermissions.RxPermissions;

import solnolio.Config;
import solnolio.ExampleApplication;
import solnolio.FaceDetectExpActivity;

import gonggonglei.CheckPermissionUtils;
import gonggonglei.Comm;
import gonggonglei.ImageShowActivity;
import gonggonglei.MyGridView;
import gonggonglei.MyProgressDialog;

import imagepickerdemo.SelectDialog;
import imagepickerdemo.imageloader.GlideImageLoader;

import interfaceview.Project_Interface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import listadapter.QuasaVanDetailsAdapter;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observer;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import bratator.YuYueFirstBu;

/**
 * 在线受理
 */

public class QuasaVanDetails extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.sp_state)
    ImageView sp_state;
    @InjectView(R.id.BX_Reason)
    EditText BX_Reason;
    @InjectView(R.id.spBX_Rl)
    RelativeLayout spBX_Rl;
    @InjectView(R.id.ZXSL_YYBtn)
    Button ZXSL_YYBtn;
    @InjectView(R.id.BX_ReasonTV)
    TextView BX_ReasonTV;

    @InjectView(R.id.d_mGridView)
    MyGridView d_mGridView;

    /**
     * Business item read from the "item" extra; its schedule ID selects the screen mode in init
     * and its ID is the businessID sent by GetGuarantee.
     */
    YeWuLBBean info;

    /**
     * Read from the "person" extra only in the face-detection branch of init, and passed on to
     * FaceDetectExpActivity and YuYueFirstBu.
     */
    Data person;//信息返回的对象

    /**
     * Replaced by each long operation (compression, loading, submitting); every completion path of
     * that operation cancels whichever dialog is current.
     */
    private MyProgressDialog progressDialog;
    private String[] permissions1 = { //刷脸必要权限
            "android.permission.CAMERA"
    };


    /**
     * Receives the compression result on the thread that created the activity. On the success
     * marker it stores the compressed path of the first picked image into the list item at pos,
     * and marks that item "true" so isPass accepts it. It then refreshes the grid; any other
     * message shows a failure toast.
     */
    Handler han = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            Comm.cancelDialog(progressDialog);
            if (str.equals("完成")) {
                list.get(pos).setImageURL(images.get(0).path);
                list.get(pos).setLoca("true");
                mAdapter.updateListView(list);

            } else {
                Toast.makeText(QuasaVanDetails.this, "压缩图片失败", Toast.LENGTH_SHORT).show();
            }
        }
    };
    public static final int REQUEST_CODE_PREVIEW = 101;

    QuasaVanDetailsAdapter mAdapter = null;

    /**
     * Items from GetGuarantee; stays null until that call succeeds with data, which isPass treats
     * as nothing selected. Each item's loca flag is "false" until a new image has been compressed
     * for it.
     */
    private List<GetGuaranteeChildBean> list = null;

    private ArrayList<ImageItem> selImageList = new ArrayList<>(); //当前选择的所有图片
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Selection limit for the picker, so only one image is chosen per grid cell.
     */
    int maxImgCount = 1;

    /**
     * Result of the last pick; compressPickedImage overwrites the first entry's path with the
     * compressed file before han reads it.
     */
    ArrayList<ImageItem> images = null;

    /**
     * Grid position whose replace control was tapped last; han writes the new image into this
     * slot, so it has to be set before the picker opens.
     */
    private int pos = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be injected before init, which uses every bound field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zaixianshoulidetails_layout);
        ButterKnife.inject(this);
        init();
    }

    /**
     * Reads the item, then chooses the mode from its schedule ID; an ID matching none of the four
     * values runs no branch and leaves only the title set up.
     */
    private void init() {
        tvMainTitle.setText("业务进度");
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        iv_title_back_.setImageResource(R.mipmap.fanhui);
        BX_Reason.setVisibility(View.GONE);
        if (getIntent().getSerializableExtra("item") != null) {
            info = (YeWuLBBean) getIntent().getSerializableExtra("item");
        }
        if (info.getScheduleID() != null) {
            // These two IDs show the reply read-only and expose the action button with its layout
            // text, which onClick routes to face detection; the face SDK is initialized here
            // because only this mode uses it.
            if (info.getScheduleID().equals("SHXXYWC")
                    || info.getScheduleID().equals("SHCG")) {
                BX_ReasonTV.setText("回复");
                BX_ReasonTV.setTextColor(getResources().getColor(com.lzy.imagepicker.R.color.black));
                sp_state.setImageResource(R.mipmap.shenpiwancheng);
                spBX_Rl.setVisibility(View.VISIBLE);
                BX_Reason.setVisibility(View.VISIBLE);
                BX_Reason.setEnabled(false);
                BX_Reason.setText(Comm.getData(info.getReplyContent()));
                ZXSL_YYBtn.setVisibility(View.VISIBLE);
                person = (Data) getIntent().getSerializableExtra("person");
                initLib();
            } else if (info.getScheduleID().equals("TJSQ")) {
                sp_state.setImageResource(R.mipmap.shenpizhong);
                spBX_Rl.setVisibility(View.GONE);
            } else if (info.getScheduleID().equals("SHBH")) {
                BX_ReasonTV.setText("驳回原因");
                sp_state.setImageResource(R.mipmap.shenpibohui);
                spBX_Rl.setVisibility(View.VISIBLE);
                BX_Reason.setVisibility(View.VISIBLE);
                BX_Reason.setEnabled(false);
                BX_Reason.setText(Comm.getData(info.getReplyContent()));
                GetGuarantee();
            }
        }
    }

    @OnClick({
            R.id.iv_title_back,
            R.id.ZXSL_YYBtn
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            // The button's text decides its role: GetGuarantee relabels it with the submit text,
            // and any other text starts the face-detection permission flow.
            case R.id.ZXSL_YYBtn:
                if (ZXSL_YYBtn.getText().toString().equals("提交")) {
                    if (isPass()) {
                        sureSubmit();
                    }
                } else {
                    initPermission(permissions1);
                }
                break;
        }
    }

    /**
     * Asks for confirmation; only the positive button starts the upload.
     */
    private void sureSubmit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定提交么?");
        builder.setPositiveButton(
                "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SubmitBusinessImage();
                    }
                }
        );
        builder.setNegativeButton(
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }
        );
        builder.show();
    }

    /**
     * Returns false with a toast if no image list was loaded or any item still has loca "false";
     * e.g. with three items where the second was never replaced, the loop stops at index 1.
     */
    private boolean isPass() {
        boolean flag = true;
        if (list == null) {
            Log.e("warn", list + "null");
            flag = false;
            Toast.makeText(QuasaVanDetails.this, "请选择需要替换的图片", Toast.LENGTH_SHORT).show();
        } else {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getLoca().equals("false")) {
                        Log.e("warn", i + "false");
                        flag = false;
                        Toast.makeText(QuasaVanDetails.this, "请选择需要替换的图片", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Must run before setFaceConfig reads the SDK's config, which is why init calls it in the
     * face-detection mode.
     */
    private void initLib() {
        FaceSDKManager.getInstance().initialize(
                this,
                Config.licenseID,
                Config.licenseFileName
        );
    }

    /**
     * CheckPermissionUtils returns the permissions still missing; an empty array means all are
     * granted and detection starts at once.
     */
    private void initPermission(String[] permissions) {
        String[] Perm = CheckPermissionUtils.checkPermission(this, permissions);
        if (Perm.length == 0) {
            startItemActivity(FaceDetectExpActivity.class);
        } else {
            chechVersion(Perm);
        }
    }

    /**
     * Asks the user through RxPermissions; a denial shows a toast and calls initPermission again,
     * which asks again unless the permission was refused for good, so detection starts only once
     * the camera permission is granted.
     */
    private void chechVersion(String[] Perm) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Perm)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            startItemActivity(FaceDetectExpActivity.class);
                        } else {
                            Toast.makeText(getApplicationContext(), "请同意该权限，否则无法办理相关业务", Toast.LENGTH_SHORT).show();
                            if (CheckPermissionUtils.canAskAgain(QuasaVanDetails.this, permissions1)) {
                                initPermission(permissions1);
                            }
                        }
                    }
                });
    }

    /**
     * 展示界面
     *
     * @param item
     */
    private void startItemActivity(Class item) {
        // Applies the detection settings to the SDK before launching so the started activity sees
        // them; person is forwarded and the result returns to onActivityResult with request code
        // 0.
        setFaceConfig();
        Intent intent1 = new Intent(this, item);
        intent1.putExtra("person", person);
        startActivityForResult(intent1, 0);
    }

    private void setFaceConfig() {
        // Reads the SDK's shared config, overrides liveness and quality settings, then writes it
        // back; the liveness list and random flag come from static fields of ExampleApplication.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        config.setLivenessTypeList(ExampleApplication.livenessList);
        config.setLivenessRandom(ExampleApplication.isLivenessRandom);
        config.setBlurnessValue(0.5f);
        config.setBrightnessValue(40);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code alone, so any child started here can trigger them: 9001
        // opens YuYueFirstBu with person, 9002 shows a toast, and 1 is passed up to the caller as
        // 100 before closing.
        if (resultCode == 9001) {
            Intent intent = new Intent(this, YuYueFirstBu.class);
            intent.putExtra("person", person);
            startActivityForResult(intent, 0);
        } else if (resultCode == 9002) {
            Toast.makeText(this, "采集图像失败", Toast.LENGTH_SHORT).show();
        } else if (resultCode == 1) {
            Intent intent = new Intent();
            setResult(100, intent);
            finish();
        }
        // 1004: 图片选择器返回结果
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Only a picker result for REQUEST_CODE_SELECT carrying an image list is used, and
            // only once list exists, since han writes into it.
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && list != null) {
                    compressPickedImage();
                }
            }
        }
    }

    /**
     * 压缩图片
     */
    private void compressPickedImage() {
        // Only the first picked image is compressed, matching the picker limit of one; the local
        // list shadows the field of the same name and holds just that path.
        progressDialog = new MyProgressDialog(this, false);
        final List<String> list = new ArrayList<>();
        list.add(images.get(0).path);
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Luban leaves files under 70 KB uncompressed and writes results into the
                // PSZX_Update folder of external storage; the filter skips empty paths and GIFs.
                Luban.with(QuasaVanDetails.this)
                        .load(list)
                        .ignoreBy(70)
                        .setTargetDir(Environment.getExternalStorageDirectory() + "/PSZX_Update/")
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // The compressed path replaces the picked path before messaging,
                                // because han reads images.get(0).path.
                                images.get(0).path = file.getPath();
                                Message msg = Message.obtain();
                                msg.obj = "完成";
                                han.sendMessage(msg);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the picked path is left unchanged and han shows the
                                // failure toast.
                                Log.e("warn", e.getMessage() + "abc");
                                Message msg = Message.obtain();
                                msg.obj = "失败";
                                han.sendMessage(msg);
                            }
                        }).launch();
            }
        }.start();
    }

    /***
     * 此接口用于请求获取
     * */
    private void GetGuarantee() {
        // The dialog is cancelled in both callbacks; a response without the success code or
        // without data leaves the button hidden and the grid empty.
        progressDialog = new MyProgressDialog(this, false);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS) //设置读取超时时间
                .writeTimeout(60, TimeUnit.SECONDS) //设置写的超时时间
                .build();
        final Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(Path.get_basePath())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())//添加Gson转换器，将json数据转换为实体类
                .build();
        //创建接口的实例
        final Project_Interface request = retrofit.create(Project_Interface.class);
        Map<String, String> map = new HashMap<>();
        // The item is identified by businessID, taken from the item's ID.
        map.put("businessID", info.getID());
        //创建请求
        Call<GetGuaranteeBean> call = request.GetGuarantee(map);
        call.enqueue(new Callback<GetGuaranteeBean>() {
            @Override
            public void onResponse(Call<GetGuaranteeBean> call, Response<GetGuaranteeBean> response) {
                Comm.cancelDialog(progressDialog);
                if (response != null && response.body() != null && response.body().getMsgCode() != null) {
                    // Success needs msgCode "1" and a non-empty list; only then does the button
                    // switch to submit mode and the picker get configured.
                    if (response.body().getMsgCode().equals("1")) {
                        if (response.body().getData() != null && response.body().getData().size() != 0) {
                            ZXSL_YYBtn.setVisibility(View.VISIBLE);
                            ZXSL_YYBtn.setText("提交");
                            initImagePicker();
                            OnUi(response.body().getData());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetGuaranteeBean> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                Comm.ToastUtils(getApplicationContext(), getResources().getString(R.string.netError));
            }
        });
    }

    /**
     * Keeps the server list as the screen's list and marks every item as not yet replaced, so
     * isPass blocks submission until each has a new image. The adapter is created once and gets
     * dialogControl to report taps on a cell's replace control.
     */
    private void OnUi(List<GetGuaranteeChildBean> list1) {
        list = list1;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setLoca("false");
        }
        if (mAdapter == null) {
            mAdapter = new QuasaVanDetailsAdapter(this, list, dialogControl);
            d_mGridView.setAdapter(mAdapter);
            d_mGridView.setOnItemClickListener(new gridviewListener());
        }
    }

    /**
     * Configures the shared ImagePicker instance that ImageGridActivity uses; the selection limit
     * is maxImgCount.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * The dialog is shown only while the activity is not finishing, but it is returned either way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Opens the viewer for server images with the URL list and start index.
     */
    public void imageBrower(ArrayList<String> urls2, int picindex) {
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", picindex);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    private QuasaVanDetailsAdapter.SC_PhotoControl dialogControl = new QuasaVanDetailsAdapter.SC_PhotoControl() {
        @Override
        public void onShowDialog() {
        }

        @Override
        public void getPosition(View v, int position) {
            // Stores the tapped cell before opening the picker so the returned image lands in that
            // cell.
            pos = position;
            List<String> names = new ArrayList<>();
            names.add("拍照");
            names.add("相册");
            showDialog(new SelectDialog.SelectDialogListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                    // Both options open ImageGridActivity with REQUEST_CODE_SELECT, and the first
                    // adds the TAKE flag to go straight to the camera. The limit is set again
                    // because the picker instance is shared.
                    switch (p) {
                        case 0: // 相机拍摄
                            ImagePicker.getInstance().setSelectLimit(maxImgCount);
                            Intent intent = new Intent(QuasaVanDetails.this, ImageGridActivity.class);
                            intent.putExtra("TAKE", true); // 是否是直接打开相机
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
                            break;
                        case 1: // 本地图片
                            ImagePicker.getInstance().setSelectLimit(maxImgCount);
                            Intent intent1 = new Intent(QuasaVanDetails.this, ImageGridActivity.class);
                            startActivityForResult(intent1, REQUEST_CODE_SELECT);
                            break;
                        case 2: // 取消
                            break;
                    }
                }
            }, names);
        }
    };

    /**
     * 监听函数
     */
    private class gridviewListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
            // Shows the cell's current image: a URL containing "http:" is an unchanged server
            // image opened by imageBrower, and anything else is a local compressed file opened by
            // LocaImageShow. The pos here is the tapped row, not the field.
            ArrayList<String> list_image = new ArrayList<>();
            list_image.add(list.get(pos).getImageURL());
            if (list.get(pos).getImageURL().contains("http:")) {
                imageBrower(list_image, 0);
            } else {
                Intent intent = new Intent(QuasaVanDetails.this, LocaImageShow.class);
                intent.putExtra("url", list.get(pos).getImageURL());
                startActivity(intent);
            }
        }
    }

    /**
     * 提交需要修改的图片
     */
    private void SubmitBusinessImage() {
        // Runs only after isPass succeeds, so every item holds a local file path.
        progressDialog = new MyProgressDialog(this, false);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS) //设置读取超时时间
                .writeTimeout(60, TimeUnit.SECONDS) //设置写的超时时间
                .build();
        final Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(Path.get_basePath())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())//添加Gson转换器，将json数据转换为实体类
                .build();
        //创建接口的实例
        final Project_Interface request = retrofit.create(Project_Interface.class);
        //新建一个请求体
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        String GroupIDs = "";
        int num = 0;
        // Each item becomes a file part named File1, File2, and so on in list order, and its ID is
        // appended to a comma-separated IDs field in the same order. For items with IDs 5 and 8,
        // the parts are File1 and File2 and IDs is "5,8".
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i).getImageURL());
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            if (GroupIDs.equals("")) {
                GroupIDs = list.get(i).getID();
            } else {
                GroupIDs = GroupIDs + "," + list.get(i).getID();
            }
            num++;
            Log.e("warn", file.getName());
            builder.addFormDataPart("File" + num, file.getName(), requestFile);
        }
        Log.e("warn", GroupIDs);
        builder.addFormDataPart("IDs", GroupIDs);
        List<MultipartBody.Part> parts = builder.build().parts();
        //创建请求
        Call<SubmitBusinessImageBean> call = request.SubmitBusinessImage(parts);
        call.enqueue(new Callback<SubmitBusinessImageBean>() {
            @Override
            public void onResponse(Call<SubmitBusinessImageBean> call, Response<SubmitBusinessImageBean> response) {
                Comm.cancelDialog(progressDialog);
                if (response != null && response.body() != null && response.body().getMsgCode() != null) {
                    // On msgCode "1" the screen reports result code 1 to its caller and closes;
                    // any other code shows the server's message and keeps the screen open.
                    if (response.body().getMsgCode().equals("1")) {
                        Comm.ToastUtils(getApplicationContext(), getResources().getString(R.string.doneSuccess));
                        Intent intent = new Intent();
                        setResult(1, intent);
                        finish();
                    } else {
                        Comm.ToastUtils(getApplicationContext(), response.body().getMsg());
                    }
                } else {
                    Comm.ToastUtils(getApplicationContext(), getResources().getString(R.string.doneError));
                }

            }

            @Override
            public void onFailure(Call<SubmitBusinessImageBean> call, Throwable t) {
                // A network failure only cancels the dialog and shows a toast, leaving the list
                // intact so the user can submit again.
                Comm.cancelDialog(progressDialog);
                Comm.ToastUtils(getApplicationContext(), getResources().getString(R.string.netError));
            }
        });
    }

}
