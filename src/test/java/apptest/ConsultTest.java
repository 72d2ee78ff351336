/*
 * Exercises the consultation tab under Robolectric against the local backend and the in-process
 * video SDK: tip and topics, the choice between video and text, the queue screen, the staff list
 * and the text chat. Staff are played by extra QualerexVideoMgr sessions made in login, which send
 * and receive commands directly, while chat history lives in the backend's Chats table, written by
 * addChat through the same Retrofit interface the app uses. Tests open the tab, pick an option
 * through consult, then build the next screen from the intent the app started. tearDown logs out
 * the shared SDK instance and every extra session and destroys the chats from openChat, so no
 * login or callback carries into the next test.
 */
package apptest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerex.cloudroomvideosdk.CRMgrCallback;
import com.qualerex.cloudroomvideosdk.QualerexQueue;
import com.qualerex.cloudroomvideosdk.QualerexVideoMgr;
import com.qualerex.cloudroomvideosdk.model.LoginDat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bean.ShiPinBean;
import fenromex.IMLBActivity;
import fenromex.MgrActivity;
import fenromex.enity.MessageInfo;
import fenromex.util.Constants;
import gonggonglei.Singleton;
import interfaceview.Project_Interface;
import listadapter.ChatAdapter;
import lvyou.syweitukeji.com.yixianapp.MainActivity;
import lvyou.syweitukeji.com.yixianapp.R;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.BackendServer;

