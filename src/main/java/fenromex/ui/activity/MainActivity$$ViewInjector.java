/*
 * Binds the chat screen's views to the fields of a MainActivity target. inject looks up each id in
 * source through the Finder, casts the view to the field's declared type and stores it. reset sets
 * the same thirteen fields back to null. The quoted text passed with each lookup names the field,
 * and is used in the error raised when a required id is missing. inject must run before the target
 * reads any of these fields.
 */
package fenromex.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jude.easyrecyclerview.EasyRecyclerView;

import lvyou.syweitukeji.com.yixianapp.R;

import fenromex.widget.NoScrollViewPager;
import fenromex.widget.StateButton;

public class MainActivity$$ViewInjector<T extends fenromex.ui.activity.MainActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each found view in turn. It is only read right after its own lookup, as
        // the click wiring below does.
        View view;
        view = (View) finder.findRequiredView(source, R.id.chat_list, "field 'chatList'");
        target.chatList = finder.castView(view, R.id.chat_list, "field 'chatList'");
        view = (View) finder.findRequiredView(source, R.id.emotion_voice, "field 'emotionVoice'");
        target.emotionVoice = finder.castView(view, R.id.emotion_voice, "field 'emotionVoice'");
        view = (View) finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
        target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
        view = (View) finder.findRequiredView(source, R.id.voice_text, "field 'voiceText'");
        target.voiceText = finder.castView(view, R.id.voice_text, "field 'voiceText'");
        view = (View) finder.findRequiredView(source, R.id.emotion_button, "field 'emotionButton'");
        target.emotionButton = finder.castView(view, R.id.emotion_button, "field 'emotionButton'");
        view = (View) finder.findRequiredView(source, R.id.emotion_add, "field 'emotionAdd'");
        target.emotionAdd = finder.castView(view, R.id.emotion_add, "field 'emotionAdd'");
        view = (View) finder.findRequiredView(source, R.id.emotion_send, "field 'emotionSend'");
        target.emotionSend = finder.castView(view, R.id.emotion_send, "field 'emotionSend'");
        view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = (View) finder.findRequiredView(source, R.id.emotion_layout, "field 'emotionLayout'");
        target.emotionLayout = finder.castView(view, R.id.emotion_layout, "field 'emotionLayout'");
        // The back button is the only view here that also gets a listener, so its description
        // names both the field and the method.
        view = (View) finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        // The debouncing listener drops a click that follows another too closely and passes the
        // rest to the activity's onClick with the clicked view.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
        view = (View) finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        view = (View) finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
        target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
    }

    /**
     * Clears the references taken in inject so the target no longer holds these views. The
     * listener set on the back button is not removed here.
     */
    @Override
    public void reset(T target) {
        target.chatList = null;
        target.emotionVoice = null;
        target.editText = null;
        target.voiceText = null;
        target.emotionButton = null;
        target.emotionAdd = null;
        target.emotionSend = null;
        target.viewpager = null;
        target.emotionLayout = null;
        target.iv_title_back = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
        target.iv_title_back_ = null;
    }
}
