package com.ralrino;

/**
 * How plugin downloads run: one after another (QUEUE) or all at once.
 */
public class DownloadSettings2 {

    private static final DownloadSettings2 sInstance = new DownloadSettings2();

    public volatile PluginFacade.QueueMode queueMode = PluginFacade.QueueMode.QUEUE;

    public static DownloadSettings2 getInstance() {
        return sInstance;
    }
}
