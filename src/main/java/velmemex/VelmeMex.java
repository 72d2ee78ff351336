/*
 * Serves as a home-page fragment that keeps four child pages in the container R.id.ZY_LL and
 * switches between them from radio buttons, while a fifth button opens a feedback activity. Each
 * page method records its page number in state, then calls switchFragment, which hides the other
 * three pages and adds or shows the chosen one. The state value lets the feedback launch and the
 * "backMain" callback from MainActivity put the radio checks back in line. onAttach registers that
 * callback with the host, and the first page shown is the one for state 1.
 */
package velmemex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import gonggonglei.Comm;
import gonggonglei.Singleton;

import java.util.ArrayList;
import java.util.List;

import lvyou.syweitukeji.com.yixianapp.MainActivity;
import lvyou.syweitukeji.com.yixianapp.R;

public class VelmeMex extends Fragment{

    RadioButton SL_tongzhi, SL_banzheng, SL_yijian, SL_ZXJJ;
    WebView MWebView;
    RadioGroup SL_RadioGroup;
    private List<Integer> list1 = new ArrayList<>();
    /**
     * Each child page is held once here, filled by init or by onAttachFragment, and all four must
     * be non-null before switchFragment runs.
     */
    Fragment ZXDTFragment = null;
    Fragment ZXJJ = null;
    Fragment TZGG = null;
    Fragment BZWD = null;

