/*
 * Shows one notice: it reads a TongZhiGongGaoXL passed as the serializable extra "item", fills in
 * its title, content and creation time, hides the extra header button, and finishes when the back
 * button is tapped.
 */
package velmemex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bean.TongZhiGongGaoXL;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import gonggonglei.Comm;

import lvyou.syweitukeji.com.yixianapp.R;

public class TongZhigongGaoXQ extends AppCompatActivity {
	@InjectView(R.id.iv_title_back)
	Button iv_title_back;
	@InjectView(R.id.tv_Maintitle)
	TextView tvMainTitle;
	@InjectView(R.id.btn_add_HuaXiao)
	Button btn_add_HuaXiao;
	@InjectView(R.id.iv_title_back_)// 返回图片
	ImageView iv_title_back_;
	@InjectView(R.id.TZGGXQ_title)
	TextView TZGGXQ_title;
	@InjectView(R.id.TZGGXQ_Content)
	TextView TZGGXQ_Content;
	@InjectView(R.id.TZGGXQ_time)
	TextView TZGGXQ_time;
	TongZhiGongGaoXL info;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongzhigonggaoxiangqing_layout);
		// The view fields are bound here, so init must run after this call or they are still null.
		ButterKnife.inject(this);
		init();
	}

	private void init() {
		tvMainTitle.setText("通知公告");
		btn_add_HuaXiao.setVisibility(View.INVISIBLE);
		iv_title_back_.setImageResource(R.mipmap.fanhui);
		// Without the extra, only the header is set and the detail views keep their layout text.
		if (this.getIntent().getSerializableExtra("item") != null) {
			info = (TongZhiGongGaoXL) this.getIntent().getSerializableExtra("item");
			TZGGXQ_title.setText(info.getTitle());
			TZGGXQ_Content.setText(info.getContent());
			// createDateTime is parsed as milliseconds with Long.parseLong before formatting, so a
			// non-numeric value throws NumberFormatException.
			TZGGXQ_time.setText(Comm.getDateTimeFromMillisecond(Long.parseLong(info.getCreateDateTime())));
		}
	}

	@OnClick({ R.id.iv_title_back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		}
	}
}
