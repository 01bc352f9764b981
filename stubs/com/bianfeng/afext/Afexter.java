// Skeleton, to be written for issue 4.
package com.bianfeng.afext;

public final class Afexter {
    public static String readChannel(String apkPath) { return null; }
}