    /**
     * 返回主页时切回中心动态
     */
    private MainActivity.MyOnClick myOnClick = new MainActivity.MyOnClick() {
        @Override
        public void myListener(String state1) {
            // Only "backMain" acts, and a null state1 would throw here. For example, with state 3
            // it unchecks SL_tongzhi, then shows ZXDTFragment and sets state back to 1.
            if (state1.equals("backMain")) {
                Log.e("warn", "backMain");
                if (state == 2){
                    SL_ZXJJ.setChecked(false);
                }
                if (state ==3){
                    SL_tongzhi.setChecked(false);
                }
                if (state==4){
                    SL_banzheng.setChecked(false);
                }
                Zhongxindongtai();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.shouyefragment_layout, container, false);
        init(view);
        return view;
    }

    private void init(View view) {

        SL_tongzhi = (RadioButton) view.findViewById(R.id.SL_tongzhi);
        SL_banzheng = (RadioButton) view.findViewById(R.id.SL_banzheng);
        SL_yijian = (RadioButton) view.findViewById(R.id.SL_yijian);
        SL_ZXJJ = (RadioButton) view.findViewById(R.id.SL_ZXJJ);

        MWebView = (WebView) view.findViewById(R.id.MWebView);

        SL_tongzhi.setOnClickListener(new clicklistener());
        SL_banzheng.setOnClickListener(new clicklistener());
        SL_yijian.setOnClickListener(new clicklistener());
        SL_ZXJJ.setOnClickListener(new clicklistener());

        getArguments();
        // A child is created only when its slot is still null, so an instance already set by
        // onAttachFragment is kept rather than replaced.
        if (ZXDTFragment == null) {
            ZXDTFragment = new ZhongXinDongTaiFragment();
        }
        if (ZXJJ == null) {
            ZXJJ = new ZhongXinJianJie();
        }
        if (TZGG == null) {
            TZGG = new TongZhigongGao();
        }
        if (BZWD == null) {
            BZWD = new BanZhengWangDian();
        }
        // Shows ZXDTFragment on start and sets state to 1.
        Zhongxindongtai();
    }

    @Override
    public void onAttach(Context context) {
        // The cast requires the host to be MainActivity, otherwise it throws ClassCastException.
        super.onAttach(context);
        ((MainActivity) context).setMyPersonOnClick(myOnClick);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // A slot is filled only while it is null and the attached child has the matching type, so
        // the first instance seen for each page is the one kept.
        if (ZXJJ == null) {
            if (fragment instanceof ZhongXinJianJie) {
                ZXJJ = fragment;
            }
        }
        if (TZGG == null) {
            if (fragment instanceof TongZhigongGao) {
                TZGG = fragment;
            }
        }
        if (BZWD == null) {
            if (fragment instanceof BanZhengWangDian) {
                BZWD = fragment;
            }
        }
        if (ZXDTFragment == null) {
            if (fragment instanceof ZhongXinDongTaiFragment) {
                ZXDTFragment = fragment;
            }
        }
    }

    private class clicklistener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.SL_ZXJJ:
                    zhongxinjianjie();
                    break;
                case R.id.SL_tongzhi:
                    tongzhigonggao();
                    break;
                case R.id.SL_banzheng:
                    banzhengwangdian();
                    break;
                case R.id.SL_yijian:
                    startMeauIntent(1004); //意见与建议反馈
                    break;
            }
        }
    }

    /**
     * Holds the page in view: 1 ZXDTFragment, 2 ZXJJ, 3 TZGG, 4 BZWD, and it starts at 1 before
     * init.
     */
    int state = 1;

    private void startMeauIntent(int pos) {
        Intent intent = null;
        if (pos == 1001) {
            intent = new Intent(getActivity(), ZhongXinJianJie.class);
        } else if (pos == 1002) {
            intent = new Intent(getActivity(), TongZhigongGao.class);
        } else if (pos == 1003) {
            intent = new Intent(getActivity(), BanZhengWangDian.class);
        } else if (pos == 1004) {
            // With no person in Singleton, it calls Comm.ZhuCeTS and returns without starting any
            // activity.
            if (Singleton.getInstance().getPerson() == null) {
                Comm.ZhuCeTS(getActivity());
                return;
            } else {
                intent = new Intent(getActivity(), YiJianFanKui.class);
                intent.putExtra("person", Singleton.getInstance().getPerson());
                intent.putExtra("Message", "意见与建议反馈");
                // Re-checks the radio button of the page still in view after SL_yijian was tapped.
                // State 1 has no button among these, so nothing is checked for it.
                if (state == 1) {
                } else if (state == 2) {
                    SL_ZXJJ.setChecked(true);
                }
                if (state == 3) {
                    SL_tongzhi.setChecked(true);
                }
                if (state == 4) {
                    SL_banzheng.setChecked(true);
                }
            }
        }
        startActivity(intent);
    }

    private void Zhongxindongtai() {
        // Each page method sets state first, then passes the other three pages as the from
        // arguments and its own page as to, with its tag.
        state = 1;
        Bundle bundle = new Bundle();
        switchFragment(ZXJJ, TZGG, BZWD, ZXDTFragment, "ZXDTFragment", bundle);
    }

    private void zhongxinjianjie() {
        state = 2;
        Bundle bundle = new Bundle();
        switchFragment(TZGG, BZWD, ZXDTFragment, ZXJJ, "ZXJJ", bundle);
    }

    private void tongzhigonggao() {
        state = 3;
        Bundle bundle = new Bundle();
        switchFragment(ZXDTFragment, ZXJJ, BZWD, TZGG, "TZGG", bundle);
    }

    private void banzhengwangdian() {
        state = 4;
        Bundle bundle = new Bundle();
        switchFragment(TZGG, ZXDTFragment, ZXJJ, BZWD, "BZWD", bundle);
    }

    /**
     * Adds to with the given tag on first use and only shows it afterwards, hiding any of the
     * three others that are added. For example, tapping SL_tongzhi from the start page hides
     * ZXDTFragment, skips ZXJJ and BZWD if not yet added, and adds TZGG as "TZGG".
     * commitAllowingStateLoss does not throw after the state is saved, but the change can be lost
     * on restore.
     */
    public void switchFragment(Fragment from, Fragment fromSecond, Fragment fromThird, Fragment to, String
            tag, Bundle bundle) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (!to.isAdded()) {
            if (from.isAdded()) {
                transaction.hide(from);
            }
            if (fromSecond.isAdded()) {
                transaction.hide(fromSecond);
            }
            if (fromThird.isAdded()) {
                transaction.hide(fromThird);
            }
            // Arguments are set only in the add branch, before the page joins the manager, and
            // each page method passes a new empty Bundle.
            if (bundle != null)
                to.setArguments(bundle);
            transaction.add(R.id.ZY_LL, to, tag).commitAllowingStateLoss();
        } else {
            if (from.isAdded()) {
                transaction.hide(from);
            }
            if (fromSecond.isAdded()) {
                transaction.hide(fromSecond);
            }
            if (fromThird.isAdded()) {
                transaction.hide(fromThird);
            }
            transaction.show(to).commitAllowingStateLoss();
        }
    }
}
