/*
 * Runs the SMS verification screen: the user enters a phone number and a received code, and a
 * remote service checks the code before the flow moves on. A tap on the request button starts a
 * 60-second countdown on that button and hands the number to SendMsg. A tap on the verify button
 * posts the number and code from a worker thread. The worker reports back through the Handler han
 * on the main thread, which closes the progress dialog and then either opens the next screen or
 * toasts the error text. The person extra decides whether the phone field is editable and which
 * screen follows success.
 */
package solvaria;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bean.Data;
import bean.Path;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import pellarix.CountDownTimerUtils;
import pellarix.XiuGaiMiMa;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lvyou.syweitukeji.com.yixianapp.R;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class YanZhengActivity extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;
  @InjectView(R.id.YZ_phone)
    EditText YZ_phone;
    @InjectView(R.id.YZ_pwd)
    EditText YZ_pwd;
    @InjectView(R.id.YZ_Btn)
    Button YZ_Btn;
    @InjectView(R.id.YZ_getYZM)
    Button YZ_getYZM;
    /**
     * Account passed in by the caller, or null when the screen opens without one. On success it is
     * forwarded to the password-change screen.
     */
    private Data person;
    /**
     * Created on each verify tap and dismissed in han, so it is assigned before MobileMessageCheck
     * starts its worker.
     */
    private MyProgressDialog progressDialog;
    private String  YZM = "";
    /**
     * Text written by the verification worker just before it posts to han.
     */
    private String   msg = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duanxinyanzheng_layout);
        ButterKnife.inject(this);
        init();
    }

    /**
     * Prefills the phone from the person extra. The field is locked when that number is non-empty,
     * so verification targets the account's own number. With an empty number, or with no extra,
     * the user types the number.
     */
    private void init() {
        tvMainTitle.setText("验证");
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        iv_title_back_.setImageResource(R.mipmap.fanhui);
        if(getIntent().getSerializableExtra("person") != null) {
            person = (Data) getIntent().getSerializableExtra("person");
            YZ_phone.setText(person.getPhoneNumber());
            if(person.getPhoneNumber().equals("")){
                YZ_phone.setEnabled(true);
            }else{
                YZ_phone.setEnabled(false);
            }
        }else{
            YZ_phone.setEnabled(true);
        }
    }

    @OnClick({R.id.iv_title_back,R.id.YZ_getYZM,R.id.YZ_Btn})
    public  void onClick(View view){
        switch (view.getId()){
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.YZ_getYZM:
                if(YZ_phone.getText().toString().equals("")){
                    Toast.makeText(YanZhengActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }else{
                    try {
                        // The countdown starts before the send request, on the same button,
                        // running 60000 ms in 1000 ms ticks.
                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(  YZ_getYZM , 60000, 1000);
                        mCountDownTimerUtils.start();
                        SendMsg sendMsg = new SendMsg(YanZhengActivity.this);
                        sendMsg.MobileMessageSend(YZ_phone.getText().toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.YZ_Btn:
                if(YZ_phone.getText().toString().equals("")){
                    Toast.makeText(YanZhengActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                }else                if(YZ_pwd.getText().toString().equals("")){
                    Toast.makeText(YanZhengActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                }else{
                    try {
                        progressDialog = new MyProgressDialog(this, false);
                        MobileMessageCheck( YZ_phone.getText().toString(), YZ_pwd.getText().toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    /**
     * Receives the worker's result on the main thread. what holds the service's numeric code, with
     * 200 meaning success, and obj holds the text to show otherwise. For example, a wrong code
     * arrives as what 413 with the incorrect-code text, and the screen stays open for another try.
     */
    private Handler han = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Comm.cancelDialog(progressDialog);
            if(msg.what == 200) {
                Toast.makeText(YanZhengActivity.this, "校验成功", Toast.LENGTH_SHORT).show();
                // With a person, success opens the password-change screen carrying that account.
                // Without one, it opens FindPwd carrying the typed phone. In both cases this
                // screen then finishes.
                if(person != null) {
                    Intent intent = new Intent(YanZhengActivity.this, XiuGaiMiMa.class);
                    intent.putExtra("person",person);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(YanZhengActivity.this,FindPwd.class);
                    intent.putExtra("phone",YZ_phone.getText().toString());
                    startActivity(intent);
                }
                finish();
            }else{
                Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Starts the check on a new thread and returns at once; the outcome reaches the UI only
     * through han.
     */
    public void MobileMessageCheck( final String phone, final String sum) throws IOException {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                HttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpPost httppost = new HttpPost(Path.get_JYDXPath());
                    // Seconds since the epoch, by integer division: 12345 ms gives "12". The same
                    // curTime feeds both CheckSum and the CurTime header.
                    String curTime = String.valueOf((new Date()).getTime() / 1000L);
                    String checkSum = SendMsg.getCheckSum(Path.getAPP_SECRET(), Path.getNONCE(), curTime);
                    httppost.addHeader("AppKey", Path.getAPP_KEY());
                    httppost.addHeader("Nonce", Path.getNONCE());
                    httppost.addHeader("CurTime", curTime);
                    httppost.addHeader("CheckSum", checkSum);
                    httppost.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                    List<NameValuePair> params =  new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("mobile", phone));
                    params.add(new BasicNameValuePair("code", sum));
                    httppost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    String responseEntity = EntityUtils.toString(response.getEntity(), "utf-8");
                    // Only the JSON field code is read. A missing field leaves code null, so the
                    // equals call below throws and control goes to the catch.
                    String code = JSON.parseObject(responseEntity).getString("code");
                    if(code.equals("200")){
                        msg = "校验成功";
                    }else {
                        // Maps known service codes to specific texts; any unlisted code gets the
                        // generic failure text.
                        if(code.equals("301")){
                            msg = "被封禁,短信验证码校验失败";
                        } else if (code.equals("315")) {
                            msg = "IP限制,短信验证码校验失败";
                        } else if (code.equals("403")) {
                            msg = "非法操作或没有权限,短信验证码校验失败";
                        } else if (code.equals("404")) {
                            msg = "对象不存在,短信验证码校验失败";
                        } else if (code.equals("413")) {
                            msg = "您输入的验证码不正确";
                        } else if (code.equals("414")) {
                            msg = "参数错误，短信验证码校验失败";
                        } else if (code.equals("500")) {
                            msg = "服务器内部错误，短信验证码校验失败";
                        } else {
                            msg = "短信验证码校验失败";
                        }
                    }
                    Message ms = Message.obtain();
                    ms.obj = msg;
                    // The code string becomes what, so han sees 200 on success. A non-numeric code
                    // throws here and is reported through the catch as what 1.
                    ms.what = Integer.parseInt(code);
                    han.sendMessage(ms);
                } catch (Exception e) {
                    Message ms = Message.obtain();
                    ms.obj = "校验失败";
                    ms.what = 1;
                    han.sendMessage(ms);
                } finally {
                    // Runs on both paths, so each check's client releases its connections.
                    httpclient.getConnectionManager().shutdown();
                }
            }
        };
        thread.start();
    }
}
