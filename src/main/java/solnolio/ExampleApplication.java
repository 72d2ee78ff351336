package solnolio;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The liveness actions and their order that the screens hand to the face SDK's config.
 */
public class ExampleApplication {

    public static List<LivenessTypeEnum> livenessList = new ArrayList<LivenessTypeEnum>();

    public static boolean isLivenessRandom = false;
}
