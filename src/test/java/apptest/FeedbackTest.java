/*
 * Drives the feedback screens against the backend that TestServer.start brings up before each
 * test: the list activity opened with the demo person, the details activity in its add and view
 * modes, and the image viewer it launches. Each started activity is caught with
 * getNextStartedActivity and then built by hand from that intent. Its result is handed back with
 * receiveResult, so every test walks list, details and viewer in the order a user would.
 * Asynchronous loads are waited for through TestServer.await and awaitRows.
 */
package apptest;

import static apptest.TestServer.awaitRows;
import static apptest.TestServer.footer;
import static apptest.TestServer.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;

import bean.ImageAddress;
import gonggonglei.ImageShowActivity;
import lvyou.syweitukeji.com.yixianapp.R;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import velmemex.YiJianFanKui;
import velmemex.YiJianFanKuiDetails;

/** Feedback: the list by state, adding an entry with a photo, viewing one with its reply and images. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Bytes decoded once from the literal. They become the picked photo's file and are later
     * compared byte for byte with what the server returns for the stored image.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    @Before
    public void setUp() {
        // Runs before every test, so each test counts rows against the same starting server data.
        TestServer.start();
    }

    /**
     * Builds the list the way the home tab starts it, with the person and the title under Message
     * (the same extras HomeTest checks). setup() takes it through create, start and resume, so the
     * first load is already requested.
     */
    private YiJianFanKui openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YiJianFanKui.class)
                .putExtra("person", TestServer.person()).putExtra("Message", "意见与建议反馈");
        return Robolectric.buildActivity(YiJianFanKui.class, intent).setup().get();
    }

    @Test
    public void listShowsTheEntriesOfEachState() {
        YiJianFanKui list = openList();
        ListView rows = list.findViewById(R.id.YJFK_mListView);
        // Entry positions in this list count from 1. The adapter also counts two extra rows
        // besides the entries.
        awaitRows(rows, 1);
        assertEquals("申报", ((TextView) list.findViewById(R.id.btn_add_HuaXiao)).getText().toString());
        assertEquals("网上申请无法上传", text(rows, 1, R.id.YJFK_ProblemName));
        assertEquals("未处理", text(rows, 1, R.id.ProblemSum_state));
        // Switching state reloads the list. The wait checks the state text as well as the count,
        // because a count of 3 (one entry plus the two extra rows) also matched the page shown
        // before.
        list.findViewById(R.id._YiTuiHui).performClick();
        TestServer.await(() -> rows.getAdapter().getCount() == 3 && "已退回".equals(text(rows, 1, R.id.ProblemSum_state)));
        assertEquals("预约时段太少", text(rows, 1, R.id.YJFK_ProblemName));
    }

    @Test
    public void addedEntryWithPhotoShowsUnderWeiChuLi() throws Exception {
        YiJianFanKui list = openList();
        ListView rows = list.findViewById(R.id.YJFK_mListView);
        awaitRows(rows, 1);
        list.findViewById(R.id.btn_add_HuaXiao).performClick();
        // Tapping 申报 starts the details activity rather than changing this screen, and its info
        // extra 添加 selects add mode.
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals("添加", add.getStringExtra("info"));
        YiJianFanKuiDetails details = Robolectric.buildActivity(YiJianFanKuiDetails.class, add).setup().get();

        // the add tile, then 相册 in the dialog; the picker answers with a photo
        RecyclerView grid = details.findViewById(R.id._gridview);
        // Idling lets the RecyclerView lay out its children; until then getChildAt(0), the add
        // tile, would be null.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Position 1 of the dialog list is the album choice, which starts the picker asserted
        // next.
        choices.performItemClick(null, 1, 1);
        Intent pick = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // A real file is written to the cache so the upload has bytes to send. The picker's answer
        // is then simulated with RESULT_CODE_ITEMS and the item list under extra_result_items.
        File photo = new File(details.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(PNG);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        shadowOf(details).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", picked));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getItemCount()); // the photo and the add tile

        ((EditText) details.findViewById(R.id.YJFK_problemName)).setText("大厅空调不制冷");
        ((EditText) details.findViewById(R.id.YJFK_Content)).setText("二楼大厅很热。");
        // Submitting finishes the details activity once the server has answered. Result code 1 is
        // what the list takes as a reason to reload.
        details.findViewById(R.id.YJFK_problemBtn).performClick();
        TestServer.await(details::isFinishing);
        assertEquals(1, shadowOf(details).getResultCode());

        // The details activity was built by hand, so its result never reaches the list by itself.
        // It is delivered here against the add intent, after which the new entry shows first among
        // two.
        shadowOf(list).receiveResult(add, 1, new Intent());
        awaitRows(rows, 2);
        assertEquals("大厅空调不制冷", text(rows, 1, R.id.YJFK_ProblemName));
        assertEquals("未处理", text(rows, 1, R.id.ProblemSum_state));

        // the server holds the photo
        rows.performItemClick(null, 1, 0);
        // The row click starts details in view mode. The image grid fills only after its request
        // returns, hence the wait for a non-null adapter holding one image.
        YiJianFanKuiDetails view = Robolectric.buildActivity(YiJianFanKuiDetails.class, shadowOf(list).getNextStartedActivity()).setup().get();
        GridView images = view.findViewById(R.id.MGridView);
        TestServer.await(() -> images.getAdapter() != null && images.getAdapter().getCount() == 1);
        String url = ((ImageAddress) images.getAdapter().getItem(0)).getImageURL();
        // Fetches the stored image URL with a separate client. Equal bytes show the photo reached
        // the server unchanged.
        assertArrayEquals(PNG, new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
    }

    @Test
    public void emptyTitleOrContentIsRefused() {
        // Built straight from an intent, without the list, since only the form checks are tested.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YiJianFanKuiDetails.class)
                .putExtra("info", "添加").putExtra("person", TestServer.person());
        YiJianFanKuiDetails details = Robolectric.buildActivity(YiJianFanKuiDetails.class, intent).setup().get();
        // The title is checked first. With both fields empty the toast asks for the title, and
        // only once a title is set does it ask for the content.
        details.findViewById(R.id.YJFK_problemBtn).performClick();
        assertEquals("请输入问题名称", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.YJFK_problemName)).setText("标题");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        details.findViewById(R.id.YJFK_problemBtn).performClick();
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        // Neither refusal submits, so the activity stays open.
        assertFalse(details.isFinishing());
    }

    @Test
    public void rowShowsTheEntryReplyAndImages() {
        YiJianFanKui list = openList();
        ListView rows = list.findViewById(R.id.YJFK_mListView);
        awaitRows(rows, 1);
        list.findViewById(R.id._YiChuLi).performClick();
        // A count of 3 is again one entry plus the two extra rows. The state text tells the
        // handled page's rows from the ones shown before.
        TestServer.await(() -> rows.getAdapter().getCount() == 3 && "已办结".equals(text(rows, 1, R.id.ProblemSum_state)));
        rows.performItemClick(null, 1, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        // info 详情 selects the read-only mode. The fields are filled from the entry, the reply is
        // shown in YJFK_FkContent and the submit button is hidden.
        assertEquals("详情", intent.getStringExtra("info"));
        YiJianFanKuiDetails details = Robolectric.buildActivity(YiJianFanKuiDetails.class, intent).setup().get();
        assertEquals("窗口服务很好", ((EditText) details.findViewById(R.id.YJFK_problemName)).getText().toString());
        assertEquals("感谢您的支持。", ((EditText) details.findViewById(R.id.YJFK_FkContent)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.YJFK_problemBtn).getVisibility());

        GridView images = details.findViewById(R.id.MGridView);
        TestServer.await(() -> images.getAdapter() != null && images.getAdapter().getCount() == 1);
        // Tapping an image starts the viewer with every image URL and the tapped index. The URL is
        // the base path plus the server's file path.
        images.performItemClick(null, 0, 0);
        Intent show = shadowOf(details).getNextStartedActivity();
        ArrayList<String> urls = show.getStringArrayListExtra("image_urls");
        assertEquals(bean.Path.get_basePath() + "files/example1.png", urls.get(0));
        assertEquals(0, show.getIntExtra("image_index", -1));
        ImageShowActivity viewer = Robolectric.buildActivity(ImageShowActivity.class, show).setup().get();
        // The viewer's content view holds its ViewPager as its first child, with one page per URL.
        ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());
    }

    /** A full page of 10 turns load-more on; an empty page ends it, so a later refresh still runs. */
    @Test
    public void fullPageTurnsLoadMoreOnAndEmptyPageEndsIt() throws Exception {
        OkHttpClient http = new OkHttpClient();
        // Posts nine entries straight to SubmitProblem under the demo ID card. With the entry
        // already there, the first page holds 10, a full page.
        for (int i = 0; i < 9; i++) {
            http.newCall(new Request.Builder().url(bean.Path.get_basePath() + "api/SubmitProblem").post(new FormBody.Builder()
                    .add("Title", "问题" + i).add("Content", "内容").add("SubmitterID", TestServer.ID_CARD).add("State", "1").build())
                    .build()).execute().close();
        }
        YiJianFanKui list = openList();
        ListView rows = list.findViewById(R.id.YJFK_mListView);
        awaitRows(rows, 10);
        // The load-more footer is visible only because the page was full.
        View more = footer(rows);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick(); // page 2 is empty
        // The footer text going back to 加载更多 marks the end of the page-2 request. The toast then
        // tells that nothing came.
        TestServer.await(() -> "加载更多".equals(((TextView) more).getText().toString()));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        ((widget.XListView) rows).pullRefresh();
        // The minus 2 takes away the two extra rows. So 0 means the pull cleared the entries
        // before reloading, which only happens if the empty page ended the loading state.
        assertEquals(0, rows.getAdapter().getCount() - 2); // the refresh ran: rows cleared, then reloaded
        awaitRows(rows, 10);
    }

    /** A success without data ends the refresh, so the next pull loads again. */
    @Test
    public void aSuccessWithoutDataEndsTheRefresh() throws Exception {
        widget.XListView rows = openList().findViewById(R.id.YJFK_mListView);
        awaitRows(rows, 1);
        // refreshWithoutData makes a refresh succeed with no data. The pull after it must still
        // reload the row, which it cannot if that refresh were left running.
        TestServer.refreshWithoutData(rows);
        rows.pullRefresh();
        awaitRows(rows, 1);
    }
}
