/*
 * Asks the SMS endpoint to send a code to one phone number and toasts on failure.
 * MobileMessageSend builds the signed form POST on the caller's thread, then runs it on a new
 * background thread. The reply's "code" field is parsed with fastjson, and anything other than
 * "200", including a network or parse error, posts the failure toast through a Handler bound to
 * the main looper.
 */
package solvaria;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import bean.Path;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Asks the SMS service to send a verification code to a phone (Path.get_FSDXPath()), signed the
 * way YanZhengActivity signs the check; a failure shows "获取验证码失败".
 */
public class SendMsg {
    private Context context;
    /**
     * Bound to the main looper so the toast can be shown from the background thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public SendMsg(Context context) {
        this.context = context;
    }

    /**
     * Passes straight to CheckSumBuilder with the same three arguments.
     */
    public static String getCheckSum(String appSecret, String nonce, String curTime) {
        return CheckSumBuilder.getCheckSum(appSecret, nonce, curTime);
    }

    public void MobileMessageSend(final String phone) throws IOException {
        final HttpPost httppost = new HttpPost(Path.get_FSDXPath());
        // CurTime is seconds since the epoch: 1700000000123 ms divided by 1000 gives "1700000000".
        // The same string goes into the header and into the checksum, so both must come from this
        // one value.
        String curTime = String.valueOf((new Date()).getTime() / 1000L);
        httppost.addHeader("AppKey", Path.getAPP_KEY());
        httppost.addHeader("Nonce", Path.getNONCE());
        httppost.addHeader("CurTime", curTime);
        httppost.addHeader("CheckSum", getCheckSum(Path.getAPP_SECRET(), Path.getNONCE(), curTime));
        httppost.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobile", phone));
        // The UTF-8 form encoding here is what can raise the IOException declared by this method.
        httppost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
        new Thread() {
            @Override
            public void run() {
                // Stays null if the request or the parse throws, which the check below treats as
                // failure.
                String code = null;
                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpResponse response = httpclient.execute(httppost);
                    code = JSON.parseObject(EntityUtils.toString(response.getEntity(), "utf-8")).getString("code");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Comparing with the literal first keeps a null code from throwing; success shows
                // nothing.
                if (!"200".equals(code)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "获取验证码失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }
}
