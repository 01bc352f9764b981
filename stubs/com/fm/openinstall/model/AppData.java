// Skeleton, to be written for issue 4.
package com.fm.openinstall.model;

public class AppData {
    public String getChannel() { return null; }
    public String getData() { return null; }
    public boolean isEmpty() { return true; }
}
