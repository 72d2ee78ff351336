/*
 * Builds a title-less dialog in code with a spinner beside a 加载中... label, padded by 16dp on every
 * side.
 */
package gonggonglei;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The waiting dialog of a network call: shows itself when made; Comm.cancelDialog closes it.
 */
public class MyProgressDialog extends Dialog {
    public MyProgressDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // density converts dp to pixels; for example, 16 × 2.0 gives 32 px, and the cast drops any
        // fraction.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        // One flag controls both back-button cancel and cancel on an outside tap.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        // Because show() runs in the constructor, the context must be one that can show a window
        // at that moment.
        show();
    }
}
