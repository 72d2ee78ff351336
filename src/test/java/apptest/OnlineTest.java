/*
 * Walks the online application flow: the application tab of MainActivity, then the steps from
 * choosing a business type through the pledge, the documents and the notes to the last screen.
 * Each step is built by start() from step()'s extras or from the intent the previous step started.
 * assertPassesBackResultOne checks that a step's result 1 closes the step before it too. Photos go
 * through the add tile, the album choice and a simulated picker answer in addPhotos. Native
 * graphics mode lets the compressor really decode and shrink them. The static click debounce and
 * Singleton person are reset after every test.
 */
package apptest;

import static apptest.TestServer.awaitRows;
import static apptest.TestServer.photo;
import static apptest.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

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
import java.util.List;
import java.util.Map;
import java.util.Random;

import bean.YeWuLBBean;
import bean.YeWuType;
import gonggonglei.ImageShowActivity;
import gonggonglei.Singleton;
import imagepickerdemo.wxdemo.ImagePickerAdapter;
import lvyou.syweitukeji.com.yixianapp.MainActivity;
import lvyou.syweitukeji.com.yixianapp.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import quasavan.ChengNuoShu;
import quasavan.QuasaVanDetails;
import quasavan.QuasaVanFragment;
import quasavan.QueryBusinessExampleMapperBean;
import quasavan.TiJiaoYaoJian;
import quasavan.TiJiaoYaoJianLastDeatils;
import quasavan.XuanZeYeWu;
import quasavan.ZhuYiShiXiang;
import solnolio.FaceDetectExpActivity;
import stubserver.BackendServer;
import widget.XListView;

