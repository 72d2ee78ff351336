/*
 * Sends one user registration as a single multipart request. The constructor captures the form
 * values, two lists of picked images and a viewControl callback. Registe() turns sex and birth
 * date into the sent forms, builds six text parts and two file parts, and enqueues the call. The
 * response callback closes the progress dialog, shows a toast and calls getPosition(0) only when
 * the server's msgCode is "1".
 */
package solvaria;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import bean.Path;
import bean.RegisteBean;

import com.lzy.imagepicker.bean.ImageItem;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;

import interfaceview.Project_Interface;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisteRunnable {
    private String registe_Name;
    private String registe_User;
    private String registe_pwd;
    private String registe_sex;
    private String registe_BirthDate;
    private String registe_IDNumber;
    private Context context;
    private ArrayList<ImageItem> selImageList;
    /**
     * Notified with getPosition(0) after a successful registration so the caller can move on.
     */
    private viewControl dialogControl;
    private MyProgressDialog progressDialog;
    private ArrayList<ImageItem> selImageList_F;


    /**
     * Leaves every field null; Registe() needs the full constructor, since it dereferences
     * registe_sex and both image lists.
     */
    public RegisteRunnable() {

    }

    /**
     * The user argument is stored as registe_User. Both image lists must hold at least one item,
     * because Registe() reads index 0 of each.
     */
    public RegisteRunnable(Context context, ArrayList<ImageItem> selImageList, ArrayList<ImageItem> selImageList_F,
                           String name, String user, String pwd, String sex,
                           String birthDate, String IDNumber, viewControl _Control) {
        this.context = context;
        this.selImageList = selImageList;
        this.registe_Name = name;
        this.registe_User = user;
        this.registe_pwd = pwd;
        this.registe_sex = sex;
        this.registe_BirthDate = birthDate;
        this.registe_IDNumber = IDNumber;
        this.selImageList_F = selImageList_F;
        this.dialogControl = _Control;
    }


    public void Registe() {
        // Created here and cancelled in both onResponse and onFailure, so every outcome of the
        // call closes it.
        progressDialog = new MyProgressDialog(context, false);

        // Long timeouts in each direction leave room for uploading two image files in one request.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS) // 设置连接失败超时时间，默认is 10 seconds(10s)
                .readTimeout(60, TimeUnit.SECONDS) // 设置读取失败超时时间，默认is 10 seconds(10s)
                .writeTimeout(60, TimeUnit.SECONDS) //设置写超时
                .build(); // 完成设置，生成请求实例

        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(Path.get_basePath())
                .client(client)//可以忽略，retrofit默认已建立OKhttp实例
                .addConverterFactory(GsonConverterFactory.create()) //使用Gson解析
                .build();
        Project_Interface request = retrofit.create(Project_Interface.class);

        // 处理性别
        if (registe_sex.equals("男")) {
            registe_sex = "1";
        } else if (registe_sex.equals("女")) {
            registe_sex = "2";
        }
        // 处理生日
        long dateTime = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateTime = df.parse(registe_BirthDate).getTime();
        } catch (Exception e) {
            if (!registe_BirthDate.equals("")) { // a date not in yyyy-MM-dd is refused, not sent as 0
                Comm.cancelDialog(progressDialog);
                Toast.makeText(context.getApplicationContext(), "出生日期格式不正确", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Log.e("warn", dateTime + "dateTime");

        // Each text field travels as its own part, and the argument order in getRegisCall must
        // match the order of its declared parameters.
        RequestBody requestBody_IDCard = RequestBody.create(MediaType.parse("multipart/form-data"), registe_IDNumber);
        RequestBody requestBody_Password = RequestBody.create(MediaType.parse("multipart/form-data"), registe_pwd);
        RequestBody requestBody_Name = RequestBody.create(MediaType.parse("multipart/form-data"), registe_Name);
        RequestBody requestBody_Sex = RequestBody.create(MediaType.parse("multipart/form-data"), registe_sex);
        RequestBody requestBody_BirthDate = RequestBody.create(MediaType.parse("multipart/form-data"), dateTime + "");
        RequestBody requestBody_User = RequestBody.create(MediaType.parse("multipart/form-data"), registe_User);

        // Only the first image of each list is uploaded: selImageList as "File1" and
        // selImageList_F as "File2"; an empty list throws before any request is built.
        File file = new File(selImageList.get(0).path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("File1", file.getName(), requestFile);
        File file_f = new File(selImageList_F.get(0).path);
        RequestBody requestFile_f = RequestBody.create(MediaType.parse("multipart/form-data"), file_f);
        MultipartBody.Part body_f = MultipartBody.Part.createFormData("File2", file_f.getName(), requestFile_f);
        // 异步调用
        // 准备执行的请求
        Call<RegisteBean> call = request.getRegisCall(requestBody_IDCard, requestBody_Password, requestBody_Name, requestBody_Sex, requestBody_BirthDate, requestBody_User, body, body_f);
        // 执行异步请求
        call.enqueue(new Callback<RegisteBean>() {
            @Override
            public void onResponse(Call<RegisteBean> call, Response<RegisteBean> response) {
                Comm.cancelDialog(progressDialog);
                // Retrofit leaves the body null for non-2xx responses or an empty body, which
                // falls through to the plain failure toast.
                if (response.body() != null) {
                    response.body().show();
                    Log.e("warn", response.body().getMsg() + " response.body().getMsg()");
                    // 注册成功
                    if (response.body().getMsgCode().equals("1")) {
                        Toast.makeText(context.getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                        // 跳转主界面
                        dialogControl.getPosition(0);
                    } else {
                        Toast.makeText(context.getApplicationContext(), "注册失败:" + response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context.getApplicationContext(), "注册失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisteBean> call, Throwable t) {
                // Reached on transport problems such as timeouts or no connection, not on
                // server-side rejections.
                Comm.cancelDialog(progressDialog);
                Toast.makeText(context.getApplicationContext(), "网络或服务器连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Implemented by the caller; only getPosition is called here, onShowDialog is never used by
     * this class.
     */
    public interface viewControl {
        void getPosition(int position);

        void onShowDialog();
    }


}
