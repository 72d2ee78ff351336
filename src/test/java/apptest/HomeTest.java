/*
 * Exercises the home tab of MainActivity: its pages, found by tag in the home fragment's child
 * fragment manager, and the activities they start. Each test opens the screen fresh through
 * open(). It switches pages with click(), which idles the main looper so the fragment transactions
 * commit. Any started activity is then built from the captured intent. The signed-in person lives
 * in the static Singleton, so setUp and tearDown clear it to keep a sign-in from carrying over
 * between tests. The controller is kept for recreate and destroy.
 */
package apptest;

import static apptest.TestServer.awaitRows;
import static apptest.TestServer.footer;
import static apptest.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import bean.Data;
import bean.TongZhiGongGaoBean;
import gonggonglei.Singleton;
import lvyou.syweitukeji.com.yixianapp.MainActivity;
import lvyou.syweitukeji.com.yixianapp.R;
import pellarix.GongGaoTypeLB;
import stubserver.BackendServer;
import velmemex.BanZhengWangDian;
import velmemex.TongZhigongGao;
import velmemex.TongZhigongGaoXQ;
import velmemex.TongZhigongGaoXQ1;
import velmemex.VelmeMex;
import velmemex.YiJianFanKui;
import velmemex.ZhongXinDongTai;
import widget.XListView;

