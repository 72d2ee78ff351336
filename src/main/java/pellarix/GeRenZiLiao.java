/*
 * Shows and edits a person's profile: name, sex, birth date and phone number. init reads a
 * serialized Data from the "person" intent extra, locks the fields and loads the current values
 * from the server by ID card through GetPersonByIDCard, whose response fills the views via
 * setViewData. The title-bar button is a two-state toggle: its text "修改" unlocks the fields and
 * turns into "保存", and pressing it again runs isPass, a confirmation dialog and then
 * UpdatePersonInfo, which posts the edited values and closes the screen on success. Sex is shown
 * as 男 or 女 but is received and sent as the codes "1" and "2".
 */
package pellarix;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import bean.Data;
import bean.Login;
import bean.LoginBean;
import bean.Path;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;

import interfaceview.Project_Interface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lvyou.syweitukeji.com.yixianapp.R;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GeRenZiLiao extends AppCompatActivity {

    /**
     * Filled by ButterKnife.inject in onCreate; the four views bound to onClick also get their
     * click listeners there.
     */
    @InjectView(R.id.iv_title_back)         Button             iv_title_back;
    @InjectView(R.id.tv_Maintitle)          TextView           tvMainTitle;//主标题
    @InjectView(R.id.btn_add_HuaXiao)       Button             btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)        ImageView          iv_title_back_;//退出
    @InjectView(R.id.GRZL_Name)             EditText           GRZL_Name;
    @InjectView(R.id.GRZL_sex)              TextView           GRZL_sex;
    @InjectView(R.id.GRZL_BirthDate)        TextView           GRZL_BirthDate;
    @InjectView(R.id.GRZL_PhoneNumber)      EditText           GRZL_PhoneNumber;

    /**
     * Built on the first tap on GRZL_sex and reused for every later tap.
     */
    private PopupMenuView   mPopupMenuView1;//性别
    private MyProgressDialog progressDialog;
    private AlertDialog builder1;

    /**
     * Captured once in init, so the date picker always opens on the date the screen was created.
     */
    private Calendar calender;
    private String mouth1;
    private String day1;
    private String dateStr;

    /**
     * Profile handed in by the caller; its IDCard is the key for both the load and the update
     * request, while the values on screen come from the server response rather than from this
     * object.
     */
    private Data person;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gerenziliao_layout);
        // Injection must run before init, because it binds the fields init uses. Setting a click
        // listener makes a view clickable, so setEdit(false) has to come after it to lock the sex
        // and birth-date views again.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        tvMainTitle.setText("个人资料");
        btn_add_HuaXiao.setText("修改");
        iv_title_back_.setImageResource(R.mipmap.fanhui);
        if (getIntent().getSerializableExtra("person") != null){
             person = (Data) getIntent().getSerializableExtra("person");
        }

        calender = Calendar.getInstance();

        // Fields start read-only and unlock only when the toggle button switches to "保存".
        setEdit(false);
        GetPersonByIDCard();
    }

    /**
     * The EditTexts are disabled outright, while the sex and birth-date TextViews only stop taking
     * clicks, so their pickers cannot open while the screen is locked.
     */
    private void setEdit(boolean b){
        GRZL_Name.setEnabled(b);
        GRZL_sex.setClickable(b);
        GRZL_BirthDate.setClickable(b);
        GRZL_PhoneNumber.setEnabled(b);
    }

    /**
     * Maps the sex code to text: "1" gives 男, "2" gives 女, and any other code leaves the previous
     * text. BirthDate arrives as a millisecond count held in a string and is parsed to a long
     * before it is formatted.
     */
    private void setViewData(Data person) {
        GRZL_Name.setText(person.getName());
        if (person.getSex().equals("1")){
            GRZL_sex.setText("男");
        }else if (person.getSex().equals("2")){
            GRZL_sex.setText("女");
        }

        GRZL_BirthDate.setText(Comm.getDateTimeFromMillisecond(Long.parseLong(person.getBirthDate())));
        GRZL_PhoneNumber.setText(person.getPhoneNumber());
    }

    @OnClick({R.id.iv_title_back, R.id.btn_add_HuaXiao, R.id.GRZL_sex, R.id.GRZL_BirthDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_add_HuaXiao:
                    // The button text is the only edit-mode state: "修改" means locked and "保存"
                    // means editing. After a cancelled or unsuccessful save the text stays "保存"
                    // and the fields stay unlocked, so the next press goes straight to validation.
                    if (btn_add_HuaXiao.getText().toString().equals("修改")){
                        btn_add_HuaXiao.setText("保存");
                        setEdit(true);
                    }else  {
                        if (btn_add_HuaXiao.getText().toString().equals("保存") && isPass()){
                            setBuilder1();
                        }

                    }
                break;
            case R.id.GRZL_sex:
                // Each showing dims the window; the dismiss listener set in getSex restores full
                // opacity.
                if (mPopupMenuView1 != null) {
                    mPopupMenuView1.show(GRZL_sex);
                    setBackgroundAlpha(0.75f);
                } else {
                    getSex();
                }
                break;
            case R.id.GRZL_BirthDate:
                getTime();
                break;
        }
    }

    /**
     * Checks the fields in on-screen order and shows a toast only for the first empty one; with
     * both name and phone blank, only the name message appears. Text made of spaces counts as
     * filled.
     */
    private boolean isPass(){
        boolean b = false;
        if (GRZL_Name.getText().toString().equals("")){
            Toast.makeText(this,"姓名不能为空",Toast.LENGTH_SHORT).show();
        }else if (GRZL_sex.getText().toString().equals("")){
            Toast.makeText(this,"性别不能为空",Toast.LENGTH_SHORT).show();
        }else if (GRZL_BirthDate.getText().toString().equals("")){
            Toast.makeText(this,"出生日期不能为空",Toast.LENGTH_SHORT).show();
        }else if (GRZL_PhoneNumber.getText().toString().equals("")){
            Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
        }else {
            b = true;
        }
        return b;
    }

    /**
     * Month is zero-based in the callback, so one is added, and month and day are both
     * zero-padded: monthOfYear 2 and dayOfMonth 5 give "03" and "05". The result is the yyyy-MM-dd
     * text that UpdatePersonInfo parses back into milliseconds.
     */
    private void getTime() {
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (monthOfYear + 1 <= 9) {
                    mouth1 = "0" + (monthOfYear + 1);
                } else {
                    mouth1 = String.valueOf(monthOfYear + 1);
                }
                if (dayOfMonth <= 9) {
                    day1 = "0" + dayOfMonth;
                } else {
                    day1 = String.valueOf(dayOfMonth);
                }
                dateStr = String.valueOf(year) + "-" + mouth1 +
                        "-" + day1;
                GRZL_BirthDate.setText(dateStr);
            }
        }, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DATE));
        dialog.show();
    }

    /**
     * Builds the two-item popup once and keeps it in mPopupMenuView1. The chosen title is copied
     * into GRZL_sex by OnOptionMenuClickListener1, so the visible text is exactly 男 or 女, matching
     * the strings UpdatePersonInfo turns back into codes.
     */
    private void getSex() {
        List<OptionMenu> menuItems = new ArrayList<>();
        menuItems.add(new OptionMenu("男"));
        menuItems.add(new OptionMenu("女"));
        mPopupMenuView1 = new PopupMenuView(this);
        mPopupMenuView1.setOnMenuClickListener(new OnOptionMenuClickListener1());
        mPopupMenuView1.setMenuItems(menuItems);
        mPopupMenuView1.setSites(3, 1, 0, 2);
        mPopupMenuView1.setOrientation(LinearLayout.VERTICAL);
        mPopupMenuView1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }

        });
        mPopupMenuView1.show(GRZL_sex);
        setBackgroundAlpha(0.75f);
    }
