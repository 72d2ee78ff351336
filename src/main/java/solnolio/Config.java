package solnolio;

/**
 * Licence settings handed to FaceSDKManager.initialize. Placeholders: the app holds no face SDK
 * licence, so the check refuses them.
 */
public class Config {

    // 申请License取得的APPID
    public static String licenseID = "placeholder-license-id";

    // assets目录下License文件名
    public static String licenseFileName = "placeholder.face-android";
}
