package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import bratator.BrataTorSubmit;
import bratator.YuYueFirstBu;
import lvyou.syweitukeji.com.yixianapp.R;
import stubserver.BackendServer;

/** Appointments: booking behind the face check (YuYueFirstBu → BrataTorSubmit) and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class AppointTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void bookingTakesAPlaceOfThePickedPeriod() {
        YuYueFirstBu first = Robolectric.buildActivity(YuYueFirstBu.class, new Intent(RuntimeEnvironment.getApplication(),
                YuYueFirstBu.class).putExtra("person", TestServer.person())).setup().get();
        TextView tip = first.findViewById(R.id.ZXYY_WXTS);
        TestServer.await(() -> tip.getText().toString().startsWith("请按预约时段到中心办理"));
        first.findViewById(R.id.ZXYY_NextBtn).performClick();
        assertEquals("请选择业务类型", ShadowToast.getTextOfLatestToast());

        click(first.findViewById(R.id.ZXYY_TYPE));
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(3, ((ViewGroup) menu.getContentView()).getChildCount());
        ((ViewGroup) menu.getContentView()).getChildAt(1).performClick();
        assertFalse(menu.isShowing());
        assertEquals("存量房买卖登记", ((TextView) first.findViewById(R.id.ZXYY_TYPE_Name)).getText().toString());
        click(first.findViewById(R.id.ZXYY_NextBtn));
        Intent next = shadowOf(first).getNextStartedActivity();

        BrataTorSubmit submit = openSubmit(next);
        assertEquals("存量房买卖登记", ((TextView) submit.findViewById(R.id.ZXYY_TYPE_Name1)).getText().toString());
        assertEquals("张三", ((TextView) submit.findViewById(R.id.ZXYY_ShenQingRen)).getText().toString());
        assertEquals(View.VISIBLE, submit.findViewById(R.id.ZXYY_BDCZ_RL).getVisibility());
        submit.findViewById(R.id.ZXYY_btn).performClick();
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        String day = pickFirstPeriod(submit, "(剩余2人)");
        EditText phone = submit.findViewById(R.id.ZXYY_Phone);
        assertEquals(TestServer.PHONE, phone.getText().toString());
        phone.setText("");
        click(submit.findViewById(R.id.ZXYY_btn));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText(TestServer.PHONE);
        ((EditText) submit.findViewById(R.id.ZXYY_BDCZ)).setText("义县不动产权第0001234号");
        click(submit.findViewById(R.id.ZXYY_btn));
        confirm();
        TestServer.await(submit::isFinishing);
        assertEquals(1, shadowOf(submit).getResultCode());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        shadowOf(first).receiveResult(next, 1, new Intent());
        assertTrue(first.isFinishing());
        assertEquals(1, shadowOf(first).getResultCode());

        Map<String, Object> booked = server.table("Appointments").get(0);
        assertEquals(TestServer.ID_CARD, booked.get("IDCard"));
        assertEquals("存量房买卖登记", booked.get("BusinessName"));
        assertEquals(day + "T00:00:00", booked.get("AppointDate"));
        pickFirstPeriod(openSubmit(next), "(剩余1人)");
    }

    @Test
    public void fullPeriodIsRefused() {
        List<Map<String, Object>> periods = (List<Map<String, Object>>) server.table("Scheduling").get(0).get("PeriodList");
        periods.get(0).put("ResidueNumber", "0");
        BrataTorSubmit submit = openSubmit(new Intent(RuntimeEnvironment.getApplication(), BrataTorSubmit.class)
                .putExtra("person", TestServer.person()));
        pickFirstPeriod(submit, "(剩余0人)");
        submit.findViewById(R.id.ZXYY_btn).performClick();
        assertEquals("预约人数已满，请选择其他时间段", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** Opens the submit screen and waits for the days and the control parameters (the seed hides 不动产单元号). */
    private static BrataTorSubmit openSubmit(Intent intent) {
        BrataTorSubmit submit = Robolectric.buildActivity(BrataTorSubmit.class, intent).setup().get();
        ListView days = submit.findViewById(R.id.ZXYY_Data);
        TestServer.await(() -> days.getAdapter() != null && submit.findViewById(R.id.ZXYY_BDCNum_RL).getVisibility() == View.GONE);
        assertEquals(3, days.getAdapter().getCount());
        return submit;
    }

    /** Taps the first day and its first period (09:00-10:00), checks the places it shows; returns the day. */
    private static String pickFirstPeriod(BrataTorSubmit submit, String places) {
        ListView days = submit.findViewById(R.id.ZXYY_Data);
        String day = text(days, 0, R.id.zxyy_checkName);
        days.performItemClick(null, 0, 0);
        ListView times = submit.findViewById(R.id.ZXYY_time);
        assertEquals(3, times.getAdapter().getCount());
        assertEquals(day + " 09:00-10:00" + places, text(times, 0, R.id.zxyy_checkName));
        times.performItemClick(null, 0, 0);
        return day;
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定提交么", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A click after ButterKnife's debounce of the previous one. */
    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
