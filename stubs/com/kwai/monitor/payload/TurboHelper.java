// Skeleton, to be written for issue 4.
package com.kwai.monitor.payload;

import android.content.Context;

public final class TurboHelper {
    public static String getChannel(Context context) { return null; }
}
