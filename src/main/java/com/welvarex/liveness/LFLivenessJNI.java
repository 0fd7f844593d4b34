/*
 * Wraps a native face-liveness library through JNI. A static initializer loads two native
 * libraries and calls nativeClassInit, and only a positive result marks the class as usable.
 * getInstance checks that flag, then builds an instance and creates its native wrapper handle from
 * a license string and three model paths. The remaining methods are native entry points,
 * implemented in the loaded libraries, that work on that handle, and destroyInstance releases it.
 */
package com.welvarex.liveness;

import android.util.Log;

class LFLivenessJNI {

    /**
     * Negative status codes. CV_LIVENESS_NONE below has the same value, -1, so a -1 result has to
     * be read against the call that returned it.
     */
    public static final int CV_E_INVALIDARG   = -1;      ///< bad argument
    public static final int CV_E_HANDLE       = -2;      ///< bad handle
    public static final int CV_E_OUTOFMEMORY  = -3;      ///< alloc fail
    public static final int CV_E_FAIL         = -4;      ///< unknown error
    public static final int CV_E_DELNOTFOUND  = -5;
    public static final int CV_E_NOT_BEGIN    = -6;
    public static final int CV_E_NOT_END      = -7;
    public static final int CV_E_TRACKING_MISSED      = -8;
    public static final int CV_E_NO_VIDEO = -9;
    public static final int CV_E_FACE_OUTOF_BOUND = -10;
    public static final int CV_E_FACE_TOO_FAR = -11;
    public static final int CV_E_FACE_TOO_CLOSE = -12;


    public static final int CV_OK    =  0;
    public static final int CV_LIVENESS_NONE =  -1;

    public static final int CV_PIX_FMT_NV21    = 3;  // < native format for android

    private static final String TAG = LFLivenessJNI.class.getSimpleName();
    /**
     * Written only by the static initializer; getInstance reads it to refuse work when the
     * libraries or class init failed.
     */
    private static boolean sInitialized = false;

    private long handle = 0;

    static {
        // Both libraries must load before nativeClassInit, because that native method resolves
        // only from a loaded library; an UnsatisfiedLinkError skips the rest and leaves the flag
        // false.
        try {
            System.loadLibrary("cvfinance_api");
            System.loadLibrary("lf_liveness");
            int initCode = nativeClassInit();
            // Only a positive code enables the class; a zero explicitly clears the flag, and a
            // negative code such as -4 leaves it at its default of false.
            if (initCode > 0) {
                sInitialized = true;
            }
            if (initCode == 0) {
                sInitialized = false;
            }

        } catch (UnsatisfiedLinkError e) {
            // The class still loads after this failure, so the error only shows up later as the
            // exception from getInstance.
            Log.d(TAG, "finance library not found!");
            Log.d(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Private, so every instance has to come from getInstance, which creates the native handle
     * before returning it.
     */
    private LFLivenessJNI() {
        // private constructor
    }

    /**
     * Any exception from the native call is rethrown unchanged to getInstance.
     */
    private void createWrapperHandle(String licenseString, String detectorModelPath, String trackerModelPath, String livenessModelPath) throws Exception {
        try {
            cv_finance_create_wrapper_handle(licenseString, detectorModelPath, trackerModelPath, livenessModelPath);
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Get an instance of LFLivenessJNI with a created native wrapper handle
     *
     * @return the new instance
     * @throws Exception if the native library is not loaded or the handle cannot be created
     */
    public static LFLivenessJNI getInstance(String licenseString, String detectorModelPath, String trackerModelPath, String livenessModelPath) throws Exception {

        if (!sInitialized) {
            throw new Exception("Finance library not found!!");
        }

        // If handle creation throws, this instance is dropped and the exception propagates, so no
        // caller receives an instance whose handle creation failed.
        LFLivenessJNI instance = new LFLivenessJNI();
        try {
            instance.createWrapperHandle(licenseString, detectorModelPath, trackerModelPath, livenessModelPath);
            return instance;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * No Java-side guard exists here, so every call reaches the native destroy.
     */
    public void destroyInstance(){
        cv_finance_destroy_wrapper_handle();
    }


    private native static int nativeClassInit();
    private native void cv_finance_create_wrapper_handle(String licenseString, String detectorModelPath, String trackerModelPath, String livenessModelPath) throws Exception;
    public native void cv_finance_destroy_wrapper_handle();
    public native int cv_finance_wrapper_set_static_info(int type, String info);
    public native int cv_finance_wrapper_add_sequential_info(int type, String info);

    /**
     * Takes one raw frame with its size, pixel format, orientation, a left/top/right/bottom
     * rectangle, a sample frequency and a front-camera value passed as a double.
     */
    public native LFLivenessSDK.LFLivenessResult[] cv_finance_wrapper_input(byte[] bytes, int width, int height, int format, int orient, int left, int top, int right, int bottom, int sample_freq, double frontCamera);
    public native int cv_finance_wrapper_begin(int seq_id);
    public native int cv_finance_wrapper_end();

    public native byte[] cv_finance_wrapper_get_result() throws Exception;

    public native LFLivenessSDK.LFLivenessImageResult[] cv_finance_wrapper_get_images(int from, int count) throws Exception;
    public native byte[] cv_finance_wrapper_get_video() throws Exception;

}
