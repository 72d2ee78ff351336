/*
 * Shows one web page in a full-screen activity. The URL comes from the "item" intent extra, is
 * passed through Comm.getData, and is loaded into a WebView with JavaScript, DOM storage and zoom
 * enabled. ButterKnife binds the title-bar views during onCreate, and the back button closes the
 * activity. getUI issues loadUrl, then applies the settings and attaches the WebViewClient.
 */
package velmemex;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import gonggonglei.Comm;

import lvyou.syweitukeji.com.yixianapp.R;

public class ZhongXinDongTai extends AppCompatActivity {


    /**
     * Not injected; init looks it up by id in the layout set in onCreate.
     */
    WebView MWebView;
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;//返回按钮
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;//标题
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_;//返回图标
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;//添加按钮
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be set before ButterKnife.inject because the injected views are found in
        // it. init runs last because it uses those injected fields.
        setContentView(R.layout.zhongxindongtai_layout);
        ButterKnife.inject(this);
        init();

    }

    private void init() {
        tvMainTitle.setText("中心动态");
        //暂时设置为不可见
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);

        iv_title_back_.setImageResource(R.mipmap.fanhui);
        MWebView = (WebView)findViewById(R.id.ZXDTMWebView);
        // The extra is the HTML_URL that ZhongXinDongTaiFragment puts under "item" when a list row
        // is clicked.
        String url= Comm.getData(getIntent().getStringExtra("item"));
        getUI(url);
    }
    /**
     * Bound through ButterKnife to the back button only, so that binding never reaches the default
     * branch.
     */
    @OnClick(R.id.iv_title_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:    finish(); break;
            default:   break;
        }
    }

    private void getUI(String path){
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
        // Text is drawn at 150 percent of normal size (100 + 50).
        MWebView.getSettings().setTextZoom(100 + 50);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            //适配5.0不允许http和https混合使用情况
            MWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Having a WebViewClient keeps links tapped in the page inside this WebView; the start and
        // finish callbacks only defer to the base class.
        MWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时中止加载
                handler.cancel();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }


}
