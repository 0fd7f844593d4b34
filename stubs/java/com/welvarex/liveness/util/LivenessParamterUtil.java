// Stand-in for the liveness SDK's motion-sequence helper (vendor library, not on Maven).
package com.welvarex.liveness.util;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LivenessParamterUtil {

    /**
     * The four motions in random order, space separated, e.g. "NOD BLINK YAW MOUTH".
     */
    public static String getRandomSequence() {
        List<String> motions = Arrays.asList("BLINK", "MOUTH", "NOD", "YAW");
        Collections.shuffle(motions);
        return TextUtils.join(" ", motions);
    }
}
