// Skeleton, to be written for issue 5.
package com.bytedance.ads.convert.config;

import com.bytedance.ads.convert.depend.CustomAndroidIDCallback;

public class BDConvertConfig {
    public void setEnableLog(boolean enable) {}
    public void setPlaySessionEnable(boolean enable) {}
    public void setEnableIPFetch(boolean enable) {}
    public void setCustomAndroidIDCallback(CustomAndroidIDCallback callback) {}
}
