// Skeleton, to be written for issue 5.
package com.bytedance.ads.convert;

import android.app.Activity;
import android.app.Application;
import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {
    public static void init(Application application, BDConvertConfig config, Activity activity) {}
}
