// Skeleton, to be written for issue 5.
package com.bytedance.ads.convert.depend;

public interface CustomAndroidIDCallback {
    String getAndroidID();
}
