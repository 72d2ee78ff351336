/*
 * Stands in for the app's own HTTP backend (every interfaceview.Project_Interface call) and for the
 * SMS code service (bean.Path: sms/send sends a code for "mobile", sms/verify checks "mobile" and
 * "code" and answers {"code":200} or {"code":413}). A JDK HTTP server over in-memory data: the
 * read-only content and a demo user with his businesses and feedback come from seed.json beside this
 * class; users, appointments and their places, businesses, feedback, chat and uploaded files are kept
 * and changed by the requests. An endpoint is named by the last segment of the request path; its
 * arguments are read alike from the query, a form or a multipart body. Answers are JSON
 * {"MsgCode":"1" or "0","Msg":...,"Data":...}; relative "...URL" values are given this server's
 * address. Stored files are served at files/<name>, the news and introduction pages at pages/...
 * Start: mvn -q compile exec:java -Dexec.mainClass=stubserver.BackendServer (on the port of bean.Path).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
public class BackendServer {
    interface Api { Object call(Map<String, String> p, List<String> files) throws Exception; }

    private static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Map<String, Api> api = new HashMap<>();
    private Map<String, Object> db;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private int nextId = 1000;

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(URI.create(bean.Path.get_basePath()).getPort());
        System.out.println("Backend stand-in listening at http://127.0.0.1:" + s.port() + "/");
    }

    /** Starts on the port given (0: a free one) with the seed data. */
    public BackendServer(int port) throws IOException {
        reset();
        endpoints();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** Back to the seed data. */
    public synchronized void reset() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            db = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        }
        files.clear();
        smsCodes.clear();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) db.get("Files")).entrySet()) {
            files.put(e.getKey(), Base64.getDecoder().decode((String) e.getValue()));
        }
        Map<String, Object> sch = (Map<String, Object>) db.get("Schedule");
        List<Object> days = new ArrayList<>();
        for (Object d : (List<Object>) sch.get("Days")) {
            String date = LocalDate.now().plusDays(Integer.parseInt((String) d)).toString();
            List<Object> periods = new ArrayList<>();
            for (Map<String, Object> t : (List<Map<String, Object>>) sch.get("Periods")) {
                periods.add(row("ID", date.replace("-", "") + "-" + (periods.size() + 1), "StartPeriod", t.get("StartPeriod"),
                        "EndPeriod", t.get("EndPeriod"), "ResidueNumber", t.get("Places")));
            }
            days.add(row("AppointDate", date, "PeriodList", periods));
        }
        db.put("Scheduling", days);
    }

    /** The SMS code last sent to a phone (also printed on the console). */
    public synchronized String smsCode(String phone) { return smsCodes.get(phone); }

    /** A user as the login answers it, or null. */
    public synchronized Map<String, Object> user(String idCard) { return find("Users", "IDCard", idCard); }

    private void endpoints() {
        // users
        api.put("Login", (p, f) -> {
            Map<String, Object> u = find("Users", "PhoneNumber", p.get("username"));
            if (u == null) u = find("Users", "IDCard", p.get("username"));
            if (u == null) return fail("该用户未注册");
            return u.get("Password").equals(p.get("Password")) ? ok(u) : fail("密码错误");
        });
        api.put("Registe", (p, f) -> {
            if (find("Users", "IDCard", p.get("IDCard")) != null || find("Users", "PhoneNumber", p.get("User")) != null) {
                return fail("该用户已注册");
            }
            table("Users").add(row("IDCard", p.get("IDCard"), "Password", p.get("Password"), "Name", p.get("Name"), "Sex", p.get("Sex"),
                    "BirthDate", p.get("BirthDate"), "PhoneNumber", p.get("User"), "FaceCompareFlag", "1", "Images", images(f, null, null)));
            return ok(null);
        });
        api.put("GetPersonByIDCard", (p, f) -> found(find("Users", "IDCard", p.get("idCard"))));
        api.put("UpdatePersonInfo", (p, f) -> {
            Map<String, Object> u = find("Users", "IDCard", p.get("IDCard"));
            if (u == null) return fail("该用户未注册");
            u.putAll(row("Name", p.get("Name"), "Sex", p.get("Sex"), "BirthDate", p.get("BirthDate"), "PhoneNumber", p.get("PhoneNumber")));
            return ok(u);
        });
        api.put("RetrievePassword", (p, f) -> {
            Map<String, Object> u = find("Users", "PhoneNumber", p.get("PhoneNumber"));
            if (u == null) return fail("该手机号未注册");
            u.put("Password", p.get("NewPassword"));
            return ok(null);
        });
        api.put("UpdatePassword", (p, f) -> {
            Map<String, Object> u = find("Users", "PhoneNumber", p.get("PhoneNumber"));
            if (u == null || !u.get("Password").equals(p.get("OldPassword"))) return fail("原密码错误");
            u.put("Password", p.get("NewPassword"));
            return ok(null);
        });
        // appointments
        api.put("QueryScheduling", (p, f) -> ok(db.get("Scheduling")));
        api.put("QueryControlParameter", (p, f) -> ok(db.get("ControlParameters")));
        api.put("GetAppointTip", (p, f) -> ok(row("Content", db.get("AppointTip"))));
        api.put("SubmitAppointInfo", (p, f) -> {
            Map<String, Object> day = null, period = null;
            for (Map<String, Object> d : table("Scheduling")) {
                for (Map<String, Object> q : (List<Map<String, Object>>) d.get("PeriodList")) {
                    if (q.get("ID").equals(p.get("SchedulingID"))) { day = d; period = q; }
                }
            }
            if (period == null) return fail("预约时段不存在");
            if (places(period, 0) <= 0) return fail("该时段已约满");
            places(period, -1);
            Map<String, Object> type = find("BusinessTypes", "ID", p.get("BusinessTypeID"));
            table("Appointments").add(0, row("ID", id(), "SchedulingID", period.get("ID"), "BusinessTypeID", p.get("BusinessTypeID"),
                    "BusinessName", type == null ? "" : type.get("Name"), "Submitter", p.get("Name"), "IDCard", p.get("IDCard"),
                    "Telephone", p.get("Telephone"), "BDCZ", p.get("BDCZ"), "BDCDYH", p.get("BDCDYH"),
                    "AppointDate", day.get("AppointDate") + "T00:00:00", "StartPeriod", period.get("StartPeriod"),
                    "EndPeriod", period.get("EndPeriod"), "UsedFlag", "0", "CreateDateTime", now()));
            return ok(true);
        });
        api.put("GetAppoint", (p, f) -> ok(page(where("Appointments", "IDCard", p.get("idCard")), p, "AppointSchedulItemList")));
        api.put("CancelAppoint", (p, f) -> {
            Map<String, Object> a = find("Appointments", "ID", p.get("ID"));
            if (a == null || !"0".equals(a.get("UsedFlag"))) return fail("该预约不能取消");
            a.put("UsedFlag", "2");
            for (Map<String, Object> d : table("Scheduling")) {
                for (Map<String, Object> q : (List<Map<String, Object>>) d.get("PeriodList")) {
                    if (q.get("ID").equals(a.get("SchedulingID"))) places(q, 1);
                }
            }
            return ok("取消成功");
        });
        // businesses
        api.put("QueryBusinessType", (p, f) -> ok(db.get("BusinessTypes")));
        api.put("QueryBusinessExampleMapper", (p, f) -> {
            Map<String, Object> type = find("BusinessTypes", "ID", p.get("businessType"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : where("Classes", "BusinessType", p.get("businessType"))) {
                Map<String, Object> r = new LinkedHashMap<>(c);
                r.put("BusinessName", type == null ? "" : type.get("Name"));
                out.add(r);
            }
            return ok(out);
        });
        api.put("GetGuarantee", (p, f) -> ok(row("Content", db.get("Pledge"))));
        api.put("GetBusinessImage", (p, f) -> {
            Map<String, Object> b = find("Businesses", "ID", p.get("businessID"));
            return b == null ? fail("业务不存在") : ok(b.get("Images"));
        });
        api.put("SubmitBusinessApply", (p, f) -> {
            table("Businesses").add(0, row("ID", id(), "Type", p.get("Type"), "SubmitterID", p.get("SubmitterID"), "ScheduleID", "TJSQ",
                    "ReplyContent", "", "CreateDateTime", now(), "Images", images(f, p.get("Describes"), p.get("GroupIDs"))));
            return ok(null);
        });
        api.put("QueryBusinessBySubmitterID", (p, f) -> ok(where("Businesses", "SubmitterID", p.get("submitterID"))));
        api.put("SubmitBusinessImage", (p, f) -> {
            String[] ids = p.get("IDs").split(",");
            for (Map<String, Object> b : table("Businesses")) {
                for (Map<String, Object> img : (List<Map<String, Object>>) b.get("Images")) {
                    int i = Arrays.asList(ids).indexOf(img.get("ID"));
                    if (i < 0 || i >= f.size()) continue;
                    img.put("ImageURL", f.get(i));
                    b.put("ScheduleID", "TJSQ");
                }
            }
            return ok(null);
        });
        // feedback
        api.put("SubmitProblem", (p, f) -> {
            table("Feedback").add(0, row("ID", id(), "Title", p.get("Title"), "Content", p.get("Content"), "SubmitterID", p.get("SubmitterID"),
                    "State", "1", "ReplyContent", "", "CreateDateTime", now(), "Images", images(f, null, null)));
            return ok(null);
        });
        api.put("QueryFeedback", (p, f) -> {
            List<Map<String, Object>> l = where("Feedback", "SubmitterID", p.get("submitterID"));
            if (p.get("State") != null) l.removeIf(r -> !p.get("State").equals(r.get("State")));
            return ok(page(l, p, "FeedbackItemList"));
        });
        api.put("QueryFeedbackImageMapper", (p, f) -> {
            Map<String, Object> r = find("Feedback", "ID", p.get("feedbackId"));
            return r == null ? fail("反馈不存在") : ok(r.get("Images"));
        });
        // chat and staff
        api.put("QueryEmployee", (p, f) -> ok(db.get("Employees")));
        api.put("GetConsultTip", (p, f) -> ok(row("Content", db.get("ConsultTip"))));
        api.put("AddChat", (p, f) -> {
            table("Chats").add(row("ID", id(), "SendUserID", p.get("SendUserID"), "ReceiveUserID", p.get("ReceiveUserID"),
                    "Content", p.get("Content"), "Type", p.get("Type"), "CreateDateTime", now()));
            return ok(null);
        });
        api.put("QueryChat", (p, f) -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : table("Chats")) {
                List<String> two = Arrays.asList(p.get("sendUserID"), p.get("receiveUserID"));
                // a message with no sender (a notice) belongs to every chat of its receiver
                if (c.get("SendUserID") == null ? two.contains(c.get("ReceiveUserID"))
                        : Arrays.asList(c.get("SendUserID"), c.get("ReceiveUserID")).containsAll(two)) {
                    out.add(c);
                }
            }
            return ok(out);
        });
        // content
        api.put("GetNew", (p, f) -> {
            Map<String, Object> pg = page(table("News"), p, "NewItemList");
            for (Map<String, Object> n : (List<Map<String, Object>>) pg.get("NewItemList")) n.put("HTML_URL", "pages/news/" + n.get("ID"));
            return ok(pg);
        });
        api.put("GetServiceCenterIntroduc", (p, f) -> ok(row("URL", "pages/intro")));
        api.put("QueryNoticeType", (p, f) -> ok(db.get("NoticeTypes")));
        api.put("QueryNoticeItemGroupByType", (p, f) -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : table("NoticeTypes")) {
                List<Map<String, Object>> l = where("Notices", "Type", (String) t.get("ID"));
                out.addAll(l.subList(0, Math.min(l.size(), Integer.parseInt(p.get("num")))));
            }
            return ok(out);
        });
        api.put("GetNoticeByType", (p, f) -> ok(page(where("Notices", "Type", p.get("type")), p, "NoticeItemList")));
        api.put("QueryServiceCenter", (p, f) -> ok(db.get("ServiceCenters")));
        // SMS service
        api.put("send", (p, f) -> {
            String code = String.format("%04d", new Random().nextInt(10000));
            smsCodes.put(p.get("mobile"), code);
            System.out.println("SMS code for " + p.get("mobile") + ": " + code);
            return row("code", 200);
        });
        api.put("verify", (p, f) -> {
            boolean right = p.get("code") != null && p.get("code").equals(smsCodes.get(p.get("mobile")));
            if (right) smsCodes.remove(p.get("mobile"));
            return row("code", right ? 200 : 413);
        });
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        synchronized (this) {
            try {
                if (path.startsWith("/files/")) {
                    out = files.get(path.substring(7));
                    type = "image/" + (path.endsWith(".png") ? "png" : "jpeg");
                } else if (path.startsWith("/pages/")) {
                    Map<String, Object> pg = path.equals("/pages/intro") ? (Map<String, Object>) db.get("Intro")
                            : find("News", "ID", path.substring(path.lastIndexOf('/') + 1));
                    out = pg == null ? null : ("<html><head><meta charset=\"utf-8\"><title>" + pg.get("Title") + "</title></head><body><h3>"
                            + pg.get("Title") + "</h3><p>" + pg.get("Body") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    Map<String, String> p = new HashMap<>();
                    List<String> f = new ArrayList<>();
                    params(ex, p, f);
                    Api a = api.get(path.substring(path.lastIndexOf('/') + 1));
                    JsonElement json = a == null ? null : GSON.toJsonTree(a.call(p, f));
                    out = json == null ? null : GSON.toJson(absolute(json, base)).getBytes(StandardCharsets.UTF_8);
                }
                if (out == null) {
                    status = 404;
                    out = "not found".getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Reads the query, a form or a multipart body into p; uploaded files are stored, their URLs added to f in order. */
    private void params(HttpExchange ex, Map<String, String> p, List<String> f) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        }
        byte[] body = bo.toByteArray();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        form(ex.getRequestURI().getRawQuery(), p);
        if (ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), p);
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!ct.startsWith("multipart/") || !bm.find()) return;
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        body = concat("\r\n".getBytes(StandardCharsets.ISO_8859_1), body);
        Map<Integer, String> numbered = new java.util.TreeMap<>();
        for (int i = indexOf(body, delim, 0), next; i >= 0 && body[i + delim.length] != '-'; i = next) {
            int head = i + delim.length + 2, data = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head) + 4;
            next = indexOf(body, delim, data);
            String h = new String(body, head, data - head, StandardCharsets.UTF_8);
            String name = attr(h, "name"), file = attr(h, "filename");
            byte[] value = Arrays.copyOfRange(body, data, next);
            if (file == null) {
                p.put(name, new String(value, StandardCharsets.UTF_8));
            } else {
                String key = id() + "_" + file.replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(key, value);
                numbered.put(name.matches("File\\d+") ? Integer.parseInt(name.substring(4)) : 10000 + numbered.size(), "files/" + key);
            }
        }
        f.addAll(numbered.values());
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            String[] a = kv.split("=", 2);
            p.put(URLDecoder.decode(a[0], "UTF-8"), a.length > 1 ? URLDecoder.decode(a[1], "UTF-8") : "");
        }
    }

    private static String attr(String header, String name) {
        Matcher m = Pattern.compile("; " + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /** Gives relative "...URL" values this server's address. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) absolute(c, base);
        if (!e.isJsonObject()) return e;
        JsonObject o = e.getAsJsonObject();
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            JsonElement v = en.getValue();
            if (en.getKey().endsWith("URL") && v.isJsonPrimitive() && !v.getAsString().startsWith("http")) {
                en.setValue(new JsonPrimitive(base + v.getAsString()));
            } else {
                absolute(v, base);
            }
        }
        return o;
    }

    // --- data helpers

    /** A table of the data (tests change it directly). */
    public List<Map<String, Object>> table(String name) { return (List<Map<String, Object>>) db.get(name); }

    private Map<String, Object> find(String table, String key, String value) {
        for (Map<String, Object> r : table(table)) if (Objects.equals(r.get(key), value)) return r;
        return null;
    }

    private List<Map<String, Object>> where(String table, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(table)) if (Objects.equals(r.get(key), value)) out.add(r);
        return out;
    }

    /** One page (pageIndex from 1) with the total count, the rows under listKey. */
    private static Map<String, Object> page(List<Map<String, Object>> l, Map<String, String> p, String listKey) {
        int size = Integer.parseInt(p.get("pageSize")), from = Math.min(l.size(), (Integer.parseInt(p.get("pageIndex")) - 1) * size);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : l.subList(from, Math.min(l.size(), from + size))) rows.add(new LinkedHashMap<>(r));
        return row("TotalCount", String.valueOf(l.size()), listKey, rows);
    }

    private static int places(Map<String, Object> period, int change) {
        int n = Integer.parseInt((String) period.get("ResidueNumber")) + change;
        period.put("ResidueNumber", String.valueOf(n));
        return n;
    }

    /** Image rows for stored files: an ID each, and Describe/GroupID from the comma lists if given. */
    private List<Map<String, Object>> images(List<String> f, String describes, String groupIDs) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < f.size(); i++) {
            out.add(row("ID", id(), "ImageURL", f.get(i), "Describe", item(describes, i), "GroupID", item(groupIDs, i)));
        }
        return out;
    }

    private static String item(String commaList, int i) {
        String[] a = commaList == null ? new String[0] : commaList.split(",");
        return i < a.length ? a[i] : "";
    }

    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private String id() { return String.valueOf(nextId++); }

    private static String now() { return String.valueOf(Instant.now().toEpochMilli()); /* java.time: the real time also under Robolectric */ }

    private static Map<String, Object> ok(Object data) { return row("MsgCode", "1", "Msg", "成功", "Data", data); }

    private static Map<String, Object> fail(String msg) { return row("MsgCode", "0", "Msg", msg); }

    private static Map<String, Object> found(Map<String, Object> r) { return r == null ? fail("该用户未注册") : ok(r); }
}
