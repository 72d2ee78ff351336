/*
 * Wires a chat input bar through a builder-style chain that binds the text field, the emotion, add
 * and send buttons, and the panel pager; build() then sets the window's soft-input mode. The
 * emotion and add buttons switch one bottom panel between pager pages 0 and 1, and they hide the
 * keyboard while the panel shows. Tapping the text field closes the panel and reopens the
 * keyboard. Send posts non-blank text as a MessageInfo to the default EventBus.
 */
package fenromex.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import fenromex.enity.MessageInfo;

//聊天输入栏:表情/加号面板与软键盘的切换,点发送时把输入的文字作为MessageInfo发到EventBus
public class EmotionInputDetector {
    private Activity mActivity;
    private InputMethodManager mInputManager;
    private View mEmotionLayout;
    private ViewPager mViewPager;
    private EditText mEditText;

    /**
     * Sets only the activity and input manager. The emotion view, pager and EditText must be bound
     * before build() or any tap, because the panel and keyboard methods dereference them without
     * checks.
     */
    public static EmotionInputDetector with(Activity activity) {
        EmotionInputDetector detector = new EmotionInputDetector();
        detector.mActivity = activity;
        detector.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return detector;
    }

    public EmotionInputDetector setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionInputDetector setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        return this;
    }

    //内容区随窗口(adjustResize)变化,不需另外处理
    public EmotionInputDetector bindToContent(View contentView) {
        return this;
    }

    public EmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmotionLayout(true);
            }
        });
        return this;
    }

    public EmotionInputDetector bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(0);
            }
        });
        return this;
    }

    public EmotionInputDetector bindToAddButton(View addButton) {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(1);
            }
        });
        return this;
    }

    public EmotionInputDetector bindToSendButton(View sendButton) {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEditText.getText().toString();
                // Whitespace-only text is neither sent nor cleared; text that is sent keeps its
                // spaces, so " hi " is posted unchanged.
                if (text.trim().length() > 0) {
                    MessageInfo messageInfo = new MessageInfo();
                    messageInfo.setContent(text);
                    EventBus.getDefault().post(messageInfo);
                    mEditText.setText("");
                }
            }
        });
        return this;
    }

    //语音输入未开放:按住说话的文字隐藏,输入框显示
    public EmotionInputDetector bindToVoiceText(TextView voiceText) {
        voiceText.setVisibility(View.GONE);
        return this;
    }

    public EmotionInputDetector build() {
        // ALWAYS_HIDDEN keeps the keyboard closed when the screen opens, and ADJUST_RESIZE shrinks
        // the window content so the input bar stays above the keyboard.
        mActivity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    //面板开着时返回键先关面板
    public boolean interceptBackPress() {
        if (mEmotionLayout.isShown()) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    private void togglePanel(int page) {
        // Tapping a button whose page is already showing closes the panel and brings back the
        // keyboard. Otherwise the panel moves to that page in place of the keyboard; for example,
        // with page 0 open, tapping add moves to page 1.
        if (mEmotionLayout.isShown() && mViewPager.getCurrentItem() == page) {
            hideEmotionLayout(true);
        } else {
            mViewPager.setCurrentItem(page);
            hideSoftInput();
            mEmotionLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmotionLayout(boolean showSoftInput) {
        // isShown is false if any ancestor is hidden, so a panel hidden through its parent counts
        // as closed, and the keyboard is left alone.
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    private void showSoftInput() {
        mEditText.requestFocus();
        mInputManager.showSoftInput(mEditText, 0);
    }

    public void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
