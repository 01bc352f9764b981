// Stand-in for OpenInstall's AppWakeUpListener (com.fm.openinstall.listener), which no registry
// here serves: receives the wake-up data, or an error.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public interface AppWakeUpListener {
    void onWakeUpFinish(AppData appData, Error error);
}
