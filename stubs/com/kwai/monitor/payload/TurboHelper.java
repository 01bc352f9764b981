// Stand-in for Kwai's Turbo channel reader (com.kwai.monitor.payload.TurboHelper), which no
// registry here serves. Own placement: the channel is the text of the entry
// META-INF/turbo_channel in the installed APK (context.getApplicationInfo().sourceDir), trimmed.
package com.kwai.monitor.payload;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class TurboHelper {
    static final String ENTRY = "META-INF/turbo_channel";

    private TurboHelper() {
    }

    /** The channel in the APK's META-INF/turbo_channel entry; null if none or unreadable. */
    public static String getChannel(Context context) {
        String path = context.getApplicationInfo().sourceDir;
        if (path == null) {
            return null;
        }
        try (ZipFile apk = new ZipFile(path)) {
            ZipEntry entry = apk.getEntry(ENTRY);
            if (entry == null) {
                return null;
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = apk.getInputStream(entry)) {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
            }
            String channel = new String(text.toByteArray(), StandardCharsets.UTF_8).trim();
            return channel.isEmpty() ? null : channel;
        } catch (IOException e) {
            return null;
        }
    }
}
