package apptest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bean.TongZhiGongGaoBean;
import lvyou.syweitukeji.com.yixianapp.R;
import pellarix.GongGaoTypeLB;
import velmemex.TongZhigongGaoXQ1;

/** Scratch of the home helper, to be deleted. */
@RunWith(RobolectricTestRunner.class)
public class HomeScratchTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    private View host(Fragment f) {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }

    @Test
    public void pages() {
        View v = host(new velmemex.ZhongXinDongTaiFragment());
        ListView l = v.findViewById(R.id.ZhuYe_ZXDT);
        TestServer.await(() -> l.getAdapter() != null && l.getAdapter().getCount() == 12);
        View z = host(new velmemex.ZhongXinJianJie());
        WebView w = z.findViewById(R.id.MWebView);
        TestServer.await(() -> shadowOf(w).getLastLoadedUrl() != null);
        System.out.println("URL " + shadowOf(w).getLastLoadedUrl());
        View t = host(new velmemex.TongZhigongGao());
        ListView g = t.findViewById(R.id.TZGG_ListView);
        TestServer.await(() -> g.getAdapter() != null);
        View row = g.getAdapter().getView(0, null, g);
        System.out.println("G " + g.getAdapter().getCount() + ((TextView) row.findViewById(R.id.TZGG_DL)).getText());
        View b = host(new velmemex.BanZhengWangDian());
        ListView bl = b.findViewById(R.id.ZhuYe_BZWD);
        TestServer.await(() -> bl.getAdapter() != null && bl.getAdapter().getCount() == 4);
    }

    @Test
    public void call() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment f = new velmemex.BanZhengWangDian();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ListView bl = f.getView().findViewById(R.id.ZhuYe_BZWD);
        TestServer.await(() -> bl.getAdapter() != null && bl.getAdapter().getCount() == 4);
        bl.getAdapter().getView(1, null, bl).findViewById(R.id.ZhuYe_contentTel).performClick();
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("MSG " + ((TextView) d.findViewById(android.R.id.message)).getText());
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent ask = shadowOf(a).getNextStartedActivity();
        System.out.println("ASK " + ask);
        Intent refused = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{android.Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1});
        shadowOf(a).receiveResult(ask, android.app.Activity.RESULT_OK, refused);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + shadowOf(a).getNextStartedActivity());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        bl.getAdapter().getView(2, null, bl).findViewById(R.id.ZhuYe_contentTel).performClick();
        d = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("CALL " + shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void typeList() {
        TongZhiGongGaoBean more = new TongZhiGongGaoBean();
        more.setID("1");
        more.setName("通知");
        GongGaoTypeLB a = Robolectric.buildActivity(GongGaoTypeLB.class, new Intent().putExtra("more", more)).setup().get();
        ListView l = a.findViewById(R.id.GGType_XListView);
        TestServer.await(() -> l.getAdapter() != null && l.getAdapter().getCount() == 6);
        l.performItemClick(null, 4, 0);
        TongZhigongGaoXQ1 x = Robolectric.buildActivity(TongZhigongGaoXQ1.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("关于网上预约的通知", ((TextView) x.findViewById(R.id.TZGGXQ_title)).getText().toString());
    }
}
