/*
 * Drives the business screens under Robolectric against a backend started through TestServer,
 * whose "Businesses" table the tests read and edit. Each test builds the main screen or a detail
 * activity, acts on its views, and asserts on started intents, toasts, dialogs and drawables.
 * TestServer.await polls until asynchronous loads land. Detail screens are built from a server row
 * converted by Gson into YeWuLBBean, so the row's fields decide which state is shown. setUp starts
 * the server before each test, and tearDown idles the main looper and clears the shared person so
 * nothing carries into the next test.
 */
package apptest;

import static apptest.TestServer.photo;
import static apptest.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import bean.YeWuLBBean;
import gonggonglei.ImageShowActivity;
import gonggonglei.Singleton;
import lvyou.syweitukeji.com.yixianapp.MainActivity;
import lvyou.syweitukeji.com.yixianapp.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import pridalia.PridaLiaFragment;
import quasavan.ImageBase64Show;
import quasavan.LocaImageShow;
import quasavan.QuasaVanDetails;
import solnolio.FaceDetectExpActivity;
import stubserver.BackendServer;
import widget.XListView;

/** My businesses: the tab's list, the details of a business by its state, booking behind the face check, replacing a rejected one's images, the viewers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real image decoding for the compression and the viewers
public class BusinessTest {
    /**
     * Used by details to turn a server row map into YeWuLBBean through a JSON tree, so the row's
     * keys must match the bean's field names.
     */
    private static final Gson GSON = new Gson();
    private BackendServer server;

    @Before
    public void setUp() {
        // Started before every test, so each activity built later has a backend to call.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce (a static flag) end
        // Clears the person the main screen reads, so a test that does not set one starts without
        // it.
        Singleton.getInstance().setPerson(null);
    }

    @Test
    public void myBusinessesAreListedAndARowOpensItsDetailsForTheTab() {
        MainActivity main = mainOnBusinessesTab();
        XListView rows = businesses(main).getView().findViewById(R.id.Sl_mListView);
        TestServer.await(() -> rows.getAdapter() != null);
        // count reads the wrapped adapter, so 3 means three business rows and excludes the
        // pull-refresh header.
        assertEquals(3, count(rows));
        // The Sl_SQ view stays hidden while there are rows; anEmptyAnswerEndsThePullRefresh shows
        // it turning visible when there are none.
        assertEquals(View.GONE, businesses(main).getView().findViewById(R.id.Sl_SQ).getVisibility());
        rows.performItemClick(null, 1, 0); // row 0 is the pull-refresh header
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(QuasaVanDetails.class.getName(), open.getComponent().getClassName());
        // The first data row carries B3, so the list puts that business first; the person extra is
        // the signed-in person set in mainOnBusinessesTab.
        assertEquals("B3", ((YeWuLBBean) open.getSerializableExtra("item")).getID());
        assertEquals(TestServer.ID_CARD, ((bean.Data) open.getSerializableExtra("person")).getIDCard());

        // Removing a stored row before the result makes the reload observable as two rows instead
        // of three.
        server.table("Businesses").remove(0);
        shadowOf(main).receiveResult(open, 1, new Intent()); // the images were sent: reload
        TestServer.await(() -> count(rows) == 2);
        rows.performItemClick(null, 1, 0);
        open = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(open, 100, new Intent()); // a booking was made: to the appointments tab
        // The checked appointments radio button is the only sign here that result code 100
        // switched tabs.
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_yuyue)).isChecked());
    }

    /** An empty answer ends the pull-refresh, so the next pull loads again. */
    @Test
    public void anEmptyAnswerEndsThePullRefresh() throws Exception {
        MainActivity main = mainOnBusinessesTab();
        XListView rows = businesses(main).getView().findViewById(R.id.Sl_mListView);
        TestServer.await(() -> rows.getAdapter() != null);
        // With the table emptied, the next refresh gets no rows and shows the no-data toast.
        server.table("Businesses").clear();
        rows.pullRefresh();
        TestServer.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, businesses(main).getView().findViewById(R.id.Sl_SQ).getVisibility());
        // The rows are restored; the second pull loading all three can only happen if the first
        // refresh was ended.
        server.reset();
        rows.pullRefresh();
        TestServer.await(() -> count(rows) == 3);
    }

    /** A success without data ends the pull-refresh; an answer after the tab is gone is dropped. */
    @Test
    public void aSuccessWithoutDataEndsThePullRefreshAndALateAnswerIsDropped() throws Exception {
        MainActivity main = mainOnBusinessesTab();
        XListView rows = businesses(main).getView().findViewById(R.id.Sl_mListView);
        TestServer.await(() -> count(rows) == 3);
        // The helper sets up the next refresh; the pull that follows must still end with three
        // rows, so the list was not left stuck refreshing.
        TestServer.refreshWithoutData(rows);
        rows.pullRefresh();
        TestServer.await(() -> count(rows) == 3);

        // Gets the activity, the fragment and the list, so it can leave the tab and then deliver
        // an answer to all three.
        TestServer.refreshAfterLeaving(main, businesses(main), rows);
    }

    @Test
    public void aBusinessInReviewShowsTheInReviewMark() {
        // The detail screen is built from the B1 row of the table.
        QuasaVanDetails details = details("B1");
        assertEquals("业务进度", text(details, R.id.tv_Maintitle));
        // Compares the resource id the state drawable was created from, not pixels.
        assertEquals(R.mipmap.shenpizhong, mark(details));
        // In review, neither the reason block nor the action button is shown.
        assertEquals(View.GONE, details.findViewById(R.id.spBX_Rl).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ZXSL_YYBtn).getVisibility());
    }

    @Test
    public void anApprovedBusinessShowsTheReplyAndItsBookingRunsTheFaceCheck() {
        QuasaVanDetails details = details("B2");
        assertEquals(R.mipmap.shenpiwancheng, mark(details));
        assertEquals("回复", text(details, R.id.BX_ReasonTV));
        EditText reply = details.findViewById(R.id.BX_Reason);
        assertEquals("审核通过，请预约到中心办理。", reply.getText().toString());
        // The reply is shown but cannot be edited.
        assertFalse(reply.isEnabled());
        Button book = details.findViewById(R.id.ZXSL_YYBtn);
        assertEquals("预约办理", book.getText().toString());

        // The camera is granted before the click, so the click goes straight to the face check
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        book.performClick();
        Intent check = shadowOf(details).getNextStartedActivity();
        assertEquals(FaceDetectExpActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(TestServer.ID_CARD, ((bean.Data) check.getSerializableExtra("person")).getIDCard());
        // Building the face activity from the started intent runs its startup, and it finishes at
        // once.
        Activity face = Robolectric.buildActivity(FaceDetectExpActivity.class, check).setup().get();
        assertTrue(face.isFinishing()); // the licence stand-in refuses
        // Feeding its result code and intent back into details reproduces the return path; details
        // shows the failure toast and stays open.
        shadowOf(details).receiveResult(check, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        assertEquals("采集图像失败", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
    }

    /** A refused camera is told once, not asked for again. */
    @Test
    public void aRefusedCameraIsNotAskedForAgain() {
        QuasaVanDetails details = details("B2");
        details.findViewById(R.id.ZXSL_YYBtn).performClick();
        // No grant in this test, so the click asks for CAMERA and refuse answers it with a denial.
        TestServer.refuse(details, Manifest.permission.CAMERA);
        assertEquals("请同意该权限，否则无法办理相关业务", ShadowToast.getTextOfLatestToast());
        // Nothing is started after the denial.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aBookingMadeBehindTheFaceCheckComesBackAsHundred() {
        QuasaVanDetails details = details("B2");
        // Result code 1 makes details finish with 100, which the main screen treats as a switch to
        // the appointments tab.
        details.onActivityResult(0, 1, new Intent()); // YuYueFirstBu's answer when its booking is made
        assertTrue(details.isFinishing());
        assertEquals(100, shadowOf(details).getResultCode());
    }

    @Test
    public void aRejectedBusinessGetsAllItsImagesReplacedAndTheServerHoldsThem() throws Exception {
        QuasaVanDetails details = details("B3");
        assertEquals(R.mipmap.shenpibohui, mark(details));
        assertEquals("驳回原因", text(details, R.id.BX_ReasonTV));
        assertEquals("证书照片不清晰，请重新上传。", ((EditText) details.findViewById(R.id.BX_Reason)).getText().toString());
        GridView grid = details.findViewById(R.id.d_mGridView);
        // The grid's adapter is set after an asynchronous load, hence the wait.
        TestServer.await(() -> grid.getAdapter() != null);
        // B3 holds two images, one per cell.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("替换(原不动产权证书)", text(grid.getAdapter().getView(0, null, grid), R.id.ZXSL_TH));
        Button submit = details.findViewById(R.id.ZXSL_YYBtn);
        assertEquals("提交", submit.getText().toString());

        File a = replace(details, grid, 0, photo("a.png"));
        // The returned path is the one the cell shows, so this checks that the shown file is the
        // compressed copy.
        assertTrue(a.getPath().contains("PSZX_Update")); // compressed by Luban
        submit.performClick();
        assertEquals("请选择需要替换的图片", ShadowToast.getTextOfLatestToast()); // the second is not replaced yet
        // The latest dialog may be the plain compressing dialog, so the check is for the absence
        // of an AlertDialog rather than for null.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        File b = replace(details, grid, 1, photo("b.png"));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        submit.performClick();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming starts the upload; details then finishes with result code 1.
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(details::isFinishing);
        assertEquals(1, shadowOf(details).getResultCode());

        // Reads B3 back from the server to see what the upload stored.
        Map<String, Object> business = business("B3");
        assertEquals("TJSQ", business.get("ScheduleID"));
        List<Map<String, Object>> images = (List<Map<String, Object>>) business.get("Images");
        // The exact bytes the server serves at each stored URL equal the compressed file of the
        // matching cell, so the uploads went in cell order.
        assertTrue(Arrays.equals(Files.readAllBytes(a.toPath()), fetch(images.get(0).get("ImageURL"))));
        assertTrue(Arrays.equals(Files.readAllBytes(b.toPath()), fetch(images.get(1).get("ImageURL"))));
    }

    /** A server image opens the viewer on its one-image list at index 0, not at the grid position. */
    @Test
    public void aServerImageOpensTheViewerOnItself() {
        QuasaVanDetails details = details("B3");
        GridView grid = details.findViewById(R.id.d_mGridView);
        TestServer.await(() -> grid.getAdapter() != null);
        // Position 1 is the second image in the grid.
        grid.performItemClick(null, 1, 1);
        Intent show = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), show.getComponent().getClassName());
        // The viewer gets a one-element list with that image's full URL.
        assertEquals(Collections.singletonList(bean.Path.get_basePath() + "files/example1.png"), show.getStringArrayListExtra("image_urls"));
        assertEquals(0, show.getIntExtra("image_index", -1));
    }

    @Test
    public void aLocalImageIsShownFromItsFile() throws Exception {
        File a = photo("a.png");
        LocaImageShow show = Robolectric.buildActivity(LocaImageShow.class,
                new Intent(RuntimeEnvironment.getApplication(), LocaImageShow.class).putExtra("url", a.getPath())).setup().get();
        assertEquals("附件", text(show, R.id.tv_Maintitle));
        ImageView image = show.findViewById(R.id.LocaIV);
        // The image is set asynchronously, so the test waits for a drawable.
        TestServer.await(() -> image.getDrawable() != null);
        show.findViewById(R.id.iv_title_back).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void aBase64ImageIsDecodedAndShown() throws Exception {
        // Base64.DEFAULT output, line breaks included, is what the viewer receives to decode.
        String base64 = Base64.encodeToString(Files.readAllBytes(photo("a.png").toPath()), Base64.DEFAULT);
        ImageBase64Show show = Robolectric.buildActivity(ImageBase64Show.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageBase64Show.class).putExtra("base64image", base64)).setup().get();
        assertEquals("附件", text(show, R.id.tv_Maintitle));
        Bitmap shown = ((BitmapDrawable) ((ImageView) show.findViewById(R.id.LocaIV)).getDrawable()).getBitmap();
        // With native graphics mode the bytes are really decoded, and the shown bitmap must be 300
        // pixels wide.
        assertEquals(300, shown.getWidth());
    }

    private static MainActivity mainOnBusinessesTab() {
        // The person is set before main is built so the businesses tab loads for that person.
        Singleton.getInstance().setPerson(TestServer.person());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.main_tab_jindu)).setChecked(true);
        return main;
    }

    private static PridaLiaFragment businesses(MainActivity main) {
        // Returns the first attached PridaLiaFragment, or null if the tab has not created one.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof PridaLiaFragment) return (PridaLiaFragment) f;
        return null;
    }

    private static int count(ListView rows) {
        // Gives 0 while no adapter is set so await can poll before the load; otherwise it unwraps
        // the HeaderViewListAdapter so header rows are not counted.
        return rows.getAdapter() == null ? 0 : ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount();
    }

    private QuasaVanDetails details(String id) {
        // Serialising the map to a tree and reading it back as the bean converts the row field by
        // field.
        YeWuLBBean item = GSON.fromJson(GSON.toJsonTree(business(id)), YeWuLBBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuasaVanDetails.class)
                .putExtra("item", item).putExtra("person", TestServer.person());
        return Robolectric.buildActivity(QuasaVanDetails.class, intent).setup().get();
    }

    private Map<String, Object> business(String id) {
        // Linear scan by ID; null when no row matches.
        for (Map<String, Object> b : server.table("Businesses")) if (b.get("ID").equals(id)) return b;
        return null;
    }

    /** A cell's 替换, 相册, the picker answering with the file; returns the file the cell then shows (through its viewer). */
    private static File replace(QuasaVanDetails details, GridView grid, int cell, File picked) {
        // The cell's view is made fresh by the adapter, so the click runs the listener bound to
        // that cell.
        grid.getAdapter().getView(cell, null, grid).findViewById(R.id.ZXSL_TH).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
        Intent pick = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's answer is faked: one ImageItem with the file's path under
        // extra_result_items and ImagePicker.RESULT_CODE_ITEMS.
        ImageItem item = new ImageItem();
        item.path = picked.getPath();
        ArrayList<ImageItem> items = new ArrayList<>(Collections.singletonList(item));
        shadowOf(details).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
        // The latest dialog after the answer is the compressing one; waiting until it hides means
        // compression has finished.
        Dialog compressing = ShadowDialog.getLatestDialog();
        TestServer.await(() -> !compressing.isShowing());
        // Tapping the cell opens the local viewer with the compressed file's path, which is how
        // the test learns that path.
        grid.performItemClick(null, cell, cell);
        Intent show = shadowOf(details).getNextStartedActivity();
        assertEquals(LocaImageShow.class.getName(), show.getComponent().getClassName());
        return new File(show.getStringExtra("url"));
    }

    private static byte[] fetch(Object url) throws Exception {
        // The stored URL is relative, so it is resolved against the same base path the app uses;
        // the call is synchronous.
        return new OkHttpClient().newCall(new Request.Builder().url(bean.Path.get_basePath() + url).build()).execute().body().bytes();
    }

    private static int mark(Activity a) {
        // Reads which resource the state ImageView's drawable was created from.
        return shadowOf(((ImageView) a.findViewById(R.id.sp_state)).getDrawable()).getCreatedFromResId();
    }
}
