/*
 * This is the screen where the user attaches photos to each document category of a business before
 * moving on. On creation it asks the server, through Retrofit, for the categories of the business
 * type passed in the "item" extra, and shows one row per category. Tapping a row's upload control
 * opens a shared popup with example images in a banner, remark text, an optional picture-type
 * chooser and a grid of chosen photos. Picked photos are compressed with Luban on a worker thread
 * and reach the grid through a Handler. Submitting the popup copies the chosen paths into the row,
 * and the bottom button runs isPass and sends the filled rows to ZhuYiShiXiang. The popup, its
 * views, selImageList and adapter are built once and reused, with pos naming the row they serve.
 */
package quasavan;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.Path;
import bean.YeWuType;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import gonggonglei.Comm;
import gonggonglei.ExpandListView;
import gonggonglei.ImageShowActivity;
import gonggonglei.MyProgressDialog;

import imagepickerdemo.SelectDialog;
import imagepickerdemo.imageloader.GlideImageLoader;
import imagepickerdemo.wxdemo.ImagePickerAdapter;

import interfaceview.Project_Interface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import listadapter.TiJiaoYaoJianAdapter;

import lvyou.syweitukeji.com.yixianapp.R;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import bratator.QueryBusinessExampleMapperBeanChildChildChild;

//提交要件
public class TiJiaoYaoJian extends AppCompatActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.YJ_mListView)
    ExpandListView YJ_mListView;
    @InjectView(R.id.TJYJ_agreeBtn)
    Button TJYJ_agreeBtn;
    /**
     * Category rows from the server, set in onUI. Each row carries its own image path list and
     * upload flag, which isPass and submitFile read. It stays null until the query succeeds.
     */
    List<QueryBusinessExampleMapperBeanChild> list = null;
    /**
     * Index in list of the row whose popup is open. Every popup action reads and writes
     * list.get(pos).
     */
    private int pos = 0;
    /**
     * Row callback handed to TiJiaoYaoJianAdapter. A tap on the TJYJ_SC view records the row in
     * pos. The first time it builds the popup; after that it reshows the existing one and reloads
     * it for the new row through selectYuLan.
     */
    private TiJiaoYaoJianAdapter.SC_PhotoControl MSC_PhotoControl = new TiJiaoYaoJianAdapter.SC_PhotoControl() {
        @Override
        public void getPosition(View view, int position) {
            pos = position;
            switch (view.getId()) {
                case R.id.TJYJ_SC:
                    // The popup exists only after BD_TimepopWindow has run once. That first run
                    // also creates selImageList and adapter, which selectYuLan relies on.
                    if (popupwindow != null) {
                        popupwindow.showAtLocation(tvMainTitle, Gravity.CENTER, 0, 0);
                        setBackgroundAlpha(0.75f);
                        selectYuLan();
                    } else {
                        BD_TimepopWindow();
                    }
                    break;
            }
        }

        @Override
        public void onShowDialog() {
        }
    };
    /**
     * Example image URLs of the open row, in classify order and then example order. The banner
     * click handler reads from it.
     */
    List<String> list_url = null;
    /**
     * Classify names of the open row, offered as choices by filetype.
     */
    List<String> list_type = null;
    private TextView Tiel1;
    private TextView Tiel2;
    Banner banner;
    private static String[] PERMISSIONS_STORAGE1 = {
            Manifest.permission.READ_CONTACTS
    };
    /**
     * Request code for the picker grid; onActivityResult pairs it with RESULT_CODE_ITEMS.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Request code for the preview screen, paired with RESULT_CODE_BACK.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    private ImagePickerAdapter adapter;
    /**
     * Photos shown in the popup grid for the open row that are not yet committed. submitFile
     * copies their paths into the row.
     */
    private ArrayList<ImageItem> selImageList;
    /**
     * Upper bound on photos in the grid. The picker limit is set to whatever remains, so with 7
     * chosen a new pick allows 93.
     */
    private int maxImgCount = 100;
    TextView TJYJ_MS;
    RecyclerView recyclerView;
    /**
     * Position value that onItemClick treats as the add tile rather than as a photo.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private Bitmap myBitmap = null;
    private Intent mIntent;
    private String XMSZD_ID = null;
    private int rescode = -1;

    /**
     * Delete callback from ImagePickerAdapter. It asks for confirmation before removing the photo
     * at position.
     */
    private ImagePickerAdapter.IDialogControl dialogControl = new ImagePickerAdapter.IDialogControl() {
        @Override
        public void getPosition(View view, final int position) {

            AlertDialog.Builder builder = new AlertDialog.Builder(TiJiaoYaoJian.this);
            builder.setTitle("提示");
            builder.setMessage("要删除这张照片吗？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The photo is removed from the unsaved selection first. The row's saved list
                    // loses an entry only when it also holds that index: with 3 saved paths and 5
                    // selected, deleting position 4 leaves the saved list alone.
                    selImageList.remove(position);
                    adapter.setImages(selImageList);
                    if (list.get(pos).getImageResourceList().size() - 1 >= position) {
                        list.get(pos).getImageResourceList().remove(position);
                        // Keeps the row's upload flag in line with whether any saved path remains.
                        if (list.get(pos).getImageResourceList().size() == 0) {
                            list.get(pos).setShangChuan(false);
                        } else {
                            list.get(pos).setShangChuan(true);
                        }
                        if (mAdapter != null) {
                            mAdapter.updateListView(list);
                        }

                    }
                }
            });
            builder.show();
        }

        @Override
        public void onShowDialog() {

        }
    };
    /**
     * Latest batch returned by the picker or the preview. compressImages rewrites its paths in
     * place, and han appends it to selImageList.
     */
    ArrayList<ImageItem> images = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tijiaoyaojian_layout);
        // Binds the annotated fields and click handlers before init reads tvMainTitle and the
        // other views.
        ButterKnife.inject(this);
        init();
    }

    private YeWuType item;

    private void init() {
        tvMainTitle.setText("提交要件");
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        iv_title_back_.setImageResource(R.mipmap.fanhui);
        // Business type chosen on the previous screen. Its ID filters the server query, and the
        // object is forwarded to ZhuYiShiXiang.
        item = (YeWuType) getIntent().getSerializableExtra("item");
        // Submit stays disabled until either the server returns no categories or submitFile finds
        // every checked row filled.
        TJYJ_agreeBtn.setEnabled(false);

        //查询业务要件示例
        QueryBusinessExampleMapper();
    }

    @OnClick({
            R.id.iv_title_back,
            R.id.TJYJ_agreeBtn
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.TJYJ_agreeBtn:
                // isPass shows its own toast for the first incomplete row and blocks navigation.
                if (isPass()) {
                    // Puts the rows, now carrying image paths, back into the response bean.
                    // Without a stored response, an empty bean is sent instead.
                    if (info != null && list != null) {
                        info.setData(list);
                    } else {
                        info = new QueryBusinessExampleMapperBean();
                        info.setData(new ArrayList<QueryBusinessExampleMapperBeanChild>());
                    }
                    Intent intent = new Intent(TiJiaoYaoJian.this, ZhuYiShiXiang.class);
                    intent.putExtra("list", info);
                    intent.putExtra("item", item);
                    intent.putExtra("person", getIntent().getSerializableExtra("person"));
                    // Uses request code 0. Any result code of 1 coming back makes onActivityResult
                    // close this screen as well.
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    /**
     * Checks rows in order and stops at the first failure. ReqFlag "1" rows need as many images as
     * examples across all their classifies, so classifies with 2 and 3 examples need 5. ReqFlag
     * "2" rows are not checked. Other rows need at least one image and, when a file type was
     * chosen, at least as many images as that classify has examples.
     */
    private boolean isPass() {
        List<QueryBusinessExampleMapperBeanChild> list_img = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getReqFlag().equals("1")) {
                    if (list.get(i).getImageResourceList().size() == 0) {
                        Toast.makeText(TiJiaoYaoJian.this, "请上传" + list.get(i).getClassifyName() + "图片", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        int num = 0;
                        for (int k = 0; k < list.get(i).getClassifies().size(); k++) {//获取大类下小类数量
                            num = num + list.get(i).getClassifies().get(k).getExamples().size();
                        }
                        if (list.get(i).getImageResourceList().size() < num) {
                            Toast.makeText(TiJiaoYaoJian.this, "缺少" + list.get(i).getClassifyName() + "图片", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                } else if (list.get(i).getReqFlag().equals("2")) {

                } else {
                    if (list.get(i).getImageResourceList().size() == 0) {
                        Toast.makeText(TiJiaoYaoJian.this, "请上传" + list.get(i).getClassifyName() + "图片", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        List<QueryBusinessExampleMapperBeanChildChild> list_1 = list.get(i).getClassifies();
                        for (int h = 0; h < list_1.size(); h++) {
                            List<QueryBusinessExampleMapperBeanChildChildChild> Examples = list_1.get(h).getExamples();
                            String typeNmae = list_1.get(h).getName();
                            // Rows with no chosen type pass as soon as they hold any image.
                            if (list.get(i).getFileType() != null) {
                                if (list.get(i).getFileType().equals(typeNmae) && list.get(i).getImageResourceList().size() < Examples.size()) {
                                    Toast.makeText(TiJiaoYaoJian.this, "缺少" + list.get(i).getClassifyName() + "中" + typeNmae + "图片请仔细核对", Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // A null list means the category query never produced data.
            Toast.makeText(TiJiaoYaoJian.this, "未获取到有效数据", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Full response of the category query, kept so its data can carry the filled rows to the next
     * screen.
     */
    QueryBusinessExampleMapperBean info;

    private MyProgressDialog progressDialog;

    //查询业务要件示例
    private void QueryBusinessExampleMapper() {
        // Built here and passed to Comm.cancelDialog from both callbacks.
        progressDialog = new MyProgressDialog(this, false);
        // All three timeouts use the same Path.getconnectTime() value, read as seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Path.getconnectTime(), TimeUnit.SECONDS)
                .readTimeout(Path.getconnectTime(), TimeUnit.SECONDS)
                .writeTimeout(Path.getconnectTime(), TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // 创建网络访问接口的实现
        Project_Interface request = retrofit.create(Project_Interface.class);
        // Without an item ID, the request goes out with no businessType parameter.
        Map<String, String> map = new HashMap<>();
        if (item != null && item.getID() != null) {
            map.put("businessType", item.getID());
        }
        // 创建请求响应的Call
        Call<QueryBusinessExampleMapperBean> call = request.QueryBusinessExampleMapper(map);

        // Runs asynchronously. The callbacks touch views, which works because Retrofit on Android
        // delivers callbacks on the main thread.
        call.enqueue(new Callback<QueryBusinessExampleMapperBean>() {
            @Override
            public void onResponse(Call<QueryBusinessExampleMapperBean> call, Response<QueryBusinessExampleMapperBean> response) {
                Comm.cancelDialog(progressDialog);
                // A missing response, body or data shows the generic information error. A msgCode
                // other than "1" shows the server's own message.
                if (response != null && response.body() != null && response.body().getData() != null) {
                    // 得到响应后 显示数据
                    if (response.body().getMsgCode().equals("1")) {
                        Log.e("warn", "成功");
                        if (response.body().getData() != null) {
                            info = response.body();
                            // An empty category list leaves nothing to upload, so the submit
                            // button is enabled at once.
                            if (response.body().getData().size() == 0) {
                                TJYJ_agreeBtn.setEnabled(true);
                            }
                            // The rows are handed to onUI only after info is stored, so the submit
                            // path can later write them back into it.
                            onUI(response.body().getData());
                        }

                    } else {
                        Comm.ToastUtils(TiJiaoYaoJian.this, response.body().getMsg());
                    }
                } else {
                    Comm.ToastUtils(TiJiaoYaoJian.this, getResources().getString(R.string.getInformationError));
                }
            }

            @Override
            public void onFailure(Call<QueryBusinessExampleMapperBean> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                Comm.ToastUtils(TiJiaoYaoJian.this, getResources().getString(R.string.netError));
            }
        });
    }

    TiJiaoYaoJianAdapter mAdapter;

    /**
     * Adopts the server list as the rows and gives each row an empty image list and a false upload
     * flag. From then on, isPass and submitFile always find a non-null list.
     */
    private void onUI(List<QueryBusinessExampleMapperBeanChild> data) {
        list = data;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setImageResourceList(new ArrayList<String>());
            list.get(i).setShangChuan(false);
        }
        // The adapter receives this same list object, and later updateListView calls pass the
        // mutated rows back to it.
        mAdapter = new TiJiaoYaoJianAdapter(this, list, MSC_PhotoControl);
        YJ_mListView.setAdapter(mAdapter);
        Comm.setListViewHeightBasedOnChildren(YJ_mListView);
    }

    /**
     * Popup views found in BD_TimepopWindow. filetypeRL and filetypeS_hx are shown only when the
     * open row has more than one classify, and filetypeS holds the chosen type name.
     */
    TextView filetypeS_hx;
    ImageView file_TYPE_iv;
    TextView filetypeS;
    RelativeLayout filetypeRL;

    /**
     * Reloads the existing popup for row pos. It loads the row's saved paths into the grid, resets
     * the type chooser to the row's saved type, and rebuilds the example URLs, classify names and
     * remark text. Remarks are deduplicated in first-seen order, so examples with remarks a, a, b
     * give the text "a\nb\n".
     */
    private void selectYuLan() {
        list_url = null;
        list_type = null;
        // Clearing before refilling stops photos of the previously open row from carrying over.
        selImageList.clear();
        adapter.setImages(selImageList);
        ArrayList<ImageItem> list1 = new ArrayList<>();
        if (list.get(pos).getImageResourceList().size() != 0) {
            for (int i = 0; i < list.get(pos).getImageResourceList().size(); i++) {
                ImageItem item = new ImageItem();
                item.path = list.get(pos).getImageResourceList().get(i);
                list1.add(item);
            }
            selImageList.addAll(list1);
            adapter.setImages(selImageList);
        }


        Tiel2.setText(Comm.getData(list.get(pos).getClassifyName()));
        List<QueryBusinessExampleMapperBeanChildChild> list_ = list.get(pos).getClassifies();
        list_url = new ArrayList<>();
        List<String> list_title = new ArrayList<>();
        List<String> list_msg = new ArrayList<>();
        // The type chooser appears only when the row has two or more classifies; with one classify
        // no type is needed.
        if (list_.size() > 1) {
            filetypeRL.setVisibility(View.VISIBLE);
            filetypeS_hx.setVisibility(View.VISIBLE);
            // Cleared first so a type chosen for another row does not show here.
            filetypeS.setText("");
            if (list.get(pos).getFileType() != null) {
                filetypeS.setText(list.get(pos).getFileType());
            }

        } else {
            filetypeRL.setVisibility(View.GONE);
            filetypeS_hx.setVisibility(View.GONE);
        }
        list_type = new ArrayList<>();
        for (int i = 0; i < list_.size(); i++) {//获取大类下小类数量
            List<QueryBusinessExampleMapperBeanChildChildChild> Examples = list_.get(i).getExamples();
            list_type.add(list_.get(i).getName());
            for (int j = 0; j < Examples.size(); j++) {//获取小类下示例数量
                list_url.add(Examples.get(j).getImageURL());
                list_title.add("");
                boolean iseq = false;
                for (int k = 0; k < list_msg.size(); k++) {
                    if (list_msg.get(k).equals(Examples.get(j).getRemark())) {
                        iseq = true;
                    }
                }
                if (!iseq) {
                    list_msg.add(Examples.get(j).getRemark());
                }
            }
        }
        String msg = "";
        for (int i = 0; i < list_msg.size(); i++) {
            msg = msg + list_msg.get(i) + "\n";
        }
        TJYJ_MS.setText(msg);
        TJYJ_MS.setText(msg);
        // Pushes the rebuilt URLs and blank titles into the banner that setBannerType already
        // started.
        banner.update(list_url, list_title);
    }

    PopupWindow popupwindow;

    /**
     * Builds the popup on the first upload tap. It inflates the layout, finds the views, fills the
     * banner for row pos, wires the back and submit buttons, sets up the picker and grid, and
     * shows the window centred over the title. Later taps only reshow the PopupWindow kept in
     * popupwindow.
     */
    private void BD_TimepopWindow() {
        list_url = null;
        list_type = null;
        // Dims the activity behind the popup; the dismiss listener below restores full opacity.
        setBackgroundAlpha(0.75f);
        WindowManager wm = (WindowManager) this
                .getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // Popup width is the screen width in pixels minus 100, for example 980 on a 1080 px wide
        // screen.
        int width = dm.widthPixels;
        View view = LayoutInflater.from(TiJiaoYaoJian.this).inflate(R.layout.tijiaoyaojian_shangchuantupian_layout, null);
        banner = (Banner) view.findViewById(R.id.banner);
        TJYJ_MS = (TextView) view.findViewById(R.id.TJYJ_MS);
        filetypeRL = (RelativeLayout) view.findViewById(R.id.filetypeRL);
        filetypeS = (TextView) view.findViewById(R.id.filetypeS);
        file_TYPE_iv = (ImageView) view.findViewById(R.id.file_TYPE_iv);
        filetypeS_hx = (TextView) view.findViewById(R.id.filetypeS_hx);
        // Uses banner, TJYJ_MS and the filetype views, so it must run after the lookups above.
        setBannerType();
        ImageButton dialog_back = (ImageButton) view.findViewById(R.id.dialog_back);
        dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelP();
            }
        });
        Button TJYJ_btnSubmit = (Button) view.findViewById(R.id.TJYJ_btnSubmit);
        TJYJ_btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the row has several classifies, a type must be chosen before the photos are
                // accepted.
                if (filetypeRL.getVisibility() == View.VISIBLE) {
                    if (filetypeS.getText().toString().equals("")) {
                        Toast.makeText(TiJiaoYaoJian.this, "请选择图片类型", Toast.LENGTH_SHORT).show();
                    } else {
                        submitFile();
                    }
                } else {
                    submitFile();
                }

            }
        });
        Tiel1 = (TextView) view.findViewById(R.id.Tiel1);
        Tiel2 = (TextView) view.findViewById(R.id.Tiel2);
        Tiel1.setText("上传一");
        Tiel2.setText(Comm.getData(list.get(pos).getClassifyName()));
        recyclerView = (RecyclerView) view.findViewById(R.id.SC_gridview);
//      图片选择器初始化
        initImagePicker();
//      Recyclerview控件初始化
        initWidget();
        // The true argument makes the window focusable, so it takes key and touch input while
        // shown.
        popupwindow = new PopupWindow(view, width - 100,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置pop的触屏焦点，这样Pop上的控件才能响应事件
        popupwindow.setTouchable(true);
        // 下面三行主要是为了设置pop菜单弹出时，主界面不响应事件，pop消失后，主界面正常响应事件
        popupwindow.setOutsideTouchable(false);
        popupwindow.setFocusable(true);
        // Returns false, so every touch carries on to the popup's own views.
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                Log.i("mengdd", "onTouch : ");
                return false;
            }
        });
        // Dismissal through any path, including cancelP, restores the window alpha to 1.
        popupwindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        setBackgroundAlpha(1f);
                    }
                });
        // 设置弹出窗体的背景
        popupwindow.setBackgroundDrawable(getResources().getDrawable(
                R.color.white));

        //设置popupwindow窗口显示的位置 根据parent
        popupwindow.showAtLocation(tvMainTitle, Gravity.CENTER, 0, 0);

    }

    /**
     * Fills the banner and remark text for row pos when the popup is first built. It uses the same
     * URL, classify name and deduplicated remark rules as selectYuLan, then starts autoplay with a
     * 5000 ms delay.
     */
    private void setBannerType() {
        List<QueryBusinessExampleMapperBeanChildChild> list_ = list.get(pos).getClassifies();
        list_url = new ArrayList<>();
        List<String> list_title = new ArrayList<>();
        List<String> list_msg = new ArrayList<>();
        if (list_.size() > 1) {
            filetypeRL.setVisibility(View.VISIBLE);
            filetypeS_hx.setVisibility(View.VISIBLE);
        } else {
            filetypeRL.setVisibility(View.GONE);
            filetypeS_hx.setVisibility(View.GONE);
        }
        list_type = new ArrayList<>();
        for (int i = 0; i < list_.size(); i++) {//获取大类下小类数量
            List<QueryBusinessExampleMapperBeanChildChildChild> Examples = list_.get(i).getExamples();
            list_type.add(list_.get(i).getName());
            for (int j = 0; j < Examples.size(); j++) {//获取小类下示例数量
                list_url.add(Examples.get(j).getImageURL());
                list_title.add("");
                boolean iseq = false;
                for (int k = 0; k < list_msg.size(); k++) {
                    if (list_msg.get(k).equals(Examples.get(j).getRemark())) {
                        iseq = true;
                    }
                }
                if (!iseq) {
                    list_msg.add(Examples.get(j).getRemark());
                }
            }
        }
        // Tapping the type text opens the choice dialog; any exception from it is logged rather
        // than thrown.
        filetypeS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.e("warn", "类型");
                    filetype();
                } catch (Exception e) {
                    Log.e("warn", e.getMessage() + "getMessage");
                }

            }
        });
        String msg = "";
        for (int i = 0; i < list_msg.size(); i++) {
            msg = msg + list_msg.get(i) + "\n";
        }
        TJYJ_MS.setText(msg);
//        设置banner的样式
        banner.setBannerStyle(3);
//          设置图片加载器
        banner.setImageLoader(new GlideLoader());
//          设置图片集合
        banner.setImages(list_url);
//      设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
//          设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(list_title);
//          设置轮播时间
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
//          设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
//          banner设置方法全部调用完毕时最后调用
        banner.start();
        //  轮播图点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (list_url != null) {
                    // Opens all example images in ImageShowActivity at the tapped one.
                    ArrayList<String> urls2 = new ArrayList<String>();
                    urls2.addAll(list_url);
                    imageBrower(urls2, position);
                }
            }
        });
    }

    /**
     * Opens ImageShowActivity with the given URLs, the starting index and type 0.
     */
    public void imageBrower(ArrayList<String> urls2, int picindex) {
        Intent intent = new Intent(this, ImageShowActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", picindex);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    /**
     * Changes the alpha of this activity's whole window: 0.75 while the popup shows and 1 after it
     * closes.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 点击提交
     */
    private void submitFile() {
        // A null selection and an empty one both only show a toast and keep the popup open.
        if (selImageList == null) {
            Toast.makeText(TiJiaoYaoJian.this, "请选择图片", Toast.LENGTH_SHORT).show();
        } else if (selImageList.size() == 0) {
            Toast.makeText(TiJiaoYaoJian.this, "请选择图片", Toast.LENGTH_SHORT).show();
        } else {
            // cz stays true only if every row other than ReqFlag "2" already holds an image. It
            // decides whether the bottom submit button gets enabled.
            boolean cz = true;
            // Backup of the row's saved paths, restored if the type check below rejects the new
            // selection.
            List<String> list_d = new ArrayList<>();
            list_d.addAll(list.get(pos).getImageResourceList());
            // The row's list is replaced wholesale by the current selection, so deletions made in
            // the grid are committed too.
            list.get(pos).getImageResourceList().clear();
            for (int i = 0; i < selImageList.size(); i++) {
                list.get(pos).getImageResourceList().add(selImageList.get(i).path);
                Log.e("warn", selImageList.get(i).path + "selImageList");
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getReqFlag().equals("1")) {
                    if (list.get(i).getImageResourceList().size() == 0) {
                        cz = false;
                    }

                } else if (list.get(i).getReqFlag().equals("2")) {

                } else {
                    if (list.get(i).getImageResourceList().size() == 0) {
                        cz = false;
                    } else {
                        // For each such row i, this check reads the open row pos and the chosen
                        // type text. If the selection has fewer photos than the chosen classify's
                        // examples, the backup is restored and the popup stays open; a classify
                        // with 3 examples rejects 2 photos.
                        List<QueryBusinessExampleMapperBeanChildChild> list_ = list.get(pos).getClassifies();
                        for (int h = 0; h < list_.size(); h++) {
                            List<QueryBusinessExampleMapperBeanChildChildChild> Examples = list_.get(h).getExamples();
                            String typeNmae = list_.get(h).getName();
                            if (filetypeS.getText().toString().equals(typeNmae)) {
                                if (list.get(pos).getImageResourceList().size() < Examples.size()) {
                                    Toast.makeText(TiJiaoYaoJian.this, "缺少" + typeNmae + "图片请仔细核对", Toast.LENGTH_SHORT).show();
                                    list.get(pos).setImageResourceList(list_d);
                                    return;
                                } else {
                                    // The accepted type is saved on the row, where selectYuLan and
                                    // isPass read it later.
                                    list.get(pos).setFileType(filetypeS.getText().toString());
                                }
                            }
                        }
                    }
                }
            }
            // Reaching here always marks the row uploaded and closes the popup, even when cz is
            // false.
            list.get(pos).setShangChuan(true);
            if (mAdapter != null) {
                mAdapter.updateListView(list);
            }
            cancelP();
            // The button is only ever enabled here; nothing in this method disables it again.
            if (cz) {
                TJYJ_agreeBtn.setBackgroundColor(getResources().getColor(R.color.blue));
                TJYJ_agreeBtn.setEnabled(true);
                TJYJ_agreeBtn.setText("提 交");
            }


        }
    }

    /**
     * Dismissing triggers the listener that restores the window alpha.
     */
    private void cancelP() {
        if (popupwindow != null) {
            popupwindow.dismiss();
        }
    }

    /**
     * Configures the shared ImagePicker singleton: camera shown, cropping off, selection limit
     * maxImgCount. The crop frame and output sizes only take effect if cropping is turned on.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    private void initWidget() {
        // This is the only place a new list is made. Later code clears and refills this same
        // object, because the adapter was given it.
        selImageList = new ArrayList<>();
        /** 创建适配器 */
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount, dialogControl);
        adapter.setOnItemClickListener(this);
        // Four photos per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows the camera/album chooser unless the activity is finishing; the dialog is returned
     * either way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!this.isFinishing()) {
            dialog.show();

        }
        return dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                //弹出提示框
                List<String> names = new ArrayList<>();
                names.add("拍照");
                names.add("相册");
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Item 0 opens ImageGridActivity with TAKE set so the camera opens
                        // directly; item 1 opens the album grid. Both cap the pick at the number
                        // of photos still allowed.
                        switch (position) {
                            case 0:

                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent = new Intent(TiJiaoYaoJian.this, ImageGridActivity.class);
                                intent.putExtra("TAKE", true);  //是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                Intent intent1 = new Intent(TiJiaoYaoJian.this, ImageGridActivity.class);
                                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                break;
                        }
                    }
                }, names);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // The preview gets the adapter's current images and the tapped position; on
                // return, onActivityResult replaces the selection with what remains.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code first, then checks which request it belongs to.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//再次选择照片
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images == null) {
                    return;
                } else {
                    Log.e("warn", images.get(0).path + "1111111111111111111111111111111111111111");
                    // Picked photos are compressed before being shown; han appends them once every
                    // file is done.
                    compressImages();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {//确定
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // Preview results replace the whole selection, since photos may have been
                    // removed there.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == 1) {
            Intent intent = new Intent();
            setResult(1, intent);
            finish();
        }
    }

    private void upImageState(boolean b) {
        if (list.get(pos).getImageResourceList().size() == 0) {
            list.get(pos).setShangChuan(b);
            mAdapter.updateListView(list);
        }
    }

    /**
     * Count of finished files in the running batch, compressed or failed. onSuccess also uses it as
     * the index of the image to update, since the results arrive in input order.
     */
    int num = 0;
    // 压缩结束后把图片加入已选列表
    Handler han = new Handler() {
        // Created on the thread that builds the activity, so messages posted from the compression
        // callbacks are handled there, where the grid can be changed. It appends the whole images
        // batch to the selection.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            Comm.cancelDialog(progressDialog);
            Log.e("warn", images.size() + "images.size()");
            selImageList.addAll(images);
            adapter.setImages(selImageList);
        }
    };

    /**
     * Compresses every path in images on a new thread with Luban, writing into PSZX_Update on
     * external storage. Files below the ignoreBy size, GIFs and empty paths are not compressed.
     * Each success stores its output at index num, so results are taken to arrive in input order;
     * a failure keeps the original path at its index. After the last one, such as the third of
     * three, han is messaged.
     */
    private void compressImages() {
        // Reset so a new batch starts writing at index 0.
        num = 0;
        progressDialog = new MyProgressDialog(this, false);
        // Local list of source paths; it shadows the field list, which plays no part here.
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            list.add(images.get(i).path);
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                Luban.with(TiJiaoYaoJian.this)
                        .load(list)                                   // 传人要压缩的图片列表
                        .ignoreBy(100)                                  // 忽略不压缩图片的大小
                        .setTargetDir(Environment.getExternalStorageDirectory()
                                + "/PSZX_Update/")                        // 设置压缩后文件存储位置
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Returning false skips compression for that path.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })                                              //设置压缩规则
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // Images are updated in place, so han appends the same objects
                                // carrying their new paths.
                                images.get(num).path = file.getPath();
                                num++;
                                if (num == images.size()) {
                                    Message message = Message.obtain();
                                    message.obj = "完成";
                                    han.sendMessage(message);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("warn", e.getMessage() + "abc");
                                num++;
                                if (num == images.size()) {
                                    Message message = Message.obtain();
                                    message.what = 0;
                                    han.sendMessage(message);
                                }
                            }
                        }).launch();    //启动压缩
            }
        };
        thread.start();
    }

    //图片类型选择菜单
    private PopupMenuView mPopupMenuView3;

    private void setZBTYPE_Meau1() {
        mPopupMenuView3 = new PopupMenuView(this);
        mPopupMenuView3.setOnMenuClickListener(new TiJiaoYaoJian.OnOptionMenuClickListener3());
        mPopupMenuView3.setMenuItems(getZBTYPE_item1());
        mPopupMenuView3.setSites(3, 1, 0, 2);

        mPopupMenuView3.setOrientation(LinearLayout.VERTICAL);
        //设置选项菜单背景
        mPopupMenuView3.setBackgroundDrawable(getResources().getDrawable(R.color.background));
        mPopupMenuView3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        mPopupMenuView3.show(file_TYPE_iv);
    }

    /**
     * Writes the tapped menu title into filetypeS and reports the click as handled.
     */
    private class OnOptionMenuClickListener3 implements OptionMenuView.OnOptionMenuClickListener {
        @Override
        public boolean onOptionMenuClick(int position, OptionMenu menu) {
            filetypeS.setText(menu.getTitle());
            return true;
        }
    }

    /**
     * Builds one menu item per classify name in list_type.
     */
    private List<OptionMenu> getZBTYPE_item1() {
        List<OptionMenu> list_yw = new ArrayList<>();

        for (int i = 0; i < list_type.size(); i++) {
            list_yw.add(new OptionMenu(list_type.get(i)));
        }
        return list_yw;
    }

    String[] arr = null;

    //图片类型选择
    private void filetype() {
        // Copies list_type into an array and shows a single-choice dialog with nothing
        // preselected. Choosing an item writes its name into filetypeS and closes the dialog. Does
        // nothing while list_type is null.
        arr = null;
        if (list_type != null) {
            arr = new String[list_type.size()];
            for (int i = 0; i < list_type.size(); i++) {
                arr[i] = list_type.get(i);
            }
            AlertDialog.Builder builderPjName = new AlertDialog.Builder(TiJiaoYaoJian.this);
            builderPjName.setTitle("请选择");
            builderPjName.setSingleChoiceItems(arr, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    filetypeS.setText(arr[i]);
                    dialogInterface.dismiss();
                }
            });
            Log.e("warn", "975");
            builderPjName.show();
        }

    }
}
