/*
 * Fetches the service center introduction from the server and shows the returned URL in a WebView.
 * onCreateView finds the WebView and calls QueryBusinessType, which sends GetServiceCenterIntroduc
 * asynchronously through Retrofit. On a success code, getUI loads the URL and configures the
 * WebView. progressDialog is shared by the request callbacks and the WebViewClient: it is
 * cancelled when the reply arrives and again when the page finishes, and onPageStarted creates it
 * if it is null.
 */
package velmemex;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import bean.Path;
import bean.ZXJJ_Bean;

import gonggonglei.Comm;
import gonggonglei.MyProgressDialog;

import interfaceview.Project_Interface;

import java.util.concurrent.TimeUnit;

import lvyou.syweitukeji.com.yixianapp.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ZhongXinJianJie extends Fragment {
    private MyProgressDialog progressDialog;

    /**
     * init looks it up before the request starts, so getUI can use it whenever the reply arrives.
     */
    WebView MWebView;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.zhongxinjianjie_layout, container, false);
        init(mView);
        return mView;
    }

    private void init(View mView) {
        MWebView = (WebView)mView.findViewById(R.id.MWebView);
        QueryBusinessType();
    }


    /**
     * Each call builds its own client with 60-second connect, read and write timeouts.
     */
    private void QueryBusinessType(){
        progressDialog=new MyProgressDialog(getActivity(),false);

        OkHttpClient client=new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Path.get_basePath())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Project_Interface request = retrofit.create(Project_Interface.class);

        Call<ZXJJ_Bean> call = request.GetServiceCenterIntroduc();
        call.enqueue(new Callback<ZXJJ_Bean>() {
            @Override
            public void onResponse(Call<ZXJJ_Bean> call, Response<ZXJJ_Bean> response) {
                Comm.cancelDialog(progressDialog);
                // A missing body or message code shows a generic error toast and leaves the
                // WebView empty.
                if(response==null|| response.body()==null||response.body().getMsgCode()==null){
                    Comm.ToastUtils(getActivity(),getResources().getString(R.string.getInformationError));
                }else {
                    if(response.body().getMsgCode().equals("1")){
                       // Only the "1" code counts as success; any other code shows the server's
                       // own message.
                       getUI(response.body().getData().getURL());

                    }else {
                        Comm.ToastUtils(getActivity(),response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ZXJJ_Bean> call, Throwable t) {
                Comm.cancelDialog(progressDialog);
                Comm.ToastUtils(getActivity(),getResources().getString(R.string.netError));

            }
        });


    }

    private void getUI(String path){
        // loadUrl is issued before the settings below are applied and before the WebViewClient is
        // attached.
        MWebView.loadUrl(path);

        MWebView.getSettings().setJavaScriptEnabled(true);
        //不使用缓存
        MWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //启用DOM存储
        MWebView.getSettings().setDomStorageEnabled(true);
        MWebView.getSettings().setSupportZoom(true);//支持页面放大,支持缩放
        MWebView.getSettings().setBuiltInZoomControls(true);
        //设置允许JS弹窗
        MWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //使页面自适应手机屏幕，这样显示效果比较好,WebView适合屏幕宽度
        MWebView.getSettings().setUseWideViewPort(true);
        //缩放至屏幕大小，缩放比例
        MWebView.getSettings().setLoadWithOverviewMode(true);

        MWebView.getSettings().setAppCacheEnabled(true);//启用缓存
        //页面上的放大缩小图标是否显示(必须将setSupportZoom设置为true，该设置才有效)
        MWebView.getSettings().setBuiltInZoomControls(true);
        //隐藏webview缩放按钮
        MWebView.getSettings().setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21, hence the check.
        if (Build.VERSION.SDK_INT >= 21) {
            //适配5.0不允许http和https混合使用情况
            MWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Text is drawn at 150 percent of its normal size (100 + 50).
        MWebView.getSettings().setTextZoom(100 + 50);

        // With a WebViewClient set, links tapped in the page open in this WebView.
        MWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时中止加载
                handler.cancel();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cancelling here dismisses the dialog once the page has loaded, not only when the
                // URL arrived.
                Comm.cancelDialog(progressDialog);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new dialog is made only when none exists. While the one built in
                // QueryBusinessType is still referenced, nothing new is created.
                if(progressDialog==null){
                    progressDialog=new MyProgressDialog(getActivity(),false);
                }
            }
        });
    }
}