/** Online application: choose a business, pledge, photograph its documents, submit (behind the face check). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real image decoding for the compression
public class OnlineTest {
    /**
     * One Gson, used to turn the server's stored rows and JSON written in the tests into beans.
     */
    private static final Gson GSON = new Gson();
    /**
     * Kept so tests can edit its Businesses table and read what a submission stored.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce is static: end it
        Singleton.getInstance().setPerson(null); // static too: the next class starts signed out
    }

    @Test
    public void tabListsThePersonsBusinessesAndARowOpensItsDetails() {
        MainActivity host = tab();
        ListView rows = shown(host).findViewById(R.id.Sl_mListView);
        awaitRows(rows, 3); // loaded when the tab starts
        assertEquals("业务编号   B3", text(row(rows, 1), R.id.ZXSL_BH));
        assertEquals("审批被驳回", text(row(rows, 1), R.id.ZXSL_state1));
        assertEquals("审批成功", text(row(rows, 2), R.id.ZXSL_state1));
        assertEquals("正在审核", text(row(rows, 3), R.id.ZXSL_state1));
        // The row starts details with the business and the person. Its result goes back to the
        // host, which switches tabs on result 1.
        rows.performItemClick(null, 1, 0);
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(QuasaVanDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("B3", ((YeWuLBBean) details.getSerializableExtra("item")).getID());
        assertEquals(TestServer.ID_CARD, ((bean.Data) details.getSerializableExtra("person")).getIDCard());
        shadowOf(host).receiveResult(details, 1, new Intent()); // for a result: 1 switches to 业务进度
        assertTrue(((RadioButton) host.findViewById(R.id.main_tab_jindu)).isChecked()); // "切换进度"
    }

    @Test
    public void applyRunsTheFaceCheckWhoseRefusalIsShown() {
        MainActivity host = tab();
        // With all three permissions granted, the apply button skips the request and starts the
        // face check directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shown(host).findViewById(R.id.Sl_SQ).performClick();
        Intent check = shadowOf(host).getNextStartedActivity();
        assertEquals(FaceDetectExpActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(TestServer.ID_CARD, ((bean.Data) check.getSerializableExtra("person")).getIDCard());
        Activity face = Robolectric.buildActivity(FaceDetectExpActivity.class, check).setup().get();
        assertEquals(9002, shadowOf(face).getResultCode()); // the licence stand-in refuses
        // The refusal is relayed to the host, which shows the intent's Msg text in a dialog.
        shadowOf(host).receiveResult(check, 9002, shadowOf(face).getResultIntent());
        TextView shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(shadowOf(face).getResultIntent().getStringExtra("Msg"), shown.getText().toString());

        // Signed out, the same button shows the sign-in prompt instead of starting anything.
        Singleton.getInstance().setPerson(null);
        shown(host).findViewById(R.id.Sl_SQ).performClick();
        assertEquals("您还没有登录，请先登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** The list refreshes again after a load-more, and after an empty answer. */
    @Test
    public void refreshWorksAfterALoadMoreAndAfterAnEmptyAnswer() {
        List<Map<String, Object>> businesses = server.table("Businesses");
        // Seven copies of the third business join the three already there, so the tab loads a full
        // page of 10.
        for (int i = 0; i < 7; i++) businesses.add(new java.util.LinkedHashMap<>(businesses.get(2)));
        MainActivity host = tab();
        XListView rows = shown(host).findViewById(R.id.Sl_mListView);
        awaitRows(rows, 10);
        // Adapter position 11 is the footer, after a header at 0 and entries 1 to 10. Its first
        // child is the load-more text.
        View more = ((ViewGroup) rows.getAdapter().getView(11, null, rows)).getChildAt(0);
        more.performClick(); // 加载更多
        // The text going back to 加载更多 marks the end of the load-more request.
        TestServer.await(() -> "加载更多".equals(((TextView) more).getText().toString()));
        Map<String, Object> added = new java.util.LinkedHashMap<>(businesses.get(2));
        added.put("ID", "B11");
        // B11 is placed at the front of the table. After the pull it must show first, with 11
        // rows, which proves a refresh still runs after a load-more.
        businesses.add(0, added);
        rows.pullRefresh();
        awaitRows(rows, 11);
        assertEquals("业务编号   B11", text(row(rows, 1), R.id.ZXSL_BH));
        assertEquals("正在审核", text(row(rows, 1), R.id.ZXSL_state1)); // a new application (TJSQ)

        // An empty table makes the pull answer with no data, told by the toast. The next pull,
        // with one business back, must load again.
        businesses.clear();
        rows.pullRefresh();
        TestServer.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        businesses.add(added);
        rows.pullRefresh();
        awaitRows(rows, 1);
    }

    /** A success without data ends the refresh; an answer after the tab is gone is dropped. */
    @Test
    public void aSuccessWithoutDataEndsTheRefreshAndALateAnswerIsDropped() throws Exception {
        MainActivity host = tab();
        XListView rows = shown(host).findViewById(R.id.Sl_mListView);
        awaitRows(rows, 3);
        TestServer.refreshWithoutData(rows);
        rows.pullRefresh();
        awaitRows(rows, 3);

        // Checks that the tab's answer, arriving after the host is gone, is dropped.
        TestServer.refreshAfterLeaving(host, tabFragment(host), rows);
    }

    /** A refused permission is told once, not asked for again. */
    @Test
    public void aRefusedPermissionIsNotAskedForAgain() {
        MainActivity host = tab();
        // With nothing granted the click asks for the three permissions. Refusing them gives only
        // the toast, and no face check starts.
        shown(host).findViewById(R.id.Sl_SQ).performClick();
        TestServer.refuse(host, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("请同意该权限，否则无法办理相关业务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void businessTypesAreListedAndOneOpensThePledge() {
        // Started with the person only; the business types come from the server.
        XuanZeYeWu types = start(XuanZeYeWu.class, new Intent().putExtra("person", TestServer.person()));
        ListView rows = types.findViewById(R.id.XZYW_mListView);
        TestServer.await(() -> rows.getAdapter() != null);
        assertEquals(3, rows.getAdapter().getCount());
        // This list has no header row: adapter position 0 is the first type, SPFDJ, and position 1
        // the second.
        assertEquals("存量房买卖登记", text(rows.getAdapter().getView(1, null, rows), R.id.XZYWAdapter_Title));
        assertEquals("二手房买卖转移登记", text(rows.getAdapter().getView(1, null, rows), R.id.XZYWAdapter_Content));
        rows.performItemClick(null, 0, 0);
        Intent pledge = shadowOf(types).getNextStartedActivity();
        assertEquals(ChengNuoShu.class.getName(), pledge.getComponent().getClassName());
        assertEquals("SPFDJ", ((YeWuType) pledge.getSerializableExtra("item")).getID());
        assertEquals(TestServer.ID_CARD, ((bean.Data) pledge.getSerializableExtra("person")).getIDCard());
        // The pledge's result 1 closes the type list as well.
        assertPassesBackResultOne(types, pledge);
    }

    @Test
    public void pledgeGoesOnOnlyWhenTicked() {
        ChengNuoShu pledge = start(ChengNuoShu.class, step());
        TextView content = pledge.findViewById(R.id.CNS_IV);
        // The pledge text comes from the server, so the test waits for it before comparing.
        TestServer.await(() -> content.getText().length() > 0);
        assertEquals("本人承诺所提交的申请材料真实、合法、有效，如有虚假，愿承担相应法律责任。", content.getText().toString());
        Button next = pledge.findViewById(R.id.CNS_agreeBtn);
        // Unticked, the button only toasts and starts nothing.
        next.performClick();
        assertEquals("请勾选同意条款", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pledge).getNextStartedActivity());
        ((CheckBox) pledge.findViewById(R.id.CNS_agree)).setChecked(true);
        assertEquals("下一步", next.getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        next.performClick();
        Intent docs = shadowOf(pledge).getNextStartedActivity();
        assertEquals(TiJiaoYaoJian.class.getName(), docs.getComponent().getClassName());
        assertEquals("SPFDJ", ((YeWuType) docs.getSerializableExtra("item")).getID());
        assertPassesBackResultOne(pledge, docs);
    }

    @Test
    public void documentsArePhotographedCompressedAndCheckedBeforeTheNotes() throws Exception {
        TiJiaoYaoJian docs = start(TiJiaoYaoJian.class, step());
        ListView rows = docs.findViewById(R.id.YJ_mListView);
        TestServer.await(() -> rows.getAdapter() != null);
        // Row 0 is the required identity group (必填); row 1 is optional (选填).
        View id = rows.getAdapter().getView(0, null, rows);
        assertEquals("商品房登记", text(id, R.id.TJYJ_title));
        assertEquals("必填", text(id, R.id.TJYJ_XDYJ));
        assertEquals("选填", text(rows.getAdapter().getView(1, null, rows), R.id.TJYJ_XDYJ));

        View popup = openUpload(docs, id);
        assertEquals("身份证明", text(popup, R.id.Tiel2));
        assertEquals("身份证正反面\n", text(popup, R.id.TJYJ_MS)); // the two examples share a remark
        // The banner shows two examples, so this group needs two photos.
        assertEquals(2, pager(popup).getAdapter().getCount());
        File a = photo("a.png");
        List<ImageItem> shown = addPhotos(docs, popup, a);
        assertTrue(shown.get(0).path.contains("PSZX_Update")); // compressed by Luban
        // The compressed copy must be smaller than its source file.
        assertTrue(new File(shown.get(0).path).length() < a.length());
        // Confirming the popup stores its photos on the group, after which the submit button is
        // enabled with the text 提 交.
        popup.findViewById(R.id.TJYJ_btnSubmit).performClick();
        Button submit = docs.findViewById(R.id.TJYJ_agreeBtn);
        assertTrue(submit.isEnabled());
        assertEquals("提 交", submit.getText().toString());
        submit.performClick();
        assertEquals("缺少身份证明图片", ShadowToast.getTextOfLatestToast()); // two examples, one photo
        assertNull(shadowOf(docs).getNextStartedActivity());

        // A second photo brings the group to two, matching its two examples. Submit then passes
        // the check and starts the notes with every group, the optional one carrying no images.
        popup = openUpload(docs, id);
        addPhotos(docs, popup, photo("b.png"));
        popup.findViewById(R.id.TJYJ_btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();
        Intent notes = shadowOf(docs).getNextStartedActivity();
        assertEquals(ZhuYiShiXiang.class.getName(), notes.getComponent().getClassName());
        QueryBusinessExampleMapperBean list = (QueryBusinessExampleMapperBean) notes.getSerializableExtra("list");
        assertEquals(2, list.getData().get(0).getImageResourceList().size());
        assertEquals(0, list.getData().get(1).getImageResourceList().size());
        assertPassesBackResultOne(docs, notes);
    }

    @Test
    public void notesSendTheApplicationAndTheServerHoldsItsFiles() throws Exception {
        File a = photo("a.png"), b = photo("b.png");
        // The two %s slots take the photo paths, so group C1 carries both photos and C2 none.
        String rows = "{'Data':[{'ClassifyID':'C1','ClassifyName':'身份证明','ReqFlag':'1','ImageResourceList':['%s','%s']},"
                + "{'ClassifyID':'C2','ClassifyName':'购房合同','ReqFlag':'2','ImageResourceList':[]}]}";
        ZhuYiShiXiang notes = start(ZhuYiShiXiang.class, step().putExtra("list",
                GSON.fromJson(String.format(rows, a, b), QueryBusinessExampleMapperBean.class)));
        assertEquals("请携带身份证及购房合同原件。", text(notes.getWindow().getDecorView(), R.id.ZYSX_ZYSX));
        notes.findViewById(R.id.ZYSX_nextBtn).performClick();
        // The confirmation is a custom dialog: its message sits in street_show and its confirm
        // control is street_sure.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确定提交审核么？", text(dialog, R.id.street_show));
        dialog.findViewById(R.id.street_sure).performClick();
        TestServer.await(notes::isFinishing);
        assertEquals(1, shadowOf(notes).getResultCode());

        // The submission is read from the front of the Businesses table, with type SPFDJ, the
        // submitter's ID card and schedule TJSQ.
        Map<String, Object> business = server.table("Businesses").get(0);
        assertEquals(Arrays.asList("SPFDJ", TestServer.ID_CARD, "TJSQ"),
                Arrays.asList(business.get("Type"), business.get("SubmitterID"), business.get("ScheduleID")));
        List<Map<String, Object>> images = (List<Map<String, Object>>) business.get("Images");
        assertEquals(2, images.size());
        // The second stored image is photo b, grouped under C1 with the group name as its
        // description. Its bytes fetched from the server must equal b's file.
        assertEquals(Arrays.asList("C1", "身份证明"), Arrays.asList(images.get(1).get("GroupID"), images.get(1).get("Describe")));
        String url = bean.Path.get_basePath() + images.get(1).get("ImageURL");
        byte[] held = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertTrue(Arrays.equals(Files.readAllBytes(b.toPath()), held));

        // After submitting, the notes start the last screen, whose button only closes it.
        Intent last = shadowOf(notes).getNextStartedActivity();
        TiJiaoYaoJianLastDeatils end = start(TiJiaoYaoJianLastDeatils.class, last);
        assertEquals("在线审核", text(end.getWindow().getDecorView(), R.id.tv_Maintitle));
        end.findViewById(R.id.TJYJ_Last_nextBtn).performClick();
        assertTrue(end.isFinishing());
    }

    /** After a compression error the other photos keep their own slots. */
    @Test
    public void aFailedCompressionKeepsTheOtherPhotosInTheirSlots() throws Exception {
        TiJiaoYaoJian docs = start(TiJiaoYaoJian.class, step());
        ListView rows = docs.findViewById(R.id.YJ_mListView);
        TestServer.await(() -> rows.getAdapter() != null);
        View popup = openUpload(docs, rows.getAdapter().getView(0, null, rows));
        // 150 KB of seeded random bytes cannot be decoded as an image, so compressing this file
        // fails. Seed 1 keeps the bytes the same on every run.
        File broken = new File(docs.getCacheDir(), "broken.jpg");
        byte[] noise = new byte[150 * 1024];
        new Random(1).nextBytes(noise);
        Files.write(broken.toPath(), noise);
        List<ImageItem> shown = addPhotos(docs, popup, broken, photo("a.png"));
        // The broken file keeps its own path in slot 0, and the good photo's compressed copy lands
        // in slot 1. Results stay matched to their source instead of shifting.
        assertEquals(broken.getPath(), shown.get(0).path);
        assertTrue(shown.get(1).path.contains("PSZX_Update"));
    }

    /** A tapped example opens the viewer over all examples at the tapped one. */
    @Test
    public void aTappedExampleOpensTheViewerOverAllExamples() {
        TiJiaoYaoJian docs = start(TiJiaoYaoJian.class, step());
        ListView rows = docs.findViewById(R.id.YJ_mListView);
        TestServer.await(() -> rows.getAdapter() != null);
        ViewPager pager = pager(openUpload(docs, rows.getAdapter().getView(0, null, rows)));
        ((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
        Intent show = shadowOf(docs).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(Arrays.asList(bean.Path.get_basePath() + "files/example1.png", bean.Path.get_basePath() + "files/example2.png"),
                show.getStringArrayListExtra("image_urls"));
        assertEquals(1, show.getIntExtra("image_index", -1));
    }

    /** The main screen on its online application tab, the demo user signed in. */
    private static MainActivity tab() {
        // Sets the person before the screen is built, so the tab loads that person's businesses
        // when it starts.
        Singleton.getInstance().setPerson(TestServer.person());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.main_tab_shouli)).setChecked(true);
        return main;
    }

    private static View shown(MainActivity main) {
        // The root view of the application tab's fragment.
        return tabFragment(main).getView();
    }

    private static Fragment tabFragment(MainActivity main) {
        // Finds the tab by type among the host's fragments, failing the test when it was never
        // added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuasaVanFragment) return f;
        }
        throw new AssertionError("no online application tab");
    }

    private static View row(ListView list, int position) {
        // Builds a row view straight from the adapter, so no layout pass is needed before reading
        // its texts.
        return list.getAdapter().getView(position, null, list);
    }

    /** The next step's result 1 (the application went in) closes this step with result 1 too. */
    private static void assertPassesBackResultOne(Activity step, Intent next) {
        // The step was started for a result, so result 1 is delivered back against that same
        // intent.
        shadowOf(step).receiveResult(next, 1, new Intent());
        assertTrue(step.isFinishing());
        assertEquals(1, shadowOf(step).getResultCode());
    }

    /** The extras a step gets from the one before: the first business type of the server, the demo user. */
    private Intent step() {
        // The stored row goes through a JSON tree into the bean, giving the step the first server
        // type, SPFDJ.
        YeWuType type = GSON.fromJson(GSON.toJsonTree(server.table("BusinessTypes").get(0)), YeWuType.class);
        return new Intent().putExtra("item", type).putExtra("person", TestServer.person());
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setClass points the intent at the activity being built, since intents from step() carry
        // no component.
        return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** Taps a row's upload control; returns the upload popup. */
    private static View openUpload(TiJiaoYaoJian docs, View row) {
        // The upload control opens a PopupWindow. After idling, the latest popup's content view is
        // the upload form.
        row.findViewById(R.id.TJYJ_SC).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The add tile, 相册, and the picker answering with these files; returns the photos then shown. */
    private static List<ImageItem> addPhotos(TiJiaoYaoJian docs, View popup, File... files) {
        RecyclerView grid = popup.findViewById(R.id.SC_gridview);
        ImagePickerAdapter adapter = (ImagePickerAdapter) grid.getAdapter();
        // The earlier count lets the wait and the returned sublist cover only the new photos.
        int before = adapter.getImages().size();
        // A holder is created and bound to the last position, where the add tile sits, so its
        // click is the add tile's click.
        ImagePickerAdapter.SelectedPicViewHolder tile = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(tile, adapter.getItemCount() - 1);
        tile.itemView.performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
        Intent pick = shadowOf(docs).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (File f : files) {
            ImageItem item = new ImageItem();
            item.path = f.getPath();
            picked.add(item);
        }
        shadowOf(docs).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", picked));
        // Compression runs asynchronously, so the test waits until every new photo is in. The
        // sublist returned is a view of the adapter's list.
        TestServer.await(() -> adapter.getImages().size() == before + files.length);
        return adapter.getImages().subList(before, before + files.length);
    }

    private static ViewPager pager(View popup) {
        // The banner's first child is the ViewPager holding the group's examples.
        return (ViewPager) ((ViewGroup) popup.findViewById(R.id.banner)).getChildAt(0);
    }
}
