/*
 * Runs the first step of making an appointment. On creation it keeps an optional "person" extra
 * and asks the server for a tip text, which it shows in ZXYY_WXTS. Tapping the type row fetches
 * the business types the first time and shows them in a popup menu, which later taps reuse;
 * picking an item stores the matching YeWuType in type. The Next button opens BrataTorSubmit
 * with person and type only when both are set. A result code of 1 from that screen is passed back
 * to this screen's caller, and this screen then closes.
 */
package bratator;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.Data;
import bean.Path;
import bean.WXTS_Bean;
import bean.YeWuType;
import bean.YeWuTypeD;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;

import interfaceview.Project_Interface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

public class YuYueFirstBu extends AppCompatActivity {
    private MyProgressDialog progressDialog;

    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;

    @InjectView(R.id.ZXYY_TYPE)
    RelativeLayout ZXYY_TYPE;
    @InjectView(R.id.ZXYY_WXTS)
    TextView ZXYY_WXTS;
    @InjectView(R.id.ZXYY_TYPE_Name)
    TextView ZXYY_TYPE_Name;
    @InjectView(R.id.ZXYY_TYPE_iv)
    ImageView ZXYY_TYPE_iv;
    @InjectView(R.id.ZXYY_NextBtn)
    Button ZXYY_NextBtn;

    /**
     * Business types from the last successful query. Menu positions index straight into this list,
     * so it must stay in the order the menu items were built from.
     */
    private List<YeWuType> list = new ArrayList<>();
    /**
     * Stays null until the first query that returns types; onClick checks it to choose between
     * showing the menu and querying again.
     */
    private PopupMenuView mPopupMenuView3;
    /**
     * Type the user picked, null until a menu item is chosen; Next shows a toast and stops while
     * this is null.
     */
    private YeWuType type = null;

