package leadtest;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeadScratchTest {
    @Test
    public void boots() {
        System.out.println("APP " + RuntimeEnvironment.getApplication().getClass());
        assertTrue(RuntimeEnvironment.getApplication() instanceof lvyou.syweitukeji.com.yixianapp.SampleApplication);
        System.out.println("LIKE " + lvyou.syweitukeji.com.yixianapp.SampleApplicationLike.getInstance());
    }
}
