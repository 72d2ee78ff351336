package bean;

/**
 * The server addresses, as settings that point at this machine.
 *
 * The base address is the system property "app.basePath" if set, else the value given to
 * set_basePath, else http://127.0.0.1:8080/ (it must end with "/"). The SMS service sits on the same
 * server: a code is sent by posting "mobile" to base + "sms/send" and checked by posting "mobile"
 * and "code" to base + "sms/verify"; both answer JSON with a "code" field.
 */
public class Path {
    private static String basePath = "http://127.0.0.1:8080/";

    public static String get_basePath() {
        return System.getProperty("app.basePath", basePath);
    }

    public static void set_basePath(String path) {
        basePath = path;
    }

    /** SMS code check. */
    public static String get_JYDXPath() {
        return get_basePath() + "sms/verify";
    }

    /** SMS code send. */
    public static String get_FSDXPath() {
        return get_basePath() + "sms/send";
    }

    public static String getAPP_KEY() {
        return "appkey";
    }

    public static String getAPP_SECRET() {
        return "appsecret";
    }

    public static String getNONCE() {
        return "123456";
    }

    /** Connect, read and write timeout, in seconds. */
    public static int getconnectTime() {
        return 30;
    }
}