/** The home tab: centre news, introduction, notices, service points, the feedback button. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Read after the server starts, so the URLs asserted below use whatever base path TestServer
     * set.
     */
    private String base;
    /**
     * Kept so a test can empty its tables or hold its lock.
     */
    private BackendServer server;
    /**
     * Kept for recreate and the pause-stop-destroy sequence. After recreate, main must be read
     * from it again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestServer.start();
        base = bean.Path.get_basePath();
        // Starts signed out, so the feedback button first meets the sign-in prompt.
        Singleton.getInstance().setPerson(null);
    }

    /** The main screen, on its home tab. */
    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // Cleared again because the feedback test signs in and the Singleton outlives the test.
        Singleton.getInstance().setPerson(null);
    }

    @Test
    public void newsArePagedAndOpenTheirPage() {
        open();
        ListView list = page("ZXDTFragment").findViewById(R.id.ZhuYe_ZXDT);
        awaitRows(list, 10);
        // Ten entries make a full page, so the footer loads page 2, bringing the total to 12.
        footer(list).performClick(); // 加载更多
        awaitRows(list, 12);
        ((widget.XListView) list).pullRefresh();
        // A refresh starts again from page 1: back to 10 rows.
        awaitRows(list, 10);
        assertEquals("不动产登记“一窗受理”全面推行", text(list, 1, R.id.ZhuYe_title1));

        // Position 1 is the first entry. Its page URL, base plus pages/news/N12, goes out under
        // the item extra and is what the WebView later loads.
        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(base + "pages/news/N12", intent.getStringExtra("item"));
        ZhongXinDongTai page = Robolectric.buildActivity(ZhongXinDongTai.class, intent).setup().get();
        assertEquals("中心动态", ((TextView) page.findViewById(R.id.tv_Maintitle)).getText().toString());
        assertEquals(base + "pages/news/N12", shadowOf((WebView) page.findViewById(R.id.ZXDTMWebView)).getLastLoadedUrl());
    }

    @Test
    public void introductionLoadsTheServersPage() {
        open();
        click(R.id.SL_ZXJJ);
        WebView web = page("ZXJJ").findViewById(R.id.MWebView);
        // The WebView loads only after the page's request returns, so the test waits for some URL
        // before comparing.
        TestServer.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(base + "pages/intro", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void noticesAreGroupedByTypeAndOpen() {
        open();
        click(R.id.SL_tongzhi);
        ListView groups = page("TZGG").findViewById(R.id.TZGG_ListView);
        TestServer.await(() -> groups.getAdapter() != null);
        assertEquals(2, groups.getAdapter().getCount()); // 公示 has no notices
        // getView builds a group row directly, with its nested list already filled. The 通知 group
        // holds 3 notices.
        View group = groups.getAdapter().getView(0, null, groups);
        assertEquals("通知", ((TextView) group.findViewById(R.id.TZGG_DL)).getText().toString());
        ListView items = group.findViewById(R.id.TZGG_childListView);
        assertEquals(3, items.getAdapter().getCount());

        items.performItemClick(null, 0, 0);
        TongZhigongGaoXQ notice = Robolectric.buildActivity(TongZhigongGaoXQ.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("关于端午节放假的通知", ((TextView) notice.findViewById(R.id.TZGGXQ_title)).getText().toString());

        // The group's more button starts the per-type list titled with the group name. There
        // entries count from 1, so position 4 is the last of the four.
        group.findViewById(R.id.TZGG_CKMore).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(GongGaoTypeLB.class.getName(), more.getComponent().getClassName());
        GongGaoTypeLB type = Robolectric.buildActivity(GongGaoTypeLB.class, more).setup().get();
        assertEquals("通知", ((TextView) type.findViewById(R.id.tv_Maintitle)).getText().toString());
        ListView all = type.findViewById(R.id.GGType_XListView);
        awaitRows(all, 4);
        all.performItemClick(null, 4, 0);
        TongZhigongGaoXQ1 last = Robolectric.buildActivity(TongZhigongGaoXQ1.class, shadowOf(type).getNextStartedActivity()).setup().get();
        assertEquals("关于网上预约的通知", ((TextView) last.findViewById(R.id.TZGGXQ_title)).getText().toString());
        assertEquals("即日起开通网上预约服务。", ((TextView) last.findViewById(R.id.TZGGXQ_Content)).getText().toString());
    }

    @Test
    public void servicePointPhoneIsCalledAfterConfirming() {
        open();
        // Granting CALL_PHONE first lets the confirmed call go straight out as ACTION_CALL with
        // row 2's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ListView list = servicePoints();
        confirmCall(list, 2);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0416-7000002", call.getDataString());
    }

    @Test
    public void withoutThePermissionTheCallIsAskedForAndARefusalTold() {
        open();
        ListView list = servicePoints();
        // Without the grant, confirming starts the platform's permission request. The denial is
        // handed back as that request's result, with the name and result extras. After the toast
        // no call is started.
        confirmCall(list, 1);
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        Intent refused = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(main).receiveResult(ask, android.app.Activity.RESULT_OK, refused);
        assertEquals("权限被拒绝，无法使用拨打电话功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void feedbackAsksToSignInThenOpensForThePerson() {
        open();
        click(R.id.SL_yijian);
        // Without a person the button only shows the prompt, and nothing is started.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还没有登录，请先登录", shadowOf(prompt).getMessage().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        // With a person in the Singleton, the same button starts the feedback list with that
        // person and the title the list expects.
        Singleton.getInstance().setPerson(TestServer.person());
        click(R.id.SL_yijian);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(YiJianFanKui.class.getName(), intent.getComponent().getClassName());
        assertEquals(TestServer.ID_CARD, ((Data) intent.getSerializableExtra("person")).getIDCard());
        assertEquals("意见与建议反馈", intent.getStringExtra("Message"));
    }

    @Test
    public void offlineTheNewsTellOfTheNetworkError() {
        // Nothing is expected to listen on port 1, so the news request fails and the error toast
        // appears.
        bean.Path.set_basePath("http://127.0.0.1:1/");
        open();
        TestServer.await(() -> "网络或服务器连接异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void backToTheHomeTabShowsTheNewsAgain() { // the host's "backMain"
        open();
        click(R.id.SL_tongzhi);
        RadioButton tongzhi = main.findViewById(R.id.SL_tongzhi);
        assertTrue(tongzhi.isChecked());
        ((RadioButton) main.findViewById(R.id.main_tab_zixun)).setChecked(true);
        ((RadioButton) main.findViewById(R.id.main_tab_shouye)).setChecked(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(tongzhi.isChecked());
        assertFalse(home().getChildFragmentManager().findFragmentByTag("ZXDTFragment").isHidden());
        assertTrue(home().getChildFragmentManager().findFragmentByTag("TZGG").isHidden());
    }

    @Test
    public void restoredPagesAreReusedNotDoubled() { // onAttachFragment takes up the restored pages
        open();
        click(R.id.SL_tongzhi);
        click(R.id.SL_banzheng);
        // recreate saves and restores the fragments. One VelmeMex afterwards shows the host took
        // up the restored one instead of adding a second.
        controller.recreate();
        main = controller.get();
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VelmeMex).count());
        VelmeMex restored = home(); // the host takes up its restored tab
        restored.getView().findViewById(R.id.SL_tongzhi).performClick();
        restored.getView().findViewById(R.id.SL_banzheng).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int notices = 0, points = 0;
        // A second instance of either page would mean the restored page was added again rather
        // than reused.
        for (Fragment f : restored.getChildFragmentManager().getFragments()) {
            if (f instanceof TongZhigongGao) notices++;
            if (f instanceof BanZhengWangDian) points++;
        }
        assertEquals(1, notices);
        assertEquals(1, points);
    }

    /** A success without data ends the refresh of the news and of the notices of a type, so the next pull loads. */
    @Test
    public void aSuccessWithoutDataEndsTheNewsAndNoticesRefresh() throws Exception {
        open();
        XListView news = page("ZXDTFragment").findViewById(R.id.ZhuYe_ZXDT);
        awaitRows(news, 10);
        TestServer.refreshWithoutData(news);
        news.pullRefresh();
        awaitRows(news, 10);

        // A type built by hand, as the group's more button would pass it, so the per-type list can
        // be started directly.
        TongZhiGongGaoBean type = new TongZhiGongGaoBean();
        type.setID("1");
        type.setName("通知");
        GongGaoTypeLB notices = Robolectric.buildActivity(GongGaoTypeLB.class,
                new Intent(RuntimeEnvironment.getApplication(), GongGaoTypeLB.class).putExtra("more", type)).setup().get();
        XListView all = notices.findViewById(R.id.GGType_XListView);
        awaitRows(all, 4);
        TestServer.refreshWithoutData(all);
        all.pullRefresh();
        awaitRows(all, 4);
    }

    /** The news, service points and notices answers that come after the main screen is gone are dropped. */
    @Test
    public void answersAfterTheMainScreenIsGoneAreDropped() {
        for (String table : new String[]{"News", "ServiceCenters", "NoticeTypes"}) server.table(table).clear(); // "暂无数据"
        synchronized (server) { // the stand-in answers once the screen is gone
            open();
            click(R.id.SL_banzheng);
            click(R.id.SL_tongzhi);
            controller.pause().stop().destroy();
        }
        // One loading dialog per requested page: news, service points and notices. Each must close
        // even though its answer came after the screen was destroyed.
        List<Dialog> loading = ShadowDialog.getShownDialogs();
        assertEquals(3, loading.size());
        TestServer.await(() -> loading.stream().noneMatch(Dialog::isShowing));
    }

    /** Notices whose page is made again show each group once. */
    @Test
    public void noticesMadeAgainShowEachGroupOnce() {
        open();
        click(R.id.SL_tongzhi);
        Fragment notices = home().getChildFragmentManager().findFragmentByTag("TZGG");
        TestServer.await(() -> ((ListView) notices.getView().findViewById(R.id.TZGG_ListView)).getAdapter() != null);
        // Detach and attach with commitNow rebuild the page's view at once and request the groups
        // again. The count must stay 2, not grow to 4 from groups added twice.
        home().getChildFragmentManager().beginTransaction().detach(notices).commitNow();
        home().getChildFragmentManager().beginTransaction().attach(notices).commitNow();
        ListView groups = notices.getView().findViewById(R.id.TZGG_ListView);
        TestServer.await(() -> groups.getAdapter() != null);
        assertEquals(2, groups.getAdapter().getCount());
        ListView items = groups.getAdapter().getView(0, null, groups).findViewById(R.id.TZGG_childListView);
        assertEquals(3, items.getAdapter().getCount());
    }

    // --- helpers

    private VelmeMex home() {
        // Finds the home fragment by type, failing the test when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VelmeMex) return (VelmeMex) f;
        }
        throw new AssertionError("no home tab");
    }

    private View page(String tag) {
        // Idles first so pending child transactions have added the page with that tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home().getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    private void click(int id) {
        // Idles after the click so the page switch it causes has committed before the caller looks
        // up fragments.
        main.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private ListView servicePoints() {
        click(R.id.SL_banzheng);
        ListView list = page("BZWD").findViewById(R.id.ZhuYe_BZWD);
        // Two service points on the server; callers then pick row 1 or 2.
        awaitRows(list, 2);
        return list;
    }

    /** Taps the phone number of row n (from 1) and confirms the dialog. */
    private void confirmCall(ListView list, int n) {
        // Builds the row directly and taps its phone field. The confirmation is the support
        // AlertDialog, and its positive button goes on to the permission check or the call.
        list.getAdapter().getView(n, null, list).findViewById(R.id.ZhuYe_contentTel).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定拨打该电话么", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
