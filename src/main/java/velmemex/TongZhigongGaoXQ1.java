/*
 * Shows the detail of one notice passed in through the "item" extra as a GongGaoType3. onCreate
 * inflates the layout and binds the views through ButterKnife. init then fills the header and the
 * title, content and time fields. The back button is the only click handled, and it closes the
 * screen.
 */
package velmemex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bean.GongGaoType3;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import gonggonglei.Comm;

import lvyou.syweitukeji.com.yixianapp.R;

public class TongZhigongGaoXQ1 extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
    @InjectView(R.id.TZGGXQ_title)
    TextView TZGGXQ_title;
    @InjectView(R.id.TZGGXQ_Content)
    TextView TZGGXQ_Content;
    @InjectView(R.id.TZGGXQ_time)
    TextView TZGGXQ_time;
    GongGaoType3 info;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tongzhigonggaoxiangqing_layout);
        // Views must be bound before init runs, because init writes to the injected fields.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        tvMainTitle.setText("通知公告");
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        iv_title_back_.setImageResource(R.mipmap.fanhui);
        // Without the extra, the three detail fields keep the text they have in the layout.
        if(getIntent().getSerializableExtra("item")!=null){
            info=(GongGaoType3) getIntent().getSerializableExtra("item");
            TZGGXQ_title.setText(info.getTitle());
            TZGGXQ_Content.setText(info.getContent());
            // createDateTime must hold a decimal millisecond count, because Long.parseLong throws
            // NumberFormatException on anything else, including null.
            TZGGXQ_time.setText(Comm.getDateTimeFromMillisecond(Long.parseLong(info.getCreateDateTime())));
        }
    }

    @OnClick({R.id.iv_title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:

                this.finish();
                break;
        }
    }
}
