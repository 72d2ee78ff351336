/*
 * Robolectric tests that drive the account screens against the stub backend started by TestServer,
 * checking toasts, started intents, stored preferences and the backend's user records. Each test
 * clears the signed-in person through Singleton before and after it runs. The private helpers do
 * the repeated steps: login builds LoginActivity and waits for its toast, save confirms the
 * title-bar dialog, pick feeds one image from the picker's grid back into an activity, and click
 * idles the main looper after each press so posted work has run before the next assertion.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import bean.Data;
import gonggonglei.Comm;
import gonggonglei.Singleton;
import lvyou.syweitukeji.com.yixianapp.R;
import pellarix.GeRenZiLiao;
import pellarix.XiuGaiMiMa;
import solvaria.FindPwd;
import solvaria.LoginActivity;
import solvaria.Registe;
import solvaria.YanZhengActivity;
import stubserver.BackendServer;

/** Account: login, register, SMS code and password reset, change password, profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Stub backend for this test; its users, SMS codes and records are read directly to check what
     * the app sent.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Clearing the signed-in person before and after each test keeps a login in one test from
        // reaching the next through the singleton.
        Singleton.getInstance().setPerson(null);
    }

    @After
    public void tearDown() {
        Singleton.getInstance().setPerson(null);
    }

    @Test
    public void signInPromptLeadsToLoginWhichKeepsThePerson() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // Shows the sign-in prompt; its positive button should start LoginActivity from the host.
        Comm.ZhuCeTS(host);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Both logins reuse the prompt's intent, so they run as if reached from the prompt.
        LoginActivity login = login(next, TestServer.PHONE, "wrong");
        // A wrong password must leave the screen open and show this toast.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        login = login(next, TestServer.PHONE, TestServer.PASSWORD);
        assertTrue(login.isFinishing());
        assertEquals(TestServer.ID_CARD, Singleton.getPerson().getIDCard());
        // The phone is stored under "use" in the "userK" preferences; the default "0" would only
        // come back if it had never been saved.
        SharedPreferences sp = login.getSharedPreferences("userK", Context.MODE_PRIVATE);
        assertEquals(TestServer.PHONE, sp.getString("use", "0"));
        assertFalse(sp.contains("pwd")); // the password is not kept; the next login fills the phone alone
        // A fresh LoginActivity reads those preferences to fill the account field.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(TestServer.PHONE, ((EditText) again.findViewById(R.id.denglu_user)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.denglu_pwd)).getText().toString());
    }

    @Test
    public void registeredUserCanLogIn() throws Exception {
        // Registe must set the loader again itself when its photo buttons open the picker.
        ImagePicker.getInstance().setImageLoader(null); // as on a fresh start
        Registe registe = Robolectric.setupActivity(Registe.class);
        // Both sides are picked first because Registe checks the photos before the fields; without
        // them the name toast below would never be reached.
        pick(registe, R.id.registe_ZhengMian);
        pick(registe, R.id.registe_FanMian);
        click(registe.findViewById(R.id.registe_btn));
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(registe.isFinishing());
        text(registe, R.id.registe_Name, "李四");
        text(registe, R.id.registe_User, "13911112222");
        text(registe, R.id.registe_pwd, "pw2");
        // Chooses the second sex button; the login below expects it back as sex "2".
        click(registe.findViewById(R.id.registe_nv));
        text(registe, R.id.registe_BirthDate, "1995-06-01");
        text(registe, R.id.registe_IDNumber, "210727199506010022");
        click(registe.findViewById(R.id.registe_btn));
        // Registration finishes asynchronously, so the test waits for the activity to close
        // instead of asserting at once.
        TestServer.await(registe::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        login(null, "13911112222", "pw2");
        Data person = Singleton.getPerson();
        assertEquals("李四", person.getName());
        assertEquals("2", person.getSex());
        // The stub keeps the uploaded pictures under "Images"; front and back make two.
        assertEquals(2, ((java.util.List<?>) server.user("210727199506010022").get("Images")).size());
    }

    @Test
    public void smsCodeResetsThePassword() {
        YanZhengActivity yz = Robolectric.setupActivity(YanZhengActivity.class);
        text(yz, R.id.YZ_phone, TestServer.PHONE);
        Button getCode = yz.findViewById(R.id.YZ_getYZM);
        click(getCode);
        // The stub records the code it would send, so its appearance shows the request reached the
        // backend.
        TestServer.await(() -> server.smsCode(TestServer.PHONE) != null);
        assertFalse(getCode.isEnabled()); // counting down

        String code = server.smsCode(TestServer.PHONE);
        // Picks a wrong code that can never equal the real one: "1111" if the code is "0000",
        // otherwise "0000".
        text(yz, R.id.YZ_pwd, code.equals("0000") ? "1111" : "0000");
        click(yz.findViewById(R.id.YZ_Btn));
        TestServer.await(() -> "您输入的验证码不正确".equals(ShadowToast.getTextOfLatestToast()));

        text(yz, R.id.YZ_pwd, code);
        click(yz.findViewById(R.id.YZ_Btn));
        TestServer.await(yz::isFinishing);
        // A correct code with no person passed in leads to FindPwd.
        Intent next = shadowOf(yz).getNextStartedActivity();
        assertEquals(FindPwd.class.getName(), next.getComponent().getClassName());

        FindPwd find = Robolectric.buildActivity(FindPwd.class, next).setup().get();
        text(find, R.id.X_PASSWORD1, "newpw");
        text(find, R.id.Sure_PASSWORD1, "newpw");
        save(find);
        TestServer.await(find::isFinishing);
        // Logging in with the new password shows the backend stored it.
        assertTrue(login(null, TestServer.PHONE, "newpw").isFinishing());
    }

    @Test
    public void changePasswordAfterTheSmsCode() {
        Data person = TestServer.person();
        YanZhengActivity yz = Robolectric.buildActivity(YanZhengActivity.class,
                new Intent().putExtra("person", person)).setup().get();
        // Passing a person fixes the phone, so the phone field is disabled and the code goes to
        // the person's number.
        assertFalse(yz.findViewById(R.id.YZ_phone).isEnabled());
        click(yz.findViewById(R.id.YZ_getYZM));
        TestServer.await(() -> server.smsCode(TestServer.PHONE) != null);
        text(yz, R.id.YZ_pwd, server.smsCode(TestServer.PHONE));
        click(yz.findViewById(R.id.YZ_Btn));
        TestServer.await(yz::isFinishing);
        Intent next = shadowOf(yz).getNextStartedActivity();
        // With a person, the code screen leads to XiuGaiMiMa instead of FindPwd.
        assertEquals(XiuGaiMiMa.class.getName(), next.getComponent().getClassName());

        XiuGaiMiMa xg = Robolectric.buildActivity(XiuGaiMiMa.class, next).setup().get();
        text(xg, R.id.X_PASSWORD, "abc9");
        text(xg, R.id.Sure_PASSWORD, "abc9");
        save(xg);
        TestServer.await(xg::isFinishing);
        assertTrue(login(null, TestServer.PHONE, "abc9").isFinishing());
    }

    @Test
    public void saveIsClickableAgainAfterAFailedResetOrADismissedDialog() {
        // A phone the stub has no user for, so the backend refuses the reset.
        FindPwd find = Robolectric.buildActivity(FindPwd.class, new Intent().putExtra("phone", "13999999999")).setup().get();
        text(find, R.id.X_PASSWORD1, "x");
        text(find, R.id.Sure_PASSWORD1, "x");
        save(find);
        TestServer.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(find.findViewById(R.id.btn_add_HuaXiao).isClickable());
        // Later requests go to a port with no listener, so the next save fails at the connection
        // rather than at the backend; the base path stays changed for the rest of this test.
        bean.Path.set_basePath("http://127.0.0.1:1/"); // nothing listens there
        save(find);
        TestServer.await(() -> "网络或服务器连接异常".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(find.findViewById(R.id.btn_add_HuaXiao).isClickable());
        cancelSave(find);

        // The same dismissal rule is checked on the change-password screen.
        cancelSave(Robolectric.buildActivity(XiuGaiMiMa.class, new Intent().putExtra("person", TestServer.person())).setup().get());
    }

    /** Presses save, dismisses the dialog with back or a touch outside; save is clickable again. */
    private static void cancelSave(Activity a) {
        click(a.findViewById(R.id.btn_add_HuaXiao));
        // Save is disabled while its dialog is open, so a second tap cannot send a second request.
        assertFalse(a.findViewById(R.id.btn_add_HuaXiao).isClickable());
        ShadowDialog.getLatestDialog().cancel();
        // Runs the dialog's cancel callback, which is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.findViewById(R.id.btn_add_HuaXiao).isClickable());
    }

    @Test
    public void profileShowsAndSavesThePerson() {
        GeRenZiLiao p = Robolectric.buildActivity(GeRenZiLiao.class, new Intent().putExtra("person", TestServer.person())).setup().get();
        EditText name = p.findViewById(R.id.GRZL_Name);
        TextView sex = p.findViewById(R.id.GRZL_sex);
        TextView birth = p.findViewById(R.id.GRZL_BirthDate);
        Map<String, Object> user = server.user(TestServer.ID_CARD);
        // The profile loads asynchronously from the backend, so the test waits for the stored name
        // to appear.
        TestServer.await(() -> user.get("Name").equals(name.getText().toString()));
        // The backend keeps BirthDate as a millisecond string, and the screen shows it formatted
        // by Comm.getDateTimeFromMillisecond.
        assertEquals(Comm.getDateTimeFromMillisecond(Long.parseLong((String) user.get("BirthDate"))), birth.getText().toString());
        assertFalse(name.isEnabled());

        click(p.findViewById(R.id.btn_add_HuaXiao)); // 修改
        assertTrue(name.isEnabled());
        name.setText("王五");
        click(sex);
        // The sex field opens a popup whose second entry is then tapped.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(1).performClick(); // 女
        assertEquals("女", sex.getText().toString());
        click(birth);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the field should read
        // "1988-03-05".
        date.updateDate(1988, 2, 5);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1988-03-05", birth.getText().toString());
        save(p);
        TestServer.await(p::isFinishing);
        assertEquals("王五", server.user(TestServer.ID_CARD).get("Name"));
        Map<String, Object> saved = server.user(TestServer.ID_CARD);
        assertEquals("2", saved.get("Sex"));
        // String.valueOf accepts the saved value whether it is a string or a number, so the check
        // holds either way.
        assertEquals("1988-03-05", Comm.getDateTimeFromMillisecond(Long.parseLong(String.valueOf(saved.get("BirthDate")))));
    }

    /** Logs in through LoginActivity (from the given intent, or none) and waits for the answer. */
    private LoginActivity login(Intent intent, String user, String pwd) {
        // Clearing old toasts makes the wait below end only on this login's answer, not on a toast
        // left by an earlier one.
        ShadowToast.reset();
        // A null intent starts LoginActivity as if launched directly.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        text(login, R.id.denglu_user, user);
        text(login, R.id.denglu_pwd, pwd);
        click(login.findViewById(R.id.Login_login));
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        return login;
    }

    /** Presses the title bar's save button and confirms in the dialog. */
    private static void save(Activity a) {
        click(a.findViewById(R.id.btn_add_HuaXiao));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // street_sure is the confirm button inside the save dialog's own layout.
        click(dialog.findViewById(R.id.street_sure));
    }

    /** Picks one image (a small file on the storage) for the button's request in the picker's grid. */
    private static void pick(Activity a, int button) throws Exception {
        // Opening the picker is captured as a started-for-result intent rather than actually
        // launched.
        a.findViewById(button).performClick();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        // Each button gets its own file name from its id, so front and back are separate files.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), button + ".jpg"))) {
            out.write(new byte[]{1, 2, 3});
        }
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, asked).setup().get();
        // In the picker's content root, child 0 is its title bar with the finish button and child
        // 1 the image grid; when the camera cell is shown it takes grid position 0, so the image
        // is then at position 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(Looper.getMainLooper()).idle(); // the grid lays out its cells
        ((GridView) root.getChildAt(1)).performItemClick(null, ImagePicker.getInstance().isShowCamera() ? 1 : 0, 0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick(); // 完成
        // Hands the picker's result code and intent back to the activity, which runs its
        // onActivityResult with the original request code.
        shadowOf(a).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Clicks and lets the click's debounce (ButterKnife) run out. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly; the view must be an EditText.
     */
    private static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }
}
