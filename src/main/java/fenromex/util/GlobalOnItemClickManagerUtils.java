/*
 * Holds one shared EditText. Listeners it hands out insert the clicked grid item's string at that
 * EditText's cursor when the click happens.
 */
package fenromex.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

//表情点击:把点中的表情插入到输入框光标处
public class GlobalOnItemClickManagerUtils {
    private static GlobalOnItemClickManagerUtils instance;
    private EditText mEditText;

    /**
     * The context argument is ignored; every caller gets the same instance.
     */
    public static synchronized GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalOnItemClickManagerUtils();
        }
        return instance;
    }

    public void attachToEditText(EditText editText) {
        mEditText = editText;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks that come before attachToEditText do nothing.
                if (mEditText != null) {
                    String emotion = (String) parent.getItemAtPosition(position);
                    // getSelectionStart returns -1 when there is no cursor, so it is clamped to 0
                    // and the emoji goes at the start.
                    int start = Math.max(mEditText.getSelectionStart(), 0);
                    mEditText.getText().insert(start, emotion);
                }
            }
        };
    }
}
