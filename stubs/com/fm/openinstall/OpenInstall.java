// Stand-in for OpenInstall's SDK (com.fm.openinstall.OpenInstall), an attribution service that no
// registry here serves and whose server can't be reached. Plain and local: install data is what a
// caller handed in beforehand through setInstallData (none: empty data); wake-up data is read
// from the intent's link: its query parameter "channelCode" is the channel and its whole
// (decoded) query is the data, e.g. flutterdemo://wakeup?channelCode=ks_01&hqChannelCode=hq-1-rpcode-12-muid-34.
// Both answer an error until init has run. Listeners are answered at once, on the caller's thread.
package com.fm.openinstall;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public final class OpenInstall {
    private static volatile boolean initialized;
    private static volatile AppData installData;

    private OpenInstall() {
    }

    /** Hands in the install data that getInstall answers from now on (what the server would send). */
    public static void setInstallData(String channel, String data) {
        installData = new AppData(channel, data);
    }

    /** Forgets the init and the install data. */
    public static void reset() {
        initialized = false;
        installData = null;
    }

    /** Nothing to prepare: there is no server to reach. */
    public static void preInit(Application application) {
    }

    /** Nothing to switch: this stand-in never reads the clipboard. */
    public static void clipBoardEnabled(boolean enabled) {
    }

    public static void init(Application application) {
        initialized = true;
    }

    /**
     * This answers from data set in-process, whereas the real SDK fetches install parameters from
     * its attribution server.
     */
    public static void getInstall(AppInstallListener listener) {
        if (!initialized) {
            listener.onInstallFinish(null, new Error("OpenInstall is not initialised"));
            return;
        }
        AppData answer = installData;
        listener.onInstallFinish(answer != null ? answer : new AppData(null, null), null);
    }

    public static void getWakeUp(Intent intent, AppWakeUpListener listener) {
        if (!initialized) {
            listener.onWakeUpFinish(null, new Error("OpenInstall is not initialised"));
            return;
        }
        Uri link = intent == null ? null : intent.getData();
        if (link == null) {
            listener.onWakeUpFinish(null, new Error("the intent carries no link"));
            return;
        }
        // An opaque link (mailto:x) has no query to read.
        String channel = link.isHierarchical() ? link.getQueryParameter("channelCode") : null;
        listener.onWakeUpFinish(new AppData(channel, link.getQuery()), null);
    }
}
