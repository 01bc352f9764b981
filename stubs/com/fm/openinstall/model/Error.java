// Stand-in for OpenInstall's Error (com.fm.openinstall.model), which no registry here serves:
// the reason a call could not answer; callers only log it.
package com.fm.openinstall.model;

public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
