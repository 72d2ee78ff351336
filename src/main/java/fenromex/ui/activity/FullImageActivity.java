/*
 * Shows one chat image at full screen. The image address arrives as a sticky FullImageInfo event
 * posted before this screen opens, and Glide loads it into the single ImageView. A tap on the
 * image closes the screen with no exit animation.
 */
package fenromex.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import fenromex.enity.FullImageInfo;
import lvyou.syweitukeji.com.yixianapp.R;

//聊天图片大图:读粘性事件FullImageInfo,点击关闭
public class FullImageActivity extends AppCompatActivity {
    private ImageView fullImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        fullImage = (ImageView) findViewById(R.id.full_image);
        fullImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        // Comes after fullImage is looked up because a sticky event is delivered during register,
        // and onEvent needs the view already set.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(FullImageInfo fullImageInfo) {
        Glide.with(this).load(fullImageInfo.getImageUrl()).into(fullImage);
        // Removing the sticky event stops a later register call from receiving this same image
        // again.
        EventBus.getDefault().removeStickyEvent(fullImageInfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
