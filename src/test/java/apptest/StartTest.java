/*
 * Drives the app's start under Robolectric against the in-process backend that TestServer
 * prepares. It checks the application built from the manifest, sets up the entry screen, reads its
 * footer, prints its visible texts and renders its window to a PNG. It then follows the login
 * button to the main screen and checks the first fragment and the prompt shown while nobody is
 * signed in. Finally it checks that the profile screen receives the person held by Singleton.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import bean.Data;
import gonggonglei.Singleton;
import pellarix.GeRenZiLiao;

import lvyou.syweitukeji.com.yixianapp.MainActivity;
import lvyou.syweitukeji.com.yixianapp.R;
import lvyou.syweitukeji.com.yixianapp.SampleApplication;
import lvyou.syweitukeji.com.yixianapp.SampleApplicationLike;
import solvaria.LoginActivityStyle;
import velmemex.VelmeMex;

/** The app's start: application from the manifest, entry screen, main screen. Also the README's run command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * Runs before each test, and TestServer.start puts the server's data back to the seed, so
     * records written by an earlier test do not leak into this one.
     */
    @Before
    public void setUp() {
        TestServer.start();
    }

    @Test
    public void entryScreenShowsVersionAndOpensMainScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SampleApplication);
        // Compared by identity: the application-like holder must have been handed the very
        // instance the runner created.
        assertTrue(SampleApplicationLike.getInstance().getApplication() == RuntimeEnvironment.getApplication());
        // setup() drives create, start and resume, so the layout is inflated before any view is
        // looked up.
        ActivityController<LoginActivityStyle> controller = Robolectric.buildActivity(LoginActivityStyle.class).setup();
        LoginActivityStyle activity = controller.get();
        TextView footer = activity.findViewById(R.id.login_bottom1);
        assertEquals("义县不动产登记中心政务服务系统V1.0", footer.getText().toString());
        // Output goes to stdout only; nothing is asserted on it.
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Measure and layout must both run at 480x800 before draw; without them the decor view's
        // size stays zero and nothing is drawn into the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "launcher.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Robolectric records the started intent instead of launching it, which is why the main
        // screen is built separately below.
        activity.findViewById(R.id.Login_loginBtn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof VelmeMex);

        main.findViewById(R.id.main_xiugaimima).performClick(); // nobody signed in: the sign-in prompt
        assertEquals("您还没有登录，请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        Singleton.getInstance().setPerson(TestServer.person());
        // Drops intents queued earlier so the next read returns the one started by the profile
        // click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.main_gerenziliao).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(GeRenZiLiao.class.getName(), profile.getComponent().getClassName());
        assertEquals(TestServer.ID_CARD, ((Data) profile.getSerializableExtra("person")).getIDCard());
        // Singleton is process-wide, so the person is cleared to let later tests start signed out.
        Singleton.getInstance().setPerson(null);
    }

    /**
     * A TextView, buttons included, with visible non-empty text is printed; otherwise groups are
     * walked depth-first. Visibility is checked only on the TextView itself, so a visible label
     * inside a GONE parent is still printed.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
