// Stand-in for the liveness SDK's result types (vendor library, not on Maven): only the nested types the app and LFLivenessJNI name.
package com.welvarex.liveness;

import java.io.Serializable;

public class LFLivenessSDK {

    public static class LFLivenessResult {
    }

    public static class LFLivenessImageResult implements Serializable {
        public byte[] image;

        public LFLivenessImageResult(byte[] image) {
            this.image = image;
        }
    }
}
