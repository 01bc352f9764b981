// Stand-in for ByteDance AppConvert (com.bytedance.ads.convert.BDConvert), which no registry here
// serves. An ad service: init only keeps the config it was given.
package com.bytedance.ads.convert;

import android.app.Activity;
import android.app.Application;
import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {
    private static volatile BDConvertConfig config;

    private BDConvert() {}

    /**
     * Here the application and activity are ignored; the real SDK uses init to start its
     * conversion reporting.
     */
    public static void init(Application application, BDConvertConfig config, Activity activity) {
        BDConvert.config = config;
    }

    /** The config of the last init, or null before any; for tests. */
    public static BDConvertConfig getConfig() {
        return config;
    }
}
