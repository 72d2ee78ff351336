/*
 * Sends a templated SMS through a signed HTTP form post and provides helpers for the same flow: a
 * 60-second resend countdown on a button, a four-digit random code, and an 11-digit mobile-number
 * check. sendMessage builds the request on the calling thread and executes it on a worker. The
 * worker reports success or failure to handler, which runs on the thread that created this object.
 * The helpers share no state with one another.
 */
package solvaria;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class YanZhengMa {
    private static final String SERVER_URL = "https://api.netease.im/sms/sendtemplate.action";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    private static final String NONCE = "0123456789";
    private static final String TEMPLATEID = "3101016";
    private List<NameValuePair> nvps;
    private HttpClient httpClient;
    private HttpPost httpPost;


    private Context context;
    /**
     * what 1 means the service accepted the send, and nothing is shown. Any other value toasts a
     * failure using context, which only the one-argument constructor sets.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:

                    break;
                default:
                    Toast.makeText(context,"获取验证码失败",Toast.LENGTH_SHORT).show();


                    break;
            }
        }
    };

    public YanZhengMa(Context context) {
        this.context = context;
    }

    public YanZhengMa() {

    }

    /**
     * Counts down 60 s in 1 s ticks and shows the whole seconds left, using integer division
     * (42500 ms reads 42s). At the end it re-enables bt and restores its label; it never disables
     * bt itself.
     */
    public void DaoJiShi(final Button bt){
        CountDownTimer timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                bt.setText((millisUntilFinished/1000)+"s后重试");
            }

            @Override
            public void onFinish() {

                bt.setEnabled(true);
                bt.setText("获取验证码");
            }
        };
        timer.start();
    }




    /**
     * Signs the request with the current time in seconds. The phone and the template parameter
     * each go into a one-element JSON array string, so MOBILE 13512345678 becomes ["13512345678"].
     */
    public void sendMessage(String MOBILE,String msg) {
        httpClient = new DefaultHttpClient();
        httpPost = new HttpPost(SERVER_URL);
        String curTime = String.valueOf((new Date()).getTime() / 1000L);
        String checkSum = CheckSumBuilder.getCheckSum(APP_SECRET, NONCE ,curTime);
        // 设置请求的header
        httpPost.addHeader("AppKey", APP_KEY);
        httpPost.addHeader("Nonce", NONCE);
        httpPost.addHeader("CurTime", curTime);
        httpPost.addHeader("CheckSum", checkSum);
        httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
        nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("templateid",TEMPLATEID));
        nvps.add(new BasicNameValuePair("mobiles","[\""+MOBILE+"\"]"));
        nvps.add(new BasicNameValuePair("params","[\""+msg+"\"]"));
        // The worker keeps this call's request, so a second call cannot overwrite it.
        final HttpClient httpClient = this.httpClient;
        final HttpPost httpPost = this.httpPost;
        final List<NameValuePair> nvps = this.nvps;

        new Thread() {
            public void run() {
                super.run();

                try {
                    // 设置参数
                    httpPost.setEntity(new UrlEncodedFormEntity(nvps, "utf-8"));
                    // 执行请求
                    HttpResponse response = httpClient.execute(httpPost);
                    Log.e("warn",response.getStatusLine().getStatusCode()+"");
                    String strResult = EntityUtils.toString(response.getEntity());
                    // Success needs both HTTP 200 and a JSON code of 200; any other status, code
                    // or exception sends what 0.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        JSONObject jsonObject = new JSONObject(strResult);
                        Log.e("warn", jsonObject.toString());
                        int code = jsonObject.getInt("code");
                        Log.e("warn", code+"");
                        if(code==200){
                            Message msg = Message.obtain();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }else{
                            Message msg = Message.obtain();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }

                    } else {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        handler.sendMessage(msg);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            };
        }.start();

    }


    /**
     * Appends four independent digits from 0 to 9, so leading zeros are kept, as in "0427", giving
     * 10,000 possible codes.
     */
    public String Random(){
        SecureRandom random = new SecureRandom();
        String strRand = "";
        for(int i=0 ; i<4; i++){
            strRand = strRand + String.valueOf(random.nextInt(10));
        }
        return strRand;
    }







    /**
     * Matches exactly 11 digits beginning with 13, 14, 15, 17 or 18. For example, 13512345678
     * passes, while 16512345678 or a 12-digit string fails. The pattern is compiled again on every
     * call.
     */
    public boolean isPhone(String inputText) {
        Pattern p = Pattern.compile("^((14[0-9])|(13[0-9])|(15[0-9])|(18[0-9])|(17[0-9]))\\d{8}$");
        Matcher m = p.matcher(inputText);
        return m.matches();
    }

}
