package gonggonglei;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import solvaria.LoginActivity;

/**
 * Small helpers every screen uses: toasts, the sign-in prompt, the waiting dialog, dates, file
 * kinds, list heights.
 */
public class Comm {

    public static void ToastUtils(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The prompt shown when nobody is signed in; "登录" opens solvaria.LoginActivity. */
    public static void ZhuCeTS(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("您还没有登录，请先登录")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void cancelDialog(MyProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Whether the file name is that of an image. */
    public static boolean ImageUrl(String name) {
        return endsWith(name, ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp");
    }

    /** Whether the file name is that of a document. */
    public static boolean fileStyle(String name) {
        return endsWith(name, ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".txt");
    }

    private static boolean endsWith(String name, String... kinds) {
        if (name == null) {
            return false;
        }
        String n = name.toLowerCase(Locale.ROOT);
        for (String k : kinds) {
            if (n.endsWith(k)) {
                return true;
            }
        }
        return false;
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The text, or "" for null. */
    public static String getData(String text) {
        return text == null ? "" : text;
    }

    /** Milliseconds as date and time, yyyy-MM-dd HH:mm:ss. */
    public static String getCreateDateTimeFromMillisecond(Long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /** Milliseconds as a date, yyyy-MM-dd. */
    public static String getDateTimeFromMillisecond(Long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** Today, yyyy-MM-dd. */
    public static String getNewTime1() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    /** Now, yyyy-MM-dd HH:mm:ss (a list's last refresh time). */
    public static String getTime() {
        return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Sets the list's height to that of all its rows, for a list inside a scrolling view. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = total + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
