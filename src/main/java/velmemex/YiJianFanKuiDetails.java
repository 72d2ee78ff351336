/*
 * Screen for a feedback item that runs in one of two modes, chosen by the "info" intent extra: a
 * read-only view of an existing entry, or a form for a new one. In detail mode it fills the title
 * and content from the passed YJFKBeanChildC, shows the reply for some states, and fetches the
 * attached image URLs into a grid that opens a full-screen viewer. In add mode it lets the user
 * pick up to maxImgCount images through ImagePicker and checks the two text fields. It then
 * compresses the images with Luban and posts everything as a multipart form through Retrofit.
 * Compression callbacks return control through the han Handler, which starts the upload once every
 * image has a compressed file, and selImageList, Bitmap_list and progressDialog are shared across
 * these steps.
 */
package velmemex;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.Data;
import bean.ImageAddress;
import bean.ImageMapperBean;
import bean.Path;
import bean.RegisteBean;
import bean.YJFKBeanChildC;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;

import gonggonglei.Comm;
import gonggonglei.ImageShowActivity;
import gonggonglei.MyGridView;
import gonggonglei.MyProgressDialog;

import imagepickerdemo.SelectDialog;
import imagepickerdemo.imageloader.GlideImageLoader;
import imagepickerdemo.wxdemo.ImagePickerAdapter;

import interfaceview.Project_Interface;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import listadapter.ImageAdapter;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Also serves as the picker adapter's item click listener, so taps on the image grid arrive in
 * onItemClick.
 */
