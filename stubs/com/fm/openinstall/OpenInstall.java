// Skeleton, to be written for issue 4.
package com.fm.openinstall;

import android.app.Application;
import android.content.Intent;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpListener;

public final class OpenInstall {
    public static void preInit(Application application) {}
    public static void clipBoardEnabled(boolean enabled) {}
    public static void init(Application application) {}
    public static void getInstall(AppInstallListener listener) {}
    public static void getWakeUp(Intent intent, AppWakeUpListener listener) {}
}
