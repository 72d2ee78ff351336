/*
 * Stand-in for me.kareluo.ui.PopupMenuView of the kareluo PopMenu library: a PopupWindow holding
 * an OptionMenuView, shown beside its anchor on the first side (setSites: 0 left, 1 top, 2 right,
 * 3 bottom) with room for it; a click the listener handles closes it.
 */
package me.kareluo.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.List;

public class PopupMenuView extends PopupWindow implements OptionMenuView.OnOptionMenuClickListener {

    private final OptionMenuView menuView;
    private OptionMenuView.OnOptionMenuClickListener listener;
    private int[] sites = {3, 1, 0, 2};

    public PopupMenuView(Context context) {
        super(context);
        menuView = new OptionMenuView(context);
        menuView.setOnOptionMenuClickListener(this);
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setMenuItems(List<OptionMenu> menus) {
        menuView.setOptionMenus(menus);
    }

    public void setOnMenuClickListener(OptionMenuView.OnOptionMenuClickListener listener) {
        this.listener = listener;
    }

    public void setSites(int... sites) {
        this.sites = sites;
    }

    public void setOrientation(int orientation) {
        menuView.setOrientation(orientation);
    }

    public void show(View anchor) {
        menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = menuView.getMeasuredWidth();
        int height = menuView.getMeasuredHeight();
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        View root = anchor.getRootView();
        for (int site : sites) {
            if (site == 3 && at[1] + anchor.getHeight() + height <= root.getHeight()) {
                showAsDropDown(anchor);
                return;
            } else if (site == 1 && at[1] - height >= 0) {
                showAsDropDown(anchor, 0, -anchor.getHeight() - height);
                return;
            } else if (site == 0 && at[0] - width >= 0) {
                showAtLocation(anchor, Gravity.NO_GRAVITY, at[0] - width, at[1]);
                return;
            } else if (site == 2 && at[0] + anchor.getWidth() + width <= root.getWidth()) {
                showAtLocation(anchor, Gravity.NO_GRAVITY, at[0] + anchor.getWidth(), at[1]);
                return;
            }
        }
        showAsDropDown(anchor);
    }

    @Override
    public boolean onOptionMenuClick(int position, OptionMenu menu) {
        if (listener != null && listener.onOptionMenuClick(position, menu)) {
            dismiss();
            return true;
        }
        return false;
    }
}
