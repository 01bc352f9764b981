// Stand-in for OpenInstall's AppData (com.fm.openinstall.model), which no registry here serves:
// the channel and the data of an install or a wake-up.
package com.fm.openinstall.model;

public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    /** True when neither a channel nor data was given. */
    public boolean isEmpty() {
        return (channel == null || channel.isEmpty()) && (data == null || data.isEmpty());
    }
}
