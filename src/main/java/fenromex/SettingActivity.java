/*
 * Holds the default authentication password as one shared static field.
 */
package fenromex;

//视频服务器设置:默认鉴权密码
public class SettingActivity {
    public static String DEFAULT_PSWD = "YOUR_AUTH_PSWD";
}