/** Consultation tab: tip and topics, video (queue screen) and text chat over the video SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {
    private BackendServer server;
    /**
     * Every session made by login, so tearDown can log each one out.
     */
    private final List<QualerexVideoMgr> sessions = new ArrayList<>();
    /**
     * Chat controllers made by openChat, destroyed in tearDown; chats built directly in a test are
     * not kept here.
     */
    private final List<ActivityController<?>> chats = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestServer.start();
        // Cleared so only tests that set a person run as the signed-in user.
        Singleton.getInstance().setPerson(null);
        // Granted up front so no permission prompt interrupts the SDK login or the screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.KILL_BACKGROUND_PROCESSES);
    }

    @After
    public void tearDown() {
        // The app's shared session, apart from the extra sessions below.
        QualerexVideoMgr.getInstance().logout();
        for (QualerexVideoMgr s : sessions) s.logout();
        for (ActivityController<?> c : chats) c.destroy(); // off EventBus and the SDK's callbacks
    }

    /** Another user's SDK login (a staff member's app). */
    private QualerexVideoMgr login(String id, CRMgrCallback callback) {
        // A separate instance from getInstance, so it logs in as a different user.
        QualerexVideoMgr s = new QualerexVideoMgr();
        // The callback is registered before login.
        s.registerCallback(callback);
        LoginDat dat = new LoginDat();
        // The same id serves as account and nickname.
        dat.privAcnt = dat.nickName = id;
        dat.authAcnt = "YOUR_AUTH_ACCOUNT";
        dat.authPswd = "YOUR_AUTH_PSWD";
        s.login(dat, "");
        sessions.add(s);
        return s;
    }

    /** The main screen on its consultation tab. */
    private Activity openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_zixun).performClick();
        return main;
    }

    /** Taps 我要咨询 and picks an option of the dialog; returns the screen the login opens. */
    private Intent consult(Activity host, int option) {
        host.findViewById(R.id.SP_ZiXun).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Passes the option's own view, position and id, as a real tap would.
        options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
        // peek waits without consuming the intent; get then takes it.
        TestServer.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    private static ListAdapter rows(ListView list) {
        // Unwraps the header adapter so row indexes count data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(ListView list, int row, int id) {
        // Builds the row's view fresh from the adapter and reads one TextView from it.
        return ((TextView) rows(list).getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static List<MessageInfo> messages(Activity chat) {
        ViewGroup box = chat.findViewById(R.id.chat_list);
        // The RecyclerView is chat_list's first child; its ChatAdapter holds the shown messages in
        // order.
        return ((ChatAdapter) ((RecyclerView) box.getChildAt(0)).getAdapter()).getAllData();
    }

    private void addChat(String from, String to, String content) throws Exception {
        // Stores a chat row in the backend synchronously, so it is in place before the next step
        // runs.
        new Retrofit.Builder().baseUrl(bean.Path.get_basePath()).addConverterFactory(GsonConverterFactory.create()).build()
                .create(Project_Interface.class).AddChat(from, to, content, "1").execute();
    }

    private Activity openChat(String staff) {
        // Builds the chat screen directly with the staff id and the current person, skipping the
        // staff list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), fenromex.ui.activity.MainActivity.class)
                .putExtra("userID", staff).putExtra("person", Singleton.getPerson());
        ActivityController<?> chat = Robolectric.buildActivity(fenromex.ui.activity.MainActivity.class, intent).setup();
        chats.add(chat);
        return chat.get();
    }

    @Test
    public void tabShowsTipTopicsAndBothWaysToConsult() {
        Activity host = openTab();
        TextView tip = host.findViewById(R.id.SPZX_WZTS);
        // The tip comes from an asynchronous load, hence the wait for its exact text.
        TestServer.await(() -> tip.getText().toString().equals("工作日8:30-17:00提供视频及文字咨询服务。"));
        ListView topics = host.findViewById(R.id.SP_mListViiew);
        assertEquals(8, topics.getAdapter().getCount());
        assertEquals("换发不动产权证书", ((ShiPinBean) topics.getAdapter().getItem(7)).getName());
        host.findViewById(R.id.SP_ZiXun).performClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Option 0 is video and 1 is text; consult callers rely on this order.
        assertEquals("视频咨询", options.getAdapter().getItem(0));
        assertEquals("文字咨询", options.getAdapter().getItem(1));

        // the tab's view made again (detached and attached) still lists the eight topics once
        FragmentManager fm = ((MainActivity) host).getSupportFragmentManager();
        Fragment tab = fm.findFragmentByTag("tab4");
        // Detaching and attaching rebuilds the tab's view; the count then shows the topics were
        // not added twice.
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        assertEquals(8, ((ListView) host.findViewById(R.id.SP_mListViiew)).getAdapter().getCount());
    }

    @Test
    public void videoLoginOpensQueueScreenWithItsState() {
        Intent next = consult(openTab(), 0);
        assertEquals(MgrActivity.class.getName(), next.getComponent().getClassName());
        MgrActivity mgr = Robolectric.buildActivity(MgrActivity.class, next).setup().get();
        TextView state = mgr.findViewById(R.id.SPZX_WaitPersonNum);
        // No staff has logged in yet, so the queue screen reports staff offline.
        TestServer.await(() -> state.getText().toString().equals("客服已离线"));

        // kefu01 serves queue 1 and a second user waits in it, so one person is waiting.
        new QualerexQueue(login("kefu01", new CRMgrCallback())).startService(1);
        new QualerexQueue(login("13900000001", new CRMgrCallback())).enterQueue(1);
        // Runs posted callbacks so the new queue state has arrived before a fresh screen reads it.
        shadowOf(Looper.getMainLooper()).idle();
        MgrActivity again = Robolectric.buildActivity(MgrActivity.class, next).setup().get();
        TextView state2 = again.findViewById(R.id.SPZX_WaitPersonNum);
        TestServer.await(() -> state2.getText().toString().equals("正在等待人数:  1人"));
        // The first staff row now shows online.
        assertEquals("在线", text(again.findViewById(R.id.lv_user), 0, R.id.SPZX_personSum2));
    }

    @Test
    public void textChatStoresSendsAndReloadsOnReply() throws Exception {
        // The person is needed for the chat, which sends as TestServer.PHONE.
        Singleton.getInstance().setPerson(TestServer.person());
        List<String> toStaff = new ArrayList<>();
        // Collects each command the staff session receives as sender:data.
        QualerexVideoMgr staff = login("kefu01", new CRMgrCallback() {
            @Override
            public void notifyCmdData(String sourceUserId, String data) {
                toStaff.add(sourceUserId + ":" + data);
            }
        });
        Intent next = consult(openTab(), 1);
        assertEquals(IMLBActivity.class.getName(), next.getComponent().getClassName());
        IMLBActivity staffList = Robolectric.buildActivity(IMLBActivity.class, next).setup().get();
        ListView list = staffList.findViewById(R.id.lv_user);
        TestServer.await(() -> list.getAdapter() != null);
        assertEquals("kefu01     在线空闲中", text(list, 0, R.id.SPZX_personSum1_IM));
        assertEquals("离线", text(list, 1, R.id.SPZX_personSum1_IM));
        // Position 1 is the first data row after the header, kefu01, as the assertion on the
        // intent confirms.
        list.performItemClick(null, 1, 1);
        Intent chatIntent = shadowOf(staffList).getNextStartedActivity();
        assertEquals("kefu01", chatIntent.getStringExtra("userID"));

        Activity chat = Robolectric.buildActivity(fenromex.ui.activity.MainActivity.class, chatIntent).setup().get();
        ((EditText) chat.findViewById(R.id.edit_text)).setText("请问抵押登记要带什么材料");
        chat.findViewById(R.id.emotion_send).performClick();
        TestServer.await(() -> toStaff.size() == 1);
        // The message reaches the staff session with the user's phone as sender.
        assertEquals(TestServer.PHONE + ":请问抵押登记要带什么材料", toStaff.get(0));
        // Sending also stores the message in the Chats table with both ids.
        Map<String, Object> stored = server.table("Chats").get(0);
        assertEquals(TestServer.PHONE, stored.get("SendUserID"));
        assertEquals("kefu01", stored.get("ReceiveUserID"));
        assertEquals(Constants.CHAT_ITEM_SEND_SUCCESS, messages(chat).get(0).getSendState());

        // The reply is stored before the staff command so the reload the command triggers finds it
        // in the history.
        addChat("kefu01", TestServer.PHONE, "身份证和不动产权证书");
        staff.sendCmd(TestServer.PHONE, "身份证和不动产权证书");
        TestServer.await(() -> messages(chat).size() == 2);
        // The user's own message sits on the right and the reply on the left.
        assertEquals(Constants.CHAT_ITEM_TYPE_RIGHT, messages(chat).get(0).getType());
        assertEquals("身份证和不动产权证书", messages(chat).get(1).getContent());
        assertEquals(Constants.CHAT_ITEM_TYPE_LEFT, messages(chat).get(1).getType());
    }

    @Test
    public void emptyStaffListShowsNoRows() {
        // With no employees the staff list loads with zero data rows.
        server.table("Employees").clear();
        Singleton.getInstance().setPerson(TestServer.person());
        IMLBActivity staffList = Robolectric.buildActivity(IMLBActivity.class, consult(openTab(), 1)).setup().get();
        ListView list = staffList.findViewById(R.id.lv_user);
        TestServer.await(() -> list.getAdapter() != null);
        assertEquals(0, rows(list).getCount());
    }

    @Test
    public void staffListShowsWhenStatusQueryFails() {
        Singleton.getInstance().setPerson(TestServer.person());
        Intent next = consult(openTab(), 1);
        // Logging out the shared session after consult, before the list loads, makes the staff
        // status query fail; rows then show offline and a toast appears.
        QualerexVideoMgr.getInstance().logout();
        IMLBActivity staffList = Robolectric.buildActivity(IMLBActivity.class, next).setup().get();
        ListView list = staffList.findViewById(R.id.lv_user);
        TestServer.await(() -> list.getAdapter() != null);
        assertEquals("离线", text(list, 1, R.id.SPZX_personSum1_IM));
        assertEquals("获取客服状态失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatMarksFailedSendAndReloadsAfterFailedReload() throws Exception {
        Singleton.getInstance().setPerson(TestServer.person());
        QualerexVideoMgr staff = login("kefu01", new CRMgrCallback());
        consult(openTab(), 1);
        addChat("kefu01", TestServer.PHONE, "身份证和不动产权证书");
        Activity chat = openChat("kefu01");
        // History holds the one stored reply.
        TestServer.await(() -> messages(chat).size() == 1);
        String base = bean.Path.get_basePath();
        bean.Path.set_basePath("http://127.0.0.1:1/"); // nothing listens: both calls fail
        // The command arrives while the backend is unreachable, so the reload it triggers fails.
        staff.sendCmd(TestServer.PHONE, "还需要户口本");
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) chat.findViewById(R.id.edit_text)).setText("好的");
        chat.findViewById(R.id.emotion_send).performClick();
        // Waits until the list holds one message whose state is CHAT_ITEM_SEND_ERROR.
        TestServer.await(() -> messages(chat).size() == 1 && messages(chat).get(0).getSendState() == Constants.CHAT_ITEM_SEND_ERROR);

        // With the base path restored, the next command's reload succeeds, so a failed reload does
        // not stop later ones.
        bean.Path.set_basePath(base);
        addChat("kefu01", TestServer.PHONE, "还需要户口本");
        staff.sendCmd(TestServer.PHONE, "还需要户口本");
        TestServer.await(() -> messages(chat).size() == 2);
        assertEquals("还需要户口本", messages(chat).get(1).getContent());
    }

    @Test
    public void messageDuringFirstLoadShowsHistoryOnce() throws Exception {
        Singleton.getInstance().setPerson(TestServer.person());
        QualerexVideoMgr staff = login("kefu01", new CRMgrCallback());
        consult(openTab(), 1);
        addChat("kefu01", TestServer.PHONE, "身份证和不动产权证书");
        Activity chat;
        // Holding the server's monitor keeps the first history load waiting while the staff
        // command arrives, so both loads overlap.
        synchronized (server) { // the server holds the first history load until the message is in
            chat = openChat("kefu01");
            staff.sendCmd(TestServer.PHONE, "身份证和不动产权证书");
            shadowOf(Looper.getMainLooper()).idle();
        }
        TestServer.await(() -> messages(chat).size() > 0);
        // After the first messages appear, half a second (500,000,000 ns) gives a second load time
        // to land before the count is checked.
        long settled = System.nanoTime() + 500_000_000L;
        TestServer.await(() -> System.nanoTime() > settled);
        assertEquals(1, messages(chat).size());
    }

    @Test
    public void receivedMessageWithoutSenderShowsOnTheLeft() throws Exception {
        Singleton.getInstance().setPerson(TestServer.person());
        // A stored chat with no sender must still show, on the left.
        addChat(null, TestServer.PHONE, "请携带身份证原件办理");
        Activity chat = openChat("kefu01");
        TestServer.await(() -> messages(chat).size() == 1);
        assertEquals(Constants.CHAT_ITEM_TYPE_LEFT, messages(chat).get(0).getType());
        assertTrue(messages(chat).get(0).getContent().startsWith("请携带"));
    }
}
