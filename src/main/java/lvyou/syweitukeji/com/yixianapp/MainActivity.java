/*
 * Hosts five tab fragments in one container and switches between them through a RadioGroup.
 * Checking a tab runs showTab, which hides the current fragment and shows the chosen one, adding
 * it the first time. The tab fragments register callbacks through the set methods. The activity
 * uses those callbacks to refresh the appointment and progress tabs after a login broadcast, or
 * when one tab asks through SendMessageValue or SendMessage to jump to another. The two top
 * buttons open personal pages only when Singleton holds a person.
 */
package lvyou.syweitukeji.com.yixianapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;

import bratator.BrataTorFragment;
import fenromex.FenroMexFragment;
import gonggonglei.Comm;
import gonggonglei.Singleton;
import pellarix.GeRenZiLiao;
import pridalia.PridaLiaFragment;
import quasavan.QuasaVanFragment;
import solvaria.YanZhengActivity;
import velmemex.VelmeMex;

/**
 * 主界面: hosts the five tabs and passes the tabs' messages between them.
 */
public class MainActivity extends AppCompatActivity implements QuasaVanFragment.CallBackValue, PridaLiaFragment.CallBack {

    public interface MyOnClick {
        void myListener(String state);
    }

    public interface YuYueFragmentOnClick {
        void myListener1(String str);
    }

    public interface ChaXunFragmeOnClick {
        void myListener2(String state);
    }

    /**
     * Each callback is null until its fragment calls the matching setter, and a later call
     * replaces the earlier one.
     */
    private MyOnClick myOnClick;
    private YuYueFragmentOnClick yuYueFragmentOnClick;
    private ChaXunFragmeOnClick chaXunFragmeOnClick;
    private RadioGroup main_tabs;
    /**
     * Indexes in tabIds match the indexes in fragments and the "tab" + index fragment tags.
     */
    private final int[] tabIds = {R.id.main_tab_shouye, R.id.main_tab_yuyue, R.id.main_tab_shouli, R.id.main_tab_jindu, R.id.main_tab_zixun};
    private Fragment[] fragments;
    /**
     * -1 means no tab has been shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FenroMexFragment fenroMexFragment = new FenroMexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user", String.valueOf(System.currentTimeMillis()));
        fenroMexFragment.setArguments(bundle);
        fragments = new Fragment[]{new VelmeMex(), new BrataTorFragment(), new QuasaVanFragment(), new PridaLiaFragment(), fenroMexFragment};
        // 重建时沿用恢复的界面
        for (int i = 0; i < fragments.length; i++) {
            // After recreation the fragment manager already holds the old fragments under these
            // tags. Reusing them lets showTab's isAdded check show them instead of adding a second
            // copy.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        main_tabs = (RadioGroup) findViewById(R.id.main_tabs);
        main_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < tabIds.length; i++) {
                    if (tabIds[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        // check fires the listener above and shows the home tab, so the listener must be set
        // before this line.
        main_tabs.check(tabIds[0]);
        findViewById(R.id.main_gerenziliao).setOnClickListener(new PersonClick(GeRenZiLiao.class));
        findViewById(R.id.main_xiugaimima).setOnClickListener(new PersonClick(YanZhengActivity.class));
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // don't reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(dengLuReceiver, new IntentFilter("yidenglu"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(dengLuReceiver, new IntentFilter("yidenglu"));
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(dengLuReceiver);
        super.onDestroy();
    }

    // 登录后刷新在线预约和业务进度
    private final BroadcastReceiver dengLuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (yuYueFragmentOnClick != null) {
                yuYueFragmentOnClick.myListener1("刷新");
            }
            if (chaXunFragmeOnClick != null) {
                chaXunFragmeOnClick.myListener2("刷新");
            }
        }
    };

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // The first show adds the fragment with its tag, and later shows only show and hide it, so
        // each tab keeps its views and state.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_content, fragments[index], "tab" + index);
        }
        // commitNow applies the change at once, so isAdded and getView are current right after it.
        // It throws IllegalStateException once the activity state has been saved.
        transaction.commitNow();
        current = index;
        // myOnClick is registered by a fragment, and the getView check skips the call while the
        // home fragment has no view.
        if (index == 0 && myOnClick != null && fragments[0].getView() != null) { // a return to the home tab
            myOnClick.myListener("backMain");
        }
    }

    public void setMyPersonOnClick(MyOnClick myOnClick) {
        this.myOnClick = myOnClick;
    }

    public void setYuYueFragmentClick(YuYueFragmentOnClick yuYueFragmentOnClick) {
        this.yuYueFragmentOnClick = yuYueFragmentOnClick;
    }

    public void setChaXunFragmeOnClickClick(ChaXunFragmeOnClick chaXunFragmeOnClick) {
        this.chaXunFragmeOnClick = chaXunFragmeOnClick;
    }

    // 在线受理提交后切到业务进度
    @Override
    public void SendMessageValue(String strValue) {
        // Checking the tab first runs showTab(3) through the listener, and only then is the
        // progress tab told to refresh. Any other message is ignored.
        if (strValue.equals("切换进度")) {
            main_tabs.check(tabIds[3]);
            if (chaXunFragmeOnClick != null) {
                chaXunFragmeOnClick.myListener2("刷新");
            }
        }
    }

    // 业务进度预约后切到在线预约
    @Override
    public void SendMessage(String state) {
        if (state.equals("切换预约")) {
            // Same order as above: show tab 1 first, then refresh the appointment tab.
            main_tabs.check(tabIds[1]);
            if (yuYueFragmentOnClick != null) {
                yuYueFragmentOnClick.myListener1("刷新");
            }
        }
    }

    private class PersonClick implements View.OnClickListener {
        private final Class<?> target;

        PersonClick(Class<?> target) {
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            // With no person in Singleton, Comm.ZhuCeTS is called and no screen opens.
            if (Singleton.getInstance().getPerson() == null) {
                Comm.ZhuCeTS(MainActivity.this);
                return;
            }
            Intent intent = new Intent(MainActivity.this, target);
            intent.putExtra("person", Singleton.getInstance().getPerson());
            startActivity(intent);
        }
    }
}
