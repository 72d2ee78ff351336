/*
 * onCreate loads the dialog from selectdialog_layout, docks its window at the bottom and fills
 * dialog_list with one row per name. The listener receives the raw list click, so its position
 * indexes the names list passed in.
 */
package imagepickerdemo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

/**
 * Dialog at the bottom of the screen listing the given choices (e.g. 拍照 / 相册) above a 取消
 * button. Tapping a choice reports it to the listener and closes the dialog.
 */
public class SelectDialog extends Dialog {

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private final Activity activity;
    private final SelectDialogListener listener;
    private final List<String> names;

    /**
     * listener and names are used without null checks once the dialog is created.
     */
    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        this.activity = activity;
        this.listener = listener;
        this.names = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectdialog_layout);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Makes the window as wide as the screen and only as tall as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        ListView list = (ListView) findViewById(R.id.dialog_list);
        list.setAdapter(new ArrayAdapter<>(activity, R.layout.selectdialog_item, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before dismiss, while the dialog is still open; for example,
                // tapping the second row reports position 1.
                listener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
        // The cancel button only closes the dialog; the listener is not called.
        Button cancel = (Button) findViewById(R.id.mBtn_Cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
