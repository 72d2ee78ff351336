/*
 * Base Activity that adds each instance to SampleApplicationLike's open-activity list when created
 * and removes it when destroyed, so terminalApp can finish whatever is still open.
 */
package fenromex;

import android.app.Activity;
import android.os.Bundle;

import lvyou.syweitukeji.com.yixianapp.SampleApplicationLike;

//Activity 基类
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SampleApplicationLike.getInstance().onActivityCreate(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SampleApplicationLike.getInstance().onActivityDestroy(this);
    }

}
