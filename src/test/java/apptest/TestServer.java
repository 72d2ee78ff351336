package apptest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;
import java.util.function.BooleanSupplier;

import bean.Data;
import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stubserver.BackendServer;
import widget.XListView;

/**
 * Shared test helper: the backend stand-in (stubs/stubserver) in-process on a free port with
 * bean.Path pointed at it, the seed's demo user, and a bounded wait on Robolectric's main looper.
 */
public final class TestServer {
    /** The seed's demo user. */
    public static final String ID_CARD = "210727199001011234", PHONE = "13800000000", PASSWORD = "123456";

    private static BackendServer server;
    private static HttpServer fixed;
    private static volatile String answer;

    private TestServer() {
    }

    /**
     * Starts the server once, puts its data back to the seed, points bean.Path at it, and has Retrofit
     * post its callbacks to the main looper as on a device. Call it in @Before of a Robolectric test.
     */
    public static BackendServer start() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik"); // Retrofit looks for Android once, as its Platform class loads
        try {
            Class.forName("retrofit2.Platform", true, TestServer.class.getClassLoader());
            if (server == null) server = new BackendServer(0);
            server.reset();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        bean.Path.set_basePath("http://127.0.0.1:" + server.port() + "/");
        try { // ButterKnife re-enables clicks by a post that a finished test's looper never ran
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return server;
    }

    /** The demo user as the server holds it now, as the login answers it (after start()). */
    public static Data person() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(server.user(ID_CARD)), Data.class);
    }

    /** Pulls the list down while a second server answers every call with success but no data (see refreshAnswered). */
    public static void refreshWithoutData(XListView rows) throws IOException {
        refreshAnswered(rows, "{\"MsgCode\":\"1\",\"Msg\":\"成功\",\"Data\":null}");
    }

    /**
     * Pulls the list down while a second server answers every call with json, waits until that answer is
     * handled (the call's waiting dialog closed), then points bean.Path at the stand-in again.
     */
    public static void refreshAnswered(XListView rows, String json) throws IOException {
        answer = json;
        if (fixed == null) {
            fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            fixed.createContext("/", ex -> {
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            });
            fixed.start();
        }
        bean.Path.set_basePath("http://127.0.0.1:" + fixed.getAddress().getPort() + "/");
        rows.pullRefresh();
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        bean.Path.set_basePath("http://127.0.0.1:" + server.port() + "/");
    }

    /**
     * Pulls the list down to an address where nothing listens, removes the list's fragment before the failure
     * comes back, and waits until that failure is handled (the call's waiting dialog closed).
     */
    public static void refreshAfterLeaving(FragmentActivity host, Fragment list, XListView rows) {
        bean.Path.set_basePath("http://127.0.0.1:1/");
        rows.pullRefresh();
        Dialog loading = ShadowDialog.getLatestDialog();
        host.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
        await(() -> !loading.isShowing());
    }

    /** Answers the permission request the activity has just started with a refusal of these permissions. */
    public static void refuse(Activity a, String... permissions) {
        Intent ask = shadowOf(a).getNextStartedActivity();
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        Assert.assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Idles the main looper until done holds; fails after 5 s. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 250; i++) { // counted: Robolectric fakes the clocks
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Waits until the XListView holds n rows (besides its header and footer). */
    public static void awaitRows(ListView list, int n) {
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() - 2 == n);
    }

    /** The XListView's load-more footer. */
    public static View footer(ListView list) {
        ListAdapter a = list.getAdapter();
        return ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0);
    }

    public static String text(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A 300x300 PNG of noise (well over Luban's threshold). */
    public static File photo(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Random random = new Random(name.hashCode());
        int[] pixels = new int[300 * 300];
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        bitmap.setPixels(pixels, 0, 300, 0, 0, 300, 300);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
