// Stand-in for the maker's network base library: the thread pool that runs enqueued calls.
package com.bytedance.frameworks.baselib.network.http.retrofit;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SsHttpExecutor implements Executor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ss-http");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable command) {
        POOL.execute(command);
    }
}
