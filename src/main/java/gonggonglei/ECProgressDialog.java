package gonggonglei;

import android.app.ProgressDialog;
import android.content.Context;

/** A plain progress dialog; only named as a field type. */
public class ECProgressDialog extends ProgressDialog {
    public ECProgressDialog(Context context) {
        super(context);
    }
}
