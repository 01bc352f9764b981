// Stand-in for Tencent GDT's user-action types (com.qq.gdt.action.ActionType), which no registry
// here serves: only the app-start action the app reports.
package com.qq.gdt.action;

public final class ActionType {
    public static final String START_APP = "START_APP";

    private ActionType() {}
}
