// Skeleton, to be written for issue 4.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public interface AppWakeUpListener {
    void onWakeUpFinish(AppData appData, Error error);
}
