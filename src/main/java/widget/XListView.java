/*
 * Wraps ListView with a fixed header row and footer row and with two independent flags, refreshing
 * and loading, that block duplicate listener calls. Touch handling turns a long enough downward
 * drag, released with the header at the top, into pullRefresh. The list's own scroll callback
 * turns reaching the footer into startLoadMore, and a footer click does the same. Each flag stays
 * set until the caller answers with stopRefresh or stopLoadMore, so a caller that never answers
 * gets no further callbacks of that kind.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh and load-more. It always has one header row (so item
 * positions start at 1): while refreshing it shows "正在刷新..." and the last refresh time. Pulling
 * down from the top and letting go (or calling pullRefresh) calls onRefresh; the footer "加载更多"
 * calls onLoadMore when tapped, or when it scrolls into view with auto load on.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Converted with dp(), so the pull needed scales with screen density.
     */
    private static final int PULL_DISTANCE = 60; // dp

    private IXListViewListener listener;
    private TextView headerText;
    private TextView footerText;
    /**
     * Pull-refresh is on by default, while load-more starts off and needs setPullLoadEnable(true);
     * auto load only has an effect once load-more is on.
     */
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private String refreshTime = "";
    /**
     * -1 marks that no ACTION_DOWN has been seen, so a release without a down never counts as a
     * pull.
     */
    private float downY = -1;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LinearLayout header = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setPadding(0, dp(12), 0, dp(12));
        headerText.setVisibility(GONE);
        header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The header row is added even while its text is GONE, so it always takes position 0 and
        // the adapter count is two more than the data rows; it is not selectable.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(0, dp(12), 0, dp(12));
        footerText.setText("加载更多");
        footerText.setVisibility(GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);

        // The list listens to its own scrolling for auto load; a later setOnScrollListener call
        // would replace this listener and stop auto load.
        super.setOnScrollListener(this);
    }

    private int dp(int v) {
        // Truncates toward zero: 12 dp at density 1.5 is 18 px, and 60 dp at density 2 is 120 px.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Turning load-more off also clears a running load, so turning it back on can start a new
        // one; the footer label is reset either way.
        if (!enable) {
            loading = false;
        }
        footerText.setText("加载更多");
        footerText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
        // Updates the header text even while it is hidden, so the next refresh shows the new time.
        headerText.setText("正在刷新...\n最近更新: " + refreshTime);
    }

    /** What letting go of a long enough pull-down does: starts a refresh if allowed and none runs. */
    public void pullRefresh() {
        // A second pull during a refresh is ignored until stopRefresh.
        if (!pullRefreshEnable || refreshing) {
            return;
        }
        refreshing = true;
        headerText.setText("正在刷新...\n最近更新: " + refreshTime);
        headerText.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setVisibility(GONE);
    }

    /**
     * Only resets the label; the footer stays visible, and pullLoadEnable decides whether another
     * load may start.
     */
    public void stopLoadMore() {
        loading = false;
        footerText.setText("加载更多");
    }

    private void startLoadMore() {
        // Guards both the footer click and auto load, so repeated onScroll calls at the bottom
        // fire onLoadMore only once per load.
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        footerText.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The drag must end with the header row first on screen and must go down more than
                // dp(60); at density 2, a down at y 100 and an up at y 250 move 150 px, over the
                // 120 px threshold, so it refreshes. A cancelled gesture only resets downY.
                if (downY >= 0 && getFirstVisiblePosition() == 0 && ev.getY() - downY > dp(PULL_DISTANCE)
                        && ev.getAction() == MotionEvent.ACTION_UP) {
                    pullRefresh();
                }
                downY = -1;
                break;
        }
        // The event still goes to ListView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount counts the header and the footer, so more than 2 means at least one data
        // row, and the sum test means the last row is on screen. With 12 items, first 3 and 9
        // visible, 3 + 9 = 12 starts a load.
        if (autoLoadEnable && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount > 2) {
            startLoadMore();
        }
    }
}