//性别
    private class OnOptionMenuClickListener1 implements OptionMenuView.OnOptionMenuClickListener {

        @Override
        public boolean onOptionMenuClick(int position, OptionMenu menu) {
            GRZL_sex.setText(menu.getTitle());
            return true;
        }
    }

    /**
     * Changes the alpha of the whole activity window: 0.75 dims it while the sex menu is open and
     * 1.0 restores it.
     */
    public void setBackgroundAlpha(float al) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = al;
        getWindow().setAttributes(lp);

    }

    /**
     * The confirmation dialog is built fresh on every save press, reusing the dituxuanjielu_layout
     * view with its message line made visible.
     */
    private void setBuilder1() {
        builder1 = null;
        builder1 = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dituxuanjielu_layout, null);
        builder1.setView(view);
        TextView street_show = (TextView) view.findViewById(R.id.street_show);
        Button cancel = (Button) view.findViewById(R.id.street_cancel);
        Button _sure = (Button) view.findViewById(R.id.street_sure);
        street_show.setVisibility(View.VISIBLE);
        street_show.setText("确定修改吗？");
        _sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts; the request itself runs
                // asynchronously.
                builder1.dismiss();
                UpdatePersonInfo();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling leaves edit mode as it was, so the user can keep editing and press
                // save again.
                btn_add_HuaXiao.setClickable(true);
                builder1.dismiss();
            }
        });
        builder1.show();
    }

    /**
     * Each call builds its own OkHttp client with 60-second connect, read and write timeouts, and
     * a Retrofit instance on Path.get_basePath() that uses Gson to read the reply.
     */
    private void UpdatePersonInfo() {
        progressDialog = new MyProgressDialog(this, false);
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)//修改请求时间
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath())//请求的地址
                .client(client)//修改请求时间
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Project_Interface request = retrofit.create(Project_Interface.class);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // The shown date is parsed with the same pattern the picker writes; if parsing throws,
        // dateTime stays 0 and that value is sent.
        long dateTime = 0;
        try {
            Date d = df.parse(GRZL_BirthDate.getText().toString());
            dateTime = d.getTime();
        } catch (Exception err) {
        }

        // Turns the displayed sex back into its code; any other text sends an empty string.
        String sex = "";
        if (GRZL_sex.getText().toString().equals("男")){
            sex = "1";
        }else if (GRZL_sex.getText().toString().equals("女")){
            sex = "2";
        }

        // The ID card comes from the intent's person, not from user input, so it picks the record
        // being updated.
        Call<LoginBean> call = request.UpdatePersonInfo(person.getIDCard(),GRZL_Name.getText().toString(),sex,dateTime,GRZL_PhoneNumber.getText().toString());
        call.enqueue(new retrofit2.Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                Comm.cancelDialog(progressDialog);
                // Retrofit on Android delivers these callbacks on the main thread, so views can be
                // touched here. A msgCode of "1" means success: a toast is shown and the activity
                // finishes. Any other code shows the server's msg when there is one, and a missing
                // body or code falls back to the generic error string.
                if (response != null && response.body() != null && response.body().getMsgCode() != null){
                    if (response.body().getMsgCode().equals("1")){
                        Comm.ToastUtils(GeRenZiLiao.this,getResources().getString(R.string.doneSuccess));
                        finish();
                    }else if(response.body().getMsg() != null){
                        Comm.ToastUtils(GeRenZiLiao.this,response.body().getMsg());
                    }
                }else {
                    Comm.ToastUtils(GeRenZiLiao.this,getResources().getString(R.string.doneError));
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                // Transport failures such as timeouts or no connection arrive here instead of in
                // onResponse.
                Comm.cancelDialog(progressDialog);
                Comm.ToastUtils(GeRenZiLiao.this,getResources().getString(R.string.netError));
            }
        });
    }
    /**
     * Loads the current profile, sending the ID card under the key "idCard". It builds the same
     * client and Retrofit setup as UpdatePersonInfo again.
     */
    private void GetPersonByIDCard() {
        progressDialog = new MyProgressDialog(this, false);
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)//修改请求时间
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath())//请求的地址
                .client(client)//修改请求时间
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Project_Interface request = retrofit.create(Project_Interface.class);
        Map<String,String> map = new HashMap<>();
        map.put("idCard",person.getIDCard());

        Call<Login> call = request.GetPersonByIDCard(map);
        call.enqueue(new retrofit2.Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                Comm.cancelDialog(progressDialog);
                if (response != null && response.body() != null && response.body().getMsgCode() != null){
                    if (response.body().getMsgCode().equals("1")){
                        // A success reply with no data object is ignored, leaving the fields
                        // empty.
                        if (response.body().getData() != null){
                            setViewData(response.body().getData());
                        }
                    }else if(response.body().getMsg() != null){
                        Comm.ToastUtils(GeRenZiLiao.this,response.body().getMsg());
                    }
                }else {
                    Comm.ToastUtils(GeRenZiLiao.this,getResources().getString(R.string.getInformationError));
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                Comm.ToastUtils(GeRenZiLiao.this,getResources().getString(R.string.netError));
            }
        });
    }
}
