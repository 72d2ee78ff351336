/*
 * Shows the details of one appointment, taken from the serializable "info" extra. It sets the
 * title and back icon, hides the add button, and fills the name, phone, number, date and time,
 * status and business fields. A numeric usage flag is turned into a status label. The back button
 * closes the screen.
 */
package bratator;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bean.ZaiXianYY_BeanChildChild;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import lvyou.syweitukeji.com.yixianapp.R;

public class BrataTorDetails extends AppCompatActivity{

    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;

    @InjectView(R.id.zxyy_Name)
    TextView zxyy_Name;
    @InjectView(R.id.zxyy_phone)
    TextView zxyy_phone;
    @InjectView(R.id.zxyy_BH)
    TextView zxyy_BH;
    @InjectView(R.id.zxyy_dataTime)
    TextView zxyy_dataTime;
    @InjectView(R.id.zxyy_state)
    TextView zxyy_state;
    @InjectView(R.id.zxyy_type)
    TextView zxyy_type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zaixianyuyuedetails_layout);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        Intent intent =BrataTorDetails.this.getIntent();
        Log.e("warn","aaaaaaaaaaaaaaaaa");
        tvMainTitle.setText("预约详情");
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        iv_title_back_.setImageResource(R.mipmap.fanhui);

        // Without the extra, every detail view keeps its layout text.
        if(intent.getSerializableExtra("info")!=null){
            ZaiXianYY_BeanChildChild info = (ZaiXianYY_BeanChildChild) intent.getSerializableExtra("info");

            zxyy_Name.setText(info.getSubmitter());
            zxyy_phone.setText(info.getTelephone());
            zxyy_BH.setText(info.getSchedulingID());
            // Removes the "T00:00:00" time part from the date, then appends the period. For
            // example, a date ending in T00:00:00 with start "09:00" and end "10:00" shows as the
            // bare date followed by " 09:00-10:00".
            zxyy_dataTime.setText(info.getAppointDate().replaceAll("T00:00:00","")+" "+info.getStartPeriod()+"-"+info.getEndPeriod());
            // Flag "1" means used, "0" unused, "2" cancelled and "3" overdue. Any other value
            // leaves zxyy_state showing its layout text.
            if (info.getUsedFlag().equals("1")) {
                zxyy_state.setText("已使用");
            } else if (info.getUsedFlag().equals("0")) {
                zxyy_state.setText("未使用");
            } else if (info.getUsedFlag().equals("2")) {
                zxyy_state.setText("已取消");
            } else if (info.getUsedFlag().equals("3")) {
                zxyy_state.setText("已逾期");
            }

            zxyy_type.setText(info.getBusinessName());
        }
    }


    /**
     * Only the back button is bound, so the default branch is never reached through this binding.
     */
    @OnClick({R.id.iv_title_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                BrataTorDetails.this.finish();
                break;
            default:
                break;
        }
    }


}
