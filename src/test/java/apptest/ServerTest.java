package apptest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.BackendServer;

/** The backend stand-in's rules, over HTTP. */
public class ServerTest {
    private final OkHttpClient http = new OkHttpClient();
    private static BackendServer server;

    @Before
    public void setUp() throws Exception {
        if (server == null) server = new BackendServer(0);
        server.reset();
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        assertEquals(TestServer.ID_CARD, post("api/Login", "username", TestServer.PHONE, "Password", TestServer.PASSWORD)
                .getAsJsonObject("Data").get("IDCard").getAsString());
        assertEquals("0", post("api/Login", "username", TestServer.PHONE, "Password", "nope").get("MsgCode").getAsString());
    }

    @Test
    public void appointmentsTakePlacesAndCancelGivesThemBack() throws Exception {
        String period = firstPeriod().get("ID").getAsString(); // seeded with 2 places
        for (int i = 0; i < 3; i++) {
            post("api/SubmitAppointInfo", "SchedulingID", period, "BusinessTypeID", "SPFDJ", "Name", "张三", "IDCard", TestServer.ID_CARD,
                    "Telephone", TestServer.PHONE, "BDCZ", "", "BDCDYH", "");
        }
        assertEquals("0", firstPeriod().get("ResidueNumber").getAsString());
        JsonArray mine = post("api/GetAppoint", "pageIndex", "1", "pageSize", "10", "idCard", TestServer.ID_CARD)
                .getAsJsonObject("Data").getAsJsonArray("AppointSchedulItemList");
        assertEquals(2, mine.size());
        String id = mine.get(0).getAsJsonObject().get("ID").getAsString();
        assertEquals("1", post("api/CancelAppoint", "ID", id, "SchedulingID", period).get("MsgCode").getAsString());
        assertEquals("0", post("api/CancelAppoint", "ID", id, "SchedulingID", period).get("MsgCode").getAsString());
        assertEquals("1", firstPeriod().get("ResidueNumber").getAsString());
    }

    @Test
    public void newsArePagedAndTheirPagesServed() throws Exception {
        JsonObject page2 = post("api/GetNew", "pageIndex", "2", "pageSize", "10").getAsJsonObject("Data");
        assertEquals("12", page2.get("TotalCount").getAsString());
        JsonArray rows = page2.getAsJsonArray("NewItemList");
        assertEquals(2, rows.size());
        String html = http.newCall(new Request.Builder().url(rows.get(1).getAsJsonObject().get("HTML_URL").getAsString()).build())
                .execute().body().string();
        assertTrue(html.contains("中心正式挂牌"));
    }

    @Test
    public void feedbackIsListedByStateAndItsFilesServed() throws Exception {
        assertEquals(1, feedback("3").size());
        byte[] photo = {1, 2, 3};
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("Title", "t")
                .addFormDataPart("Content", "c").addFormDataPart("SubmitterID", TestServer.ID_CARD).addFormDataPart("State", "1")
                .addFormDataPart("File1", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), photo)).build();
        call("api/SubmitProblem", body);
        JsonArray untreated = feedback("1");
        assertEquals(2, untreated.size());
        String id = untreated.get(0).getAsJsonObject().get("ID").getAsString();
        String url = post("api/QueryFeedbackImageMapper", "feedbackId", id).getAsJsonArray("Data").get(0).getAsJsonObject().get("ImageURL").getAsString();
        assertArrayEquals(photo, http.newCall(new Request.Builder().url(url).build()).execute().body().bytes());
    }

    @Test
    public void smsCodeIsChecked() throws Exception {
        post("sms/send", "mobile", TestServer.PHONE);
        assertEquals(413, post("sms/verify", "mobile", TestServer.PHONE, "code", "x").get("code").getAsInt());
        assertEquals(200, post("sms/verify", "mobile", TestServer.PHONE, "code", server.smsCode(TestServer.PHONE)).get("code").getAsInt());
    }

    private JsonArray feedback(String state) throws Exception {
        return post("api/QueryFeedback", "pageIndex", "1", "pageSize", "10", "submitterID", TestServer.ID_CARD, "State", state)
                .getAsJsonObject("Data").getAsJsonArray("FeedbackItemList");
    }

    private JsonObject firstPeriod() throws Exception {
        return post("api/QueryScheduling").getAsJsonArray("Data").get(0).getAsJsonObject().getAsJsonArray("PeriodList").get(0).getAsJsonObject();
    }

    private JsonObject post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        return call(path, form.build());
    }

    private JsonObject call(String path, RequestBody body) throws Exception {
        String json = http.newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + "/" + path).post(body).build()).execute().body().string();
        return new JsonParser().parse(json).getAsJsonObject();
    }
}
