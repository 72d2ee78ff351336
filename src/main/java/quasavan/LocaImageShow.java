/*
 * Shows an attachment image loaded with Glide from the "url" extra, under the title "附件". Views
 * are injected after the layout is set, the unused title-bar button is hidden, and the back button
 * closes the screen.
 */
package quasavan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import lvyou.syweitukeji.com.yixianapp.R;

public class LocaImageShow extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.LocaIV)
    ImageView LocaIV;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locaimageshow_layout);
        ButterKnife.inject(this);
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        tvMainTitle.setText("附件");
        // The current time is used as the Glide signature, so each opening gets a new cache key.
        // Opening the same url at 1000 ms and again at 5000 ms gives two different keys, so the
        // image is loaded fresh instead of from cache.
        String updateTime = String.valueOf(System.currentTimeMillis());
        Glide.with(this)
                .load(getIntent().getStringExtra("url"))
                .signature(new StringSignature(updateTime))
                .into(LocaIV);
    }

    //控制项
    @OnClick({R.id.iv_title_back})
    public void onClick(View view) {
        // The switch has one case because only the back id is bound to this method.
        switch (view.getId()) {
            case R.id.iv_title_back://返回
                finish();
                break;
        }
    }
}
