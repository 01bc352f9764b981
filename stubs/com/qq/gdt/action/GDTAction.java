// Stand-in for Tencent GDT's user-action SDK (com.qq.gdt.action.GDTAction), which no registry here
// serves. An ad service: it only keeps the ids it was initialised with and the actions it was given
// (and logs each action).
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GDTAction {
    private static volatile String actionSetId;
    private static volatile int initCount;
    private static final List<String> loggedActions = new CopyOnWriteArrayList<>();

    private GDTAction() {}

    /**
     * Here the context and secretKey are ignored, whereas the real SDK uses them to set up action
     * reporting.
     */
    public static synchronized void init(Context context, String actionSetId, String secretKey) {
        GDTAction.actionSetId = actionSetId;
        initCount++;
    }

    public static void logAction(String type) {
        loggedActions.add(type);
        Log.i("GDTAction", "logAction " + type);
    }

    /** The action-set id of the last init, for tests. */
    public static String getActionSetId() {
        return actionSetId;
    }

    /** How many times init ran, for tests. */
    public static int getInitCount() {
        return initCount;
    }

    /** Every action logged so far, in order, for tests. */
    public static List<String> getLoggedActions() {
        return loggedActions;
    }
}
