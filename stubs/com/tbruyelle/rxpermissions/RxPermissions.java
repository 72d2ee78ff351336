/*
 * Stand-in for com.tbruyelle.rxpermissions.RxPermissions (RxPermissions 0.9.x for RxJava 1): asks
 * the Activity for runtime permissions through a headless fragment and emits one Boolean, true
 * only when every requested permission is granted.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * On subscription, emits true at once when all are already granted; otherwise asks for the
     * missing ones and emits whether the user granted them all, then completes.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } else {
                    fragment().request(missing.toArray(new String[0]), subscriber);
                }
            }
        });
    }

    private PermissionsFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment that receives the permission dialog's answer. */
    public static class PermissionsFragment extends Fragment {

        private final SparseArray<Subscriber<? super Boolean>> waiting = new SparseArray<>();
        private int nextCode = 1;

        void request(String[] permissions, Subscriber<? super Boolean> subscriber) {
            int code = nextCode++;
            waiting.put(code, subscriber);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Subscriber<? super Boolean> subscriber = waiting.get(requestCode);
            if (subscriber == null) {
                return;
            }
            waiting.remove(requestCode);
            // An interrupted request comes back with no results and counts as refused.
            boolean all = grantResults.length > 0;
            for (int result : grantResults) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            subscriber.onNext(all);
            subscriber.onCompleted();
        }
    }
}
