/*
 * Shows an attachment image passed in as a Base64 string in the "base64image" extra. The string is
 * decoded into a bitmap through Comm.base64ToBitmap and placed in LocaIV during onCreate. The back
 * button closes the screen.
 */
package quasavan;

import android.graphics.Bitmap;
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

import gonggonglei.Comm;

import lvyou.syweitukeji.com.yixianapp.R;

public class ImageBase64Show extends AppCompatActivity {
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
        // The title bar's extra button has no use on this screen, so it is hidden.
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        tvMainTitle.setText("附件");
        // Decoding happens on the main thread before the first frame, so a long string delays
        // opening the screen.
        Bitmap bit= Comm.base64ToBitmap(getIntent().getStringExtra("base64image"));
        LocaIV.setImageBitmap(bit);
    }

    //控制项
    @OnClick({R.id.iv_title_back})
    public void onClick(View view) {
        // Only the back id is bound to this method, so the switch has just one case.
        switch (view.getId()) {
            case R.id.iv_title_back://返回
                finish();
                break;
        }
    }
}
