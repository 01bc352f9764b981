// Skeleton, to be written for issue 4.
package com.tencent.vasdolly.helper;

import android.content.Context;

public final class ChannelReaderUtil {
    public static String getChannel(Context context) { return null; }
}