public class YiJianFanKuiDetails extends AppCompatActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id._gridview)
    RecyclerView recyclerView;
    private Intent mIntent;
    @InjectView(R.id.YJFK_Content)
    EditText YJFK_Content;
    @InjectView(R.id.YJFK_problemName)
    EditText YJFK_problemName;
    @InjectView(R.id.YJFK_problemBtn)
    Button YJFK_problemBtn;
    @InjectView(R.id.fujian)
    TextView fujian;
    @InjectView(R.id.fujian0)
    TextView fujian0;
    @InjectView(R.id.MGridView)
    MyGridView MGridView;//呈现图片
    @InjectView(R.id.YJFK_FkContentRL)
    LinearLayout YJFK_FkContentRL;
    @InjectView(R.id.YJFK_FkContent)
    EditText YJFK_FkContent;
    //选择图片相关----------------------------------------------开始-----------------------------------------------------------------
    private int maxImgCount = 10;
    private Bitmap myBitmap = null;
    /**
     * onItemClick treats this position as the add tile rather than as the index of an existing
     * image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes pair each launched picker screen with its branch in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private static String[] PERMISSIONS_STORAGE1 = {"android.permission.READ_CONTACTS"};
    private ImagePickerAdapter adapter;
    /**
     * Given to ImagePickerAdapter; onShowDialog does nothing, while getPosition asks for
     * confirmation before deleting the image at that position.
     */
    private ImagePickerAdapter.IDialogControl dialogControl = new ImagePickerAdapter.IDialogControl() {
        @Override
        public void onShowDialog() {

        }

        @Override
        public void getPosition(View view, int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(YiJianFanKuiDetails.this);
            builder.setTitle("提示");
            builder.setMessage("要删除这张照片吗？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // position indexes selImageList, and passing the same list back to the adapter
                    // makes the grid drop that cell.
                    selImageList.remove(position);
                    adapter.setImages(selImageList);
                }
            }).show();

        }
    };
    /**
     * The single list behind the picker grid, created only in initWidget, so it stays null in
     * detail mode; the adapter, onActivityResult and compressImages all read or change this same
     * instance.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    //选择图片相关----------------------------------------------结束-----------------------------------------------------------------
    ArrayList<ImageItem> images = null;
    /**
     * Compressed files collected by compressImages; SubmitProblem uploads exactly the files in
     * this list.
     */
    List<File> Bitmap_list = new ArrayList<>();
    private String XMSZD_ID = null;
    /**
     * Replaced each time a request or a compression starts; the latest instance is the one
     * Comm.cancelDialog receives.
     */
    private MyProgressDialog progressDialog;
    /**
     * Submitter taken from the "person" extra; its getIDCard value becomes the SubmitterID form
     * field.
     */
    Data person;
    private int rescode = -1;
    /**
     * Existing entry from the "inf" extra; initData and QueryFeedbackImageMapper run only when it
     * is present.
     */
    YJFKBeanChildC info;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yijianfankuidetails_layout);
        // Views must be bound before init, which uses them at once.
        ButterKnife.inject(this);
        init();
    }

    private void init() {

        tvMainTitle.setText("意见与建议反馈");
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        iv_title_back_.setImageResource(R.mipmap.fanhui);
        // The returned mode picks one of the two branches below; any other value configures
        // nothing here.
        String mode = Comm.getData(getIntent().getStringExtra("info"));
        if (getIntent().getSerializableExtra("person") != null) {
            person = (Data) getIntent().getSerializableExtra("person");
        }
        // Detail mode locks the fields, shows the reply area and loads the stored entry.
        if (mode.equals("详情")) {
            isAddOrDetails(false);
            YJFK_FkContentRL.setVisibility(View.VISIBLE);
            if (getIntent().getSerializableExtra("inf") != null) {
                info = (YJFKBeanChildC) getIntent().getSerializableExtra("inf");
                // Only states "3" and "4" fill the reply text; in other states the field stays
                // empty and remains disabled from isAddOrDetails(false).
                if (info.getState().equals("3") || info.getState().equals("4")) {
                    YJFK_FkContent.setText(info.getReplyContent());
                    YJFK_FkContent.setEnabled(false);
                }
                // The text fields fill at once, while the images arrive later from an asynchronous
                // request.
                initData();
                //加载已提交的照片
                QueryFeedbackImageMapper();
            }
        } else if (mode.equals("添加")) {
            // Add mode sets up the shared ImagePicker settings and selImageList, which onItemClick
            // and onClick depend on.
            YJFK_FkContentRL.setVisibility(View.GONE);
            initImagePicker();
            initWidget();
            isAddOrDetails(true);
        }
    }

    /**
     * Switches between an editable form with the picker grid and submit button and a read-only
     * view with the attachment label and server image grid; the two groups are always shown
     * opposite each other.
     */
    private void isAddOrDetails(boolean isAdd) {
        YJFK_problemName.setEnabled(isAdd);
        YJFK_Content.setEnabled(isAdd);
        YJFK_FkContent.setEnabled(isAdd);
        if (isAdd) {
            recyclerView.setVisibility(View.VISIBLE);
            fujian.setVisibility(View.VISIBLE);
            YJFK_problemBtn.setVisibility(View.VISIBLE);

            fujian0.setVisibility(View.GONE);
            MGridView.setVisibility(View.GONE);

        } else {
            recyclerView.setVisibility(View.GONE);
            fujian.setVisibility(View.GONE);
            YJFK_problemBtn.setVisibility(View.GONE);

            fujian0.setVisibility(View.VISIBLE);
            MGridView.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        YJFK_problemName.setText(info.getTitle());
        YJFK_Content.setText(info.getContent());
    }

    /**
     * The view injector binds this handler to both the back and the submit buttons.
     */
    @OnClick({R.id.iv_title_back, R.id.YJFK_problemBtn})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_title_back://返回按钮
                this.finish();
                break;
            case R.id.YJFK_problemBtn://提交问题
                boolean isPass = isPass();
                if (isPass) {
                    // With images selected, submission waits for compression and continues from
                    // han; without images it posts right away.
                    if (selImageList.size() > 0) {
                        compressImages();
                    } else {
                        SubmitProblem();
                    }
                }

                break;
        }
    }

    /**
     * Only an exactly empty string fails, so text made only of spaces passes; the name is checked
     * first, and at most one toast appears.
     */
    private boolean isPass() {
        boolean valid = false;
        if (YJFK_problemName.getText().toString().equals("")) {
            Toast.makeText(this, "请输入问题名称", Toast.LENGTH_SHORT).show();
        } else if (YJFK_Content.getText().toString().equals("")) {
            Toast.makeText(this, "请输入问题描述", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Returns result code 1 with the name, the content and the current time as extras, then closes
     * the screen.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("problemName", YJFK_problemName.getText().toString());
        intent.putExtra("problemContent", YJFK_Content.getText().toString());
        intent.putExtra("problemTime", getTime());
        setResult(1, intent);

        this.finish();
    }

    private String getTime() {//获取当前时间

        // The pattern gives a date with time to the second, formatted with the China locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String date = sdf.format(new Date());
        return date;
    }

    /*****************************************************获取图片*****************************************************************/
    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings stay in force for later picker
        // screens; onItemClick lowers the select limit again before each launch.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //是否裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素

    }

    private void initWidget() {
        selImageList = new ArrayList<>();
        // The adapter gets the same list instance, so later setImages calls hand back this very
        // list.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount, dialogControl);
        adapter.setOnItemClickListener(this);
        // Four thumbnails per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 弹出选择图片方式对话框
     *
     * @param selectDialogListener ---监听
     * @param names                --- 选项名字（拍照，从相册中选择等）
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener selectDialogListener, List<String> names) {

        // The dialog is shown only while the activity is not finishing, so nothing opens on a
        // closing window; it is returned either way.
        SelectDialog dialog = new SelectDialog(YiJianFanKuiDetails.this, R.style.transparentFrameWindowStyle, selectDialogListener, names);
        if (!YiJianFanKuiDetails.this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {

        // IMAGE_ITEM_ADD opens the camera-or-album choice, and any other position is an index into
        // the current images and opens the preview.
        switch (position) {
            case IMAGE_ITEM_ADD:
                List<String> names = new ArrayList<>();
                names.add("拍照");
                names.add("相册");
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0: // 直接调起相机
                                // Only the free slots may be picked: with maxImgCount 10 and 3
                                // images chosen, the picker allows 7 more.
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent = new Intent(YiJianFanKuiDetails.this, ImageGridActivity.class);
                                intent.putExtra("TAKE", true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent1 = new Intent(YiJianFanKuiDetails.this, ImageGridActivity.class);
                                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                break;
                            default:
                                break;
                        }
                    }

                }, names);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets the full image list and the tapped index; the list it returns
                // replaces the selection in onActivityResult.
                intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result code counts only with its request code: 1004 with REQUEST_CODE_SELECT
        // appends new picks, and 1005 with REQUEST_CODE_PREVIEW replaces the whole selection,
        // because images may have been removed in the preview.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // New picks are appended, not swapped in, so picks build up across launches
                    // within the lowered select limit.
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Clearing and refilling keeps the same list instance that the adapter holds.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    /**
     * Compresses every selected image with Luban; each finished file goes into Bitmap_list, and
     * han gets what=1 once the count matches the number of selected images, while any error sends
     * what=0.
     */
    private void compressImages() {

        progressDialog = new MyProgressDialog(YiJianFanKuiDetails.this, false);

        // Cleared so that files from an earlier attempt are not uploaded again.
        Bitmap_list.clear();
        List<String> LIST_ = new ArrayList<>();
        for (int i = 0; i < selImageList.size(); i++) {
            LIST_.add(selImageList.get(i).path);
        }

        // Luban is given the file paths; ignoreBy(80) leaves files at or under 80 KB as they are,
        // and the filter keeps empty paths and .gif files out of compression.
        Luban.with(this)
                .load(LIST_)
                .ignoreBy(80)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false for an empty path or for any path ending in .gif, in any
                        // letter case.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Bitmap_list.add(file);
                        // Completion is found by count: with 3 selected images, the third
                        // onSuccess sends the message.
                        if (Bitmap_list.size() == selImageList.size()) {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            han.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Message msg = Message.obtain();
                        // what=0 makes han close the dialog and show a toast instead of
                        // submitting.
                        msg.what = 0;
                        han.sendMessage(msg);
                    }
                }).launch();
    }

    /**
     * Created along with the activity, so it handles messages on that thread's looper, and the
     * toasts and SubmitProblem run there.
     */
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // The dialog closes before either branch runs; SubmitProblem then creates a new one.
            Comm.cancelDialog(progressDialog);
            if (what == 1) {
                SubmitProblem();
            } else {
                Toast.makeText(YiJianFanKuiDetails.this, "压缩图片失败", Toast.LENGTH_SHORT).show();
                Log.e("warn", "压缩图片失败");
            }
        }
    };

    /**
     * Posts the form parts through Project_Interface.SubmitProblem; a MsgCode of "1" returns
     * result code 1 and closes the screen, and anything else shows a toast and keeps the form for
     * another try.
     */
    private void SubmitProblem() {

        progressDialog = new MyProgressDialog(YiJianFanKuiDetails.this, false);
        OkHttpClient client;
        // Each call builds a new client and Retrofit instance, with 60-second connect, read and
        // write limits.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Project_Interface request = retrofit.create(Project_Interface.class);
        MultipartBody.Builder builder2 = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder2.addFormDataPart("Title", YJFK_problemName.getText().toString());
        builder2.addFormDataPart("Content", YJFK_Content.getText().toString());
        // Needs person to have come in through the "person" extra.
        builder2.addFormDataPart("SubmitterID", person.getIDCard());
        builder2.addFormDataPart("State", "1");

        // Parts are numbered from 1, so two files become File1 and File2, each sent under its own
        // file name.
        for (int i = 0; i < Bitmap_list.size(); i++) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), Bitmap_list.get(i));
            int num = i + 1;
            builder2.addFormDataPart("File" + num, Bitmap_list.get(i).getName(), requestFile);
        }
        // Only the built parts are passed, so the Retrofit method receives a list of parts rather
        // than a whole body.
        List<MultipartBody.Part> parts = builder2.build().parts();

        Call<RegisteBean> call = request.SubmitProblem(parts);
        call.enqueue(new retrofit2.Callback<RegisteBean>() {
            @Override
            public void onResponse(Call<RegisteBean> call, Response<RegisteBean> response) {
                Comm.cancelDialog(progressDialog);
                if (response != null && response.body() != null) {
                    response.body().show();
                }
                // A missing body or MsgCode counts as a failure with no server message.
                if (response != null && response.body() != null && response.body().getMsgCode() != null) {
                    if (response.body().getMsgCode().equals("1")) {
                        Comm.ToastUtils(YiJianFanKuiDetails.this, "操作成功");
                        Intent intent = new Intent();
                        //返回给显示界面
                        setResult(1, intent);
                        YiJianFanKuiDetails.this.finish();

                    } else {
                        Comm.ToastUtils(YiJianFanKuiDetails.this, "操作失败:" + response.body().getMsg());
                    }
                } else {
                    Comm.ToastUtils(YiJianFanKuiDetails.this, "操作失败");
                }
            }

            @Override
            public void onFailure(Call<RegisteBean> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                Comm.ToastUtils(YiJianFanKuiDetails.this, "网络或服务器连接异常");
            }
        });

    }

    /**
     * Holds URLs in the same order as the grid adapter's data, so a grid position indexes straight
     * into this list; it is only appended to, never cleared.
     */
    private ArrayList<String> list_image = new ArrayList<>();

    /**
     * Asks the server for the image records of info's ID; on success it fills list_image and the
     * grid, and with zero records it hides the attachment label.
     */
    private void QueryFeedbackImageMapper() {

        progressDialog = new MyProgressDialog(YiJianFanKuiDetails.this, false);
        OkHttpClient client;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Project_Interface request = retrofit.create(Project_Interface.class);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("feedbackId", info.getID());
        Call<ImageMapperBean> call = request.QueryFeedbackImageMapper(params);

        call.enqueue(new retrofit2.Callback<ImageMapperBean>() {
            @Override
            public void onResponse(Call<ImageMapperBean> call, Response<ImageMapperBean> response) {
                Comm.cancelDialog(progressDialog);
                // A null response, body or MsgCode shows nothing, while any code other than "1"
                // shows the server's message.
                if (response != null && response.body() != null && response.body().getMsgCode() != null) {
                    if (response.body().getMsgCode().equals("1")) {

                        if (response.body().getData() != null) {
                            List<ImageAddress> Data = response.body().getData();
                            if (Data.size() == 0) {//表示没有附件
                                fujian0.setVisibility(View.GONE);
                            } else {
                                for (int i = 0; i < Data.size(); i++) {
                                    list_image.add(Data.get(i).getImageURL());

                                }
                                // The adapter gets the same data list that produced list_image,
                                // which keeps the positions lined up.
                                MGridView.setAdapter(new ImageAdapter(YiJianFanKuiDetails.this, response.body().getData()));
                                //设置gridview监听
                                MGridView.setOnItemClickListener(new gridviewListener());
                            }
                        }

                    } else {
                        Comm.ToastUtils(YiJianFanKuiDetails.this, response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ImageMapperBean> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                Comm.ToastUtils(YiJianFanKuiDetails.this, getResources().getString(R.string.netError));
            }
        });


    }


    /**
     * Passes a grid tap on to imageBrower along with the shared URL list.
     */
    private class gridviewListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            imageBrower(list_image, position);

        }

    }

    /**
     * Opens ImageShowActivity with all the URLs and the tapped index; type is always sent as 0.
     */
    public void imageBrower(ArrayList<String> urls2, int picindex) {
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", picindex);
        intent.putExtra("type", 0);
        startActivity(intent);
    }
}
