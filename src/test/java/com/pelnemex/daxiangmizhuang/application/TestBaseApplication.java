package com.pelnemex.daxiangmizhuang.application;

import java.io.File;

/**
 * Robolectric's host part: it uses this class in place of BaseApplication (the Test-prefix rule).
 * A phone always sets nativeLibraryDir, Robolectric leaves it null, and Fresco's SoLoader needs it.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "robolectric-native-libs");
        dir.mkdirs();
        getApplicationInfo().nativeLibraryDir = dir.getAbsolutePath();
        super.onCreate();
    }
}