    //业务类型选择
    private class OnOptionMenuClickListener3 implements OptionMenuView.OnOptionMenuClickListener {
        /**
         * position is the item's index in the menu, and getZBTYPE_item1 builds the items in list
         * order, so list.get(position) is the chosen type: tapping the second item gives position
         * 1 and list.get(1).
         */
        @Override
        public boolean onOptionMenuClick(int position, OptionMenu menu) {
            ZXYY_TYPE_Name.setText(menu.getTitle());
            type = list.get(position);
            return true;
        }

    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zaixianyuyuefragment_layout);
        // Injection must follow setContentView so the views exist, and must come before init,
        // which uses the injected views.
        ButterKnife.inject(this);
        init();
    }

    /**
     * Set only from the "person" extra; if the caller sends none it stays null, and Next then
     * starts nothing.
     */
    Data person;
    private void init() {
        Intent intent =YuYueFirstBu.this.getIntent();
        tvMainTitle.setText("在线预约");
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        iv_title_back_.setImageResource(R.mipmap.fanhui);

        if(intent.getSerializableExtra("person")!=null){
            person = (Data) intent.getSerializableExtra("person");
        }

        // The request is asynchronous, so ZXYY_WXTS keeps its layout text until a reply with
        // msgCode "1" arrives.
        GetAppointTip();

    }


    @OnClick({R.id.iv_title_back, R.id.ZXYY_TYPE, R.id.ZXYY_NextBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ZXYY_TYPE:
                // Until a query has built the menu, every tap on the row starts a new query; after
                // that the same menu is shown again. The window is dimmed to 0.75 while it is
                // open, and the dismiss listener restores it to 1.
                if(mPopupMenuView3 != null){
                    mPopupMenuView3.show(ZXYY_TYPE_iv);
                    setBackgroundAlpha(0.75f);
                }else{
                    QueryBusinessType();
                }
                break;
            case R.id.ZXYY_NextBtn:
                if(type==null){
                    Toast.makeText(YuYueFirstBu.this,"请选择业务类型",Toast.LENGTH_SHORT).show();
                }else{
                    if (person!=null){
                        Intent intent = new Intent(YuYueFirstBu.this,BrataTorSubmit.class);
                        intent.putExtra("person", person);
                        intent.putExtra("type", type);
                        // Request code 0 is sent, but onActivityResult checks only the result
                        // code.
                        startActivityForResult(intent,0);
                    }
                }

                break;
        }
    }


    private void GetAppointTip() {
        // Each call replaces the dialog held in this field, and both callbacks cancel whichever
        // dialog the field holds when they run.
        progressDialog = new MyProgressDialog(YuYueFirstBu.this, false);
        //自定义Okhttp
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        // Paths in Project_Interface are resolved against Path.get_basePath(), and Gson turns the
        // JSON body into WXTS_Bean.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath())//填写网址前面部分
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //调用接口
        Project_Interface request = retrofit.create(Project_Interface.class);
        Call<WXTS_Bean> call = request.GetAppointTip();
        // enqueue returns at once. On Android, Retrofit runs these callbacks on the main thread,
        // so they can set views directly.
        call.enqueue(new Callback<WXTS_Bean>() {
            @Override
            public void onResponse(Call<WXTS_Bean> call, Response<WXTS_Bean> response) {
                Comm.cancelDialog(progressDialog);
                // A reply counts as success only when msgCode equals "1". A missing response, body
                // or msgCode shows the generic error string, and any other code shows the server's
                // msg.
                if (response == null || response.body() == null || response.body().getMsgCode() == null) {
                    Comm.ToastUtils(YuYueFirstBu.this, YuYueFirstBu.this.getResources().getString(R.string.getInformationError));
                } else if (response.body().getMsgCode().equals("1")) {
                    ZXYY_WXTS.setText(response.body().getData().getContent());
                } else {
                    Comm.ToastUtils(YuYueFirstBu.this, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<WXTS_Bean> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                Comm.ToastUtils(YuYueFirstBu.this, YuYueFirstBu.this.getResources().getString(R.string.netError));
            }
        });
    }


    private void QueryBusinessType() {
        // Same request setup and success rule as GetAppointTip, but it reads YeWuTypeD, a list of
        // business types.
        progressDialog = new MyProgressDialog(YuYueFirstBu.this, false);
        //自定义Okhttp
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath())//填写网址前面部分
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //调用接口
        Project_Interface request = retrofit.create(Project_Interface.class);
        Call<YeWuTypeD> call = request.QueryBusinessType();
        call.enqueue(new Callback<YeWuTypeD>() {
            @Override
            public void onResponse(Call<YeWuTypeD> call, Response<YeWuTypeD> response) {
                Comm.cancelDialog(progressDialog);
                if (response == null || response.body() == null || response.body().getMsgCode() == null) {
                    Comm.ToastUtils(YuYueFirstBu.this, YuYueFirstBu.this.getResources().getString(R.string.getInformationError));
                } else if (response.body().getMsgCode().equals("1")) {
                    // A null data list shows nothing. An empty list shows the notData toast and
                    // leaves list and the menu as they were, so the next tap on the row queries
                    // again.
                    if (response.body().getData() != null) {

                        if (response.body().getData().size() == 0) {
                            Comm.ToastUtils(YuYueFirstBu.this, YuYueFirstBu.this.getResources().getString(R.string.notData));
                        } else {
                            // The list is replaced before the menu is built so that menu positions
                            // match these types. The menu opens immediately, so one tap both loads
                            // and shows it.
                            list = response.body().getData();
                            setZBTYPE_Meau1();
                        }
                    }
                } else {
                    Comm.ToastUtils(YuYueFirstBu.this, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<YeWuTypeD> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                Comm.ToastUtils(YuYueFirstBu.this, YuYueFirstBu.this.getResources().getString(R.string.netError));
            }
        });
    }


    //弹出业务选择Meau
    private void setZBTYPE_Meau1() {
        // Builds a fresh popup from the current list and wires the selection listener. It assigns
        // mPopupMenuView3, so later taps on the row reuse this menu instead of querying.
        mPopupMenuView3 = new PopupMenuView(YuYueFirstBu.this);
        mPopupMenuView3.setOnMenuClickListener(new OnOptionMenuClickListener3());
        mPopupMenuView3.setMenuItems(getZBTYPE_item1());
        mPopupMenuView3.setSites(3, 1, 0, 2);
        mPopupMenuView3.setOrientation(LinearLayout.VERTICAL);
        // Restores full opacity however the popup closes, whether by a selection or by tapping
        // outside.
        mPopupMenuView3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        mPopupMenuView3.show(ZXYY_TYPE_iv);
        setBackgroundAlpha(0.75f);
    }

    //业务类型item
    private List<OptionMenu> getZBTYPE_item1() {
        List<OptionMenu> list_yw = new ArrayList<>();
        // Adds one OptionMenu per type in the same order, so menu index i always refers to list
        // index i.
        for (int i = 0; i < list.size(); i++) {
            list_yw.add(new OptionMenu(list.get(i).getName()));
        }
        return list_yw;
    }

    //半透明效果
    public void setBackgroundAlpha(float al) {
        // Changes the alpha of the whole activity window, not a single view. Values run from 0
        // (fully transparent) to 1 (opaque).
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = al;
        getWindow().setAttributes(lp);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 1 from the submit screen is passed on as 1 with an empty intent, then this screen
        // closes, so the caller sees the whole flow finish. Any other result leaves this screen
        // open.
        if (resultCode == 1) {
            Intent intent = new Intent();
            setResult(1, intent);
            YuYueFirstBu.this.finish();
        }
    }
}
