// Stand-in for ByteDance AppConvert's ANDROID_ID callback
// (com.bytedance.ads.convert.depend.CustomAndroidIDCallback), which no registry here serves.
package com.bytedance.ads.convert.depend;

public interface CustomAndroidIDCallback {
    String getAndroidID();
}
