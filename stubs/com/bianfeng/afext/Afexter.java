// Stand-in for Afexter's channel reader (com.bianfeng.afext.Afexter), which no registry here
// serves. Own placement: the channel is the APK's ZIP archive comment (the comment at the end of
// the end-of-central-directory record), read as UTF-8 text and trimmed.
package com.bianfeng.afext;

import java.io.IOException;
import java.util.zip.ZipFile;

public final class Afexter {
    private Afexter() {
    }

    /** The channel in the archive comment of the APK at apkPath; null if none or unreadable. */
    public static String readChannel(String apkPath) {
        try (ZipFile apk = new ZipFile(apkPath)) {
            String comment = apk.getComment();
            return comment == null || comment.trim().isEmpty() ? null : comment.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
