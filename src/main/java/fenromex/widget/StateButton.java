/*
 * A plain Button subclass that adds no behaviour, offering the two usual inflation constructors.
 */
package fenromex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

//发送按钮(按下和不可用的样式由背景选择器给出)
public class StateButton extends Button {
    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
