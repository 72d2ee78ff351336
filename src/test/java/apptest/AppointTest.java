/*
 * Robolectric tests for the appointments tab. Each test seeds the stub backend's "Scheduling" and
 * "Appointments" tables, opens MainActivity on the tab and reads the XListView rows, whose
 * positions start at 1 behind the header. Results are passed between activities by hand with
 * receiveResult, following the chain tab, YuYueFirstBu, BrataTorSubmit, and asynchronous work is
 * waited for with TestServer.await. The helpers share the fields main, tab and rows, which openTab
 * sets, so a test must call openTab before using them.
 */
package apptest;

import static apptest.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import bratator.BrataTorDetails;
import bratator.BrataTorFragment;
import bratator.BrataTorSubmit;
import bratator.YuYueFirstBu;
import gonggonglei.Singleton;
import lvyou.syweitukeji.com.yixianapp.MainActivity;
import lvyou.syweitukeji.com.yixianapp.R;
import solnolio.FaceDetectExpActivity;
import solvaria.LoginActivity;
import stubserver.BackendServer;
import widget.XListView;

/**
 * The appointments tab of MainActivity: list, details, cancel, apply (the face check refuses its
 * licence), and booking behind the check (YuYueFirstBu → BrataTorSubmit) with its refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointTest {
    private BackendServer server;

    /**
     * Set by openTab and shared by the helpers of the test that opened the tab.
     */
    private MainActivity main;
    private BrataTorFragment tab;
    private XListView rows;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Every test starts signed in as the demo user; a test that needs nobody signed in clears
        // the person itself.
        Singleton.getInstance().setPerson(TestServer.person());
    }

    /** Opens MainActivity on the 在线预约 tab and waits for n rows. */
    private void openTab(int n) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_yuyue).performClick();
        // The tab's fragment is found by type among the activity's fragments.
        for (Object f : main.getSupportFragmentManager().getFragments()) if (f instanceof BrataTorFragment) tab = (BrataTorFragment) f;
        rows = tab.getView().findViewById(R.id.Sl_mListView);
        // With nobody signed in the list loads nothing, so there is nothing to wait for.
        if (n < 0) return; // nobody signed in
        // An empty list shows no rows, only this toast, so the toast is what is awaited.
        if (n == 0) TestServer.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        else awaitRows(n);
    }

    private void awaitRows(int n) {
        // XListView adds a header row and a footer row, so 2 is subtracted from the adapter count.
        TestServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - 2 == n); // header and footer
    }

    /** An appointment of the demo user in the first period of the first day. */
    private Map<String, Object> appoint(String id, String usedFlag) {
        // Ties the appointment to the first period of the first scheduling day, so it refers to a
        // real period and its place count.
        Map<String, Object> day = server.table("Scheduling").get(0), period = ((List<Map<String, Object>>) day.get("PeriodList")).get(0);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("ID", id);
        a.put("SchedulingID", period.get("ID"));
        a.put("IDCard", TestServer.ID_CARD);
        a.put("Submitter", "张三");
        a.put("Telephone", TestServer.PHONE);
        // The date carries a "T00:00:00" time that the list strips before showing it.
        a.put("AppointDate", day.get("AppointDate") + "T00:00:00");
        a.put("StartPeriod", "09:00");
        a.put("EndPeriod", "10:00");
        // UsedFlag drives the state label: in these tests "0" shows 未使用, "3" shows 已逾期 and a
        // cancelled appointment shows 已取消.
        a.put("UsedFlag", usedFlag);
        a.put("BusinessName", "换证登记");
        server.table("Appointments").add(a);
        return a;
    }

    @Test
    public void listShowsStatesAndARowOpensItsDetails() {
        Map<String, Object> a = appoint("1", "0");
        appoint("2", "3");
        openTab(2);
        String date = ((String) a.get("AppointDate")).replace("T00:00:00", "");
        // Position 1 is the first data row because the header takes position 0.
        assertEquals("编号 " + a.get("SchedulingID"), text(rows, 1, R.id.YJFK_ProblemName1));
        assertEquals("预约时间  " + date + " 09:00-10:00", text(rows, 1, R.id.YJFK_Problemtime1));
        assertEquals("未使用", text(rows, 1, R.id.YY_state));
        // The unused appointment shows the cancel button; the overdue one below hides it.
        assertEquals(View.VISIBLE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.ProblemSum_cancel).getVisibility());
        assertEquals("已逾期", text(rows, 2, R.id.YY_state));
        assertEquals(View.GONE, rows.getAdapter().getView(2, null, rows).findViewById(R.id.ProblemSum_cancel).getVisibility());

        // Tapping a row starts BrataTorDetails, captured as an intent and built here.
        rows.performItemClick(null, 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        BrataTorDetails details = Robolectric.buildActivity(BrataTorDetails.class, intent).setup().get();
        assertEquals("预约详情", ((TextView) details.findViewById(R.id.tv_Maintitle)).getText().toString());
        assertEquals("张三", ((TextView) details.findViewById(R.id.zxyy_Name)).getText().toString());
        assertEquals(date + " 09:00-10:00", ((TextView) details.findViewById(R.id.zxyy_dataTime)).getText().toString());
        assertEquals("未使用", ((TextView) details.findViewById(R.id.zxyy_state)).getText().toString());
        assertEquals("换证登记", ((TextView) details.findViewById(R.id.zxyy_type)).getText().toString());
    }

    @Test
    public void signingInFromTheTabsPromptShowsTheRows() {
        appoint("1", "0");
        // Signs out so tapping apply shows the sign-in prompt instead of the permission check.
        Singleton.getInstance().setPerson(null);
        openTab(-1);
        tab.getView().findViewById(R.id.YY_SQ).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.denglu_user)).setText(TestServer.PHONE);
        ((EditText) login.findViewById(R.id.denglu_pwd)).setText(TestServer.PASSWORD);
        click(login.findViewById(R.id.Login_login));
        TestServer.await(login::isFinishing);
        // After login finishes, the tab reloads and shows the seeded row without being reopened.
        awaitRows(1);
    }

    @Test
    public void cancelFreesThePlace() {
        appoint("1", "0");
        Map<String, Object> period = ((List<Map<String, Object>>) server.table("Scheduling").get(0).get("PeriodList")).get(0);
        // One place left before cancelling; the cancel should give it back, raising it to "2".
        period.put("ResidueNumber", "1");
        openTab(1);
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.ProblemSum_cancel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定取消该业务么", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Three adapter items are the header, one row and the footer; the state turning to 已取消
        // shows the list was reloaded.
        TestServer.await(() -> rows.getAdapter().getCount() == 3 && "已取消".equals(text(rows, 1, R.id.YY_state))); // reloaded
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.ProblemSum_cancel).getVisibility());
        assertEquals("2", period.get("ResidueNumber"));
    }

    @Test
    public void applyingShowsTheFaceCheckRefusal() {
        openTab(0);
        // With all three permissions granted, tapping apply goes straight to the face check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab.getView().findViewById(R.id.YY_SQ).performClick();
        Intent check = shadowOf(main).getNextStartedActivity();
        assertEquals(FaceDetectExpActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(TestServer.ID_CARD, ((bean.Data) check.getSerializableExtra("person")).getIDCard());
        FaceDetectExpActivity face = Robolectric.buildActivity(FaceDetectExpActivity.class, check).setup().get();
        // The face check is expected to finish at once here, with result code 9002 and a Msg
        // extra.
        assertTrue(face.isFinishing());
        assertEquals(9002, shadowOf(face).getResultCode());
        // Delivers that result to MainActivity as if the face check had returned to it; the tab
        // should show the message in a dialog.
        shadowOf(main).receiveResult(check, 9002, shadowOf(face).getResultIntent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(shadowOf(face).getResultIntent().getStringExtra("Msg"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void threeOverdueAppointmentsBlockApplying() {
        // Three overdue appointments (UsedFlag "3") block a new application.
        for (int i = 1; i <= 3; i++) appoint(String.valueOf(i), "3");
        openTab(3);
        tab.getView().findViewById(R.id.YY_SQ).performClick();
        assertEquals("您已逾期弃号三次,无法再申请办理业务", ShadowToast.getTextOfLatestToast());
        // No activity is started, so neither the permission check nor the face check runs.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** A full page of 10 turns load-more on; an empty page ends the load, so a refresh still runs. */
    @Test
    public void fullPageTurnsLoadMoreOnAndEmptyPageEndsIt() {
        // Eleven rows with a page of 10: page 1 holds 10, page 2 holds 1, and page 3 is empty.
        for (int i = 1; i <= 11; i++) appoint(String.valueOf(i), "1");
        openTab(10);
        // The last adapter item is the footer, and its first child is the 加载更多 text.
        ViewGroup footer = (ViewGroup) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        TextView more = (TextView) footer.getChildAt(0);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        awaitRows(11);
        more.performClick(); // page 3 is empty
        // The empty page ends the load, which resets the label, and shows the no-data toast.
        TestServer.await(() -> "加载更多".equals(more.getText().toString()));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        rows.pullRefresh();
        // Asserted without waiting, so pullRefresh must clear the rows before its reply comes
        // back.
        assertEquals(0, rows.getAdapter().getCount() - 2); // the refresh ran: rows cleared, then reloaded
        awaitRows(10);
    }

    /** A success reply without its data object or its row list ends the refresh, so the next one runs. */
    @Test
    public void successWithoutDataEndsTheRefresh() throws Exception {
        appoint("1", "0");
        openTab(1);
        // Two success replies that lack their rows: one has no Data, and one has a Data object
        // without a row list.
        for (String reply : new String[]{"{\"MsgCode\":\"1\"}", "{\"MsgCode\":\"1\",\"Data\":{}}"}) {
            ShadowToast.reset();
            // refreshAnswered is a TestServer helper that answers one refresh with the given
            // reply.
            TestServer.refreshAnswered(rows, reply);
            assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
            // Had the bad reply left the refresh running, this pullRefresh would be ignored and
            // the row would not come back.
            rows.pullRefresh();
            awaitRows(1);
        }
    }

    /** A permission refused for good shows its toast once and is not asked for again. */
    @Test
    public void refusedPermissionIsNotAskedAgain() {
        openTab(0);
        ShadowToast.reset();
        tab.getView().findViewById(R.id.YY_SQ).performClick();
        // TestServer.refuse answers the request for all three permissions as refused for good.
        TestServer.refuse(main, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("请同意该权限，否则无法办理相关业务", ShadowToast.getTextOfLatestToast());
        // Three refused permissions still give a single toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bookingTakesAPlaceAndShowsInTheList() {
        openTab(0);
        // what the tab does on face check result 9001
        tab.startActivityForResult(new Intent(main, YuYueFirstBu.class).putExtra("person", Singleton.getPerson()), 0);
        // The fragment's request is captured on its host activity, so the started intent is read
        // from main.
        Intent start = shadowOf(main).getNextStartedActivity();
        YuYueFirstBu first = Robolectric.buildActivity(YuYueFirstBu.class, start).setup().get();
        TextView tip = first.findViewById(R.id.ZXYY_WXTS);
        // The tip text loads from the backend; waiting for it shows the screen's data has arrived.
        TestServer.await(() -> tip.getText().toString().startsWith("请按预约时段到中心办理"));
        first.findViewById(R.id.ZXYY_NextBtn).performClick();
        // Next without a business type is refused with a toast.
        assertEquals("请选择业务类型", ShadowToast.getTextOfLatestToast());

        click(first.findViewById(R.id.ZXYY_TYPE));
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The type popup lists three entries; the second is 存量房买卖登记.
        assertEquals(3, ((ViewGroup) menu.getContentView()).getChildCount());
        ((ViewGroup) menu.getContentView()).getChildAt(1).performClick();
        assertFalse(menu.isShowing());
        assertEquals("存量房买卖登记", ((TextView) first.findViewById(R.id.ZXYY_TYPE_Name)).getText().toString());
        click(first.findViewById(R.id.ZXYY_NextBtn));
        Intent next = shadowOf(first).getNextStartedActivity();

        BrataTorSubmit submit = openSubmit(next);
        assertEquals("存量房买卖登记", ((TextView) submit.findViewById(R.id.ZXYY_TYPE_Name1)).getText().toString());
        assertEquals("张三", ((TextView) submit.findViewById(R.id.ZXYY_ShenQingRen)).getText().toString());
        // For this business type the ZXYY_BDCZ_RL row is shown, and its field is filled in below.
        assertEquals(View.VISIBLE, submit.findViewById(R.id.ZXYY_BDCZ_RL).getVisibility());
        submit.findViewById(R.id.ZXYY_btn).performClick();
        // Submitting before a period is picked is refused.
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        String day = pickFirstPeriod(submit, "(剩余2人)");
        EditText phone = submit.findViewById(R.id.ZXYY_Phone);
        // The phone is prefilled from the signed-in person.
        assertEquals(TestServer.PHONE, phone.getText().toString());
        phone.setText("");
        click(submit.findViewById(R.id.ZXYY_btn));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText(TestServer.PHONE);
        ((EditText) submit.findViewById(R.id.ZXYY_BDCZ)).setText("义县不动产权第0001234号");
        click(submit.findViewById(R.id.ZXYY_btn));
        confirm();
        TestServer.await(submit::isFinishing);
        // No log line may contain the ID number or the phone number sent with the booking.
        for (ShadowLog.LogItem line : ShadowLog.getLogs()) assertFalse(line.msg.contains(TestServer.ID_CARD) || line.msg.contains(TestServer.PHONE));
        // Result code 1 is what BrataTorSubmit returns on success; YuYueFirstBu and the tab pass
        // it on.
        assertEquals(1, shadowOf(submit).getResultCode());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // Passes the submit screen's result back by hand; YuYueFirstBu should then finish with the
        // same code.
        shadowOf(first).receiveResult(next, 1, new Intent());
        assertTrue(first.isFinishing());
        assertEquals(1, shadowOf(first).getResultCode());
        // The tab reloads its list when YuYueFirstBu returns 1.
        shadowOf(main).receiveResult(start, 1, shadowOf(first).getResultIntent());
        awaitRows(1);
        assertEquals("预约时间  " + day + " 09:00-10:00", text(rows, 1, R.id.YJFK_Problemtime1));
        assertEquals("未使用", text(rows, 1, R.id.YY_state));
        rows.performItemClick(null, 1, 0);
        BrataTorDetails details = Robolectric.buildActivity(BrataTorDetails.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("存量房买卖登记", ((TextView) details.findViewById(R.id.zxyy_type)).getText().toString());
        // Reopening the submit screen shows one place fewer than before the booking, 2 down to 1.
        pickFirstPeriod(openSubmit(next), "(剩余1人)");
    }

    @Test
    public void fullPeriodIsRefused() {
        List<Map<String, Object>> periods = (List<Map<String, Object>>) server.table("Scheduling").get(0).get("PeriodList");
        // No places left in the first period.
        periods.get(0).put("ResidueNumber", "0");
        BrataTorSubmit submit = openSubmit(new Intent(RuntimeEnvironment.getApplication(), BrataTorSubmit.class)
                .putExtra("person", TestServer.person()));
        pickFirstPeriod(submit, "(剩余0人)");
        submit.findViewById(R.id.ZXYY_btn).performClick();
        assertEquals("预约人数已满，请选择其他时间段", ShadowToast.getTextOfLatestToast());
        // The refusal comes before the confirm dialog, so that dialog is never shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog); // no 确定提交么
    }

    /** Opens the submit screen and waits for the days and the control parameters (the seed hides 不动产单元号). */
    private static BrataTorSubmit openSubmit(Intent intent) {
        // Waits until the day list has an adapter and ZXYY_BDCNum_RL is hidden, the sign that the
        // control parameters have arrived.
        BrataTorSubmit submit = Robolectric.buildActivity(BrataTorSubmit.class, intent).setup().get();
        ListView days = submit.findViewById(R.id.ZXYY_Data);
        TestServer.await(() -> days.getAdapter() != null && submit.findViewById(R.id.ZXYY_BDCNum_RL).getVisibility() == View.GONE);
        // The stub seeds three days.
        assertEquals(3, days.getAdapter().getCount());
        return submit;
    }

    /** Taps the first day and its first period (09:00-10:00), checks the places it shows; returns the day. */
    private static String pickFirstPeriod(BrataTorSubmit submit, String places) {
        ListView days = submit.findViewById(R.id.ZXYY_Data);
        // The label of the first day row, used to build the expected period text.
        String day = text(days, 0, R.id.zxyy_checkName);
        days.performItemClick(null, 0, 0);
        ListView times = submit.findViewById(R.id.ZXYY_time);
        assertEquals(3, times.getAdapter().getCount());
        // A period's text is the day, the time range and the remaining places, e.g. day + "
        // 09:00-10:00(剩余2人)".
        assertEquals(day + " 09:00-10:00" + places, text(times, 0, R.id.zxyy_checkName));
        times.performItemClick(null, 0, 0);
        return day;
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定提交么", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming sends the booking.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A click after ButterKnife's debounce of the previous one. */
    private static void click(View v) {
        // The idle comes before the press, so work posted by the press itself has not run when
        // click returns; callers wait with TestServer.await afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }
}
