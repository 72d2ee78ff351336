package lvyou.syweitukeji.com.yixianapp;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The application named in the manifest: Tinker loads the app through it and hands every callback
 * on to SampleApplicationLike.
 */
public class SampleApplication extends TinkerApplication {
    public SampleApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "lvyou.syweitukeji.com.yixianapp.SampleApplicationLike");
    }
}
