// Stand-in for ByteDance AppConvert's config (com.bytedance.ads.convert.config.BDConvertConfig),
// which no registry here serves: it keeps the four settings the app makes.
package com.bytedance.ads.convert.config;

import com.bytedance.ads.convert.depend.CustomAndroidIDCallback;

public class BDConvertConfig {
    private boolean enableLog;
    private boolean playSessionEnable;
    private boolean enableIPFetch;
    private CustomAndroidIDCallback customAndroidIDCallback;

    public void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public void setPlaySessionEnable(boolean enable) {
        playSessionEnable = enable;
    }

    public void setEnableIPFetch(boolean enable) {
        enableIPFetch = enable;
    }

    public void setCustomAndroidIDCallback(CustomAndroidIDCallback callback) {
        customAndroidIDCallback = callback;
    }
}
