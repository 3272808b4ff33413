package com.ralrino;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;

import com.bytedance.framwork.core.monitor.MonitorUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FpsMonitor implements Task {

    private static String currentScene;
    private static volatile boolean running;
    private static final long millisPerSecond = 1000;
    /**
     * 2 * 1000 * 60 = 120000 ms, so a scene's average is reported two minutes after its first
     * recorded value.
     */
    private static final long timeoutMs = 2 * millisPerSecond * 60;
    private static final long timeoutSec = timeoutMs / millisPerSecond;
    /**
     * 120,000,000 ns, so each FPS reading covers just over 120 ms of frames.
     */
    private static final long windowNanos = 120 * 1000 * 1000;
    private static FrameRateSampler frameCallback;
    /**
     * Keyed by scene; value holds a running sum of FPS readings and their count, averaged in
     * run().
     */
    private static final Map<String, FpsSample> samples = new ConcurrentHashMap<>();
    private static FpsMonitor INSTANCE = new FpsMonitor();

    private static boolean isRegistered;
    private static FpsListener fpsListener;
    private static FrameListener frameListener;


    private static final String TAG = "FpsMonitor";

    public static final class FpsSample {

        public FpsSample(long lastUpdateTime, double value, int count) {
            this.lastUpdateTime = lastUpdateTime;
            this.value = value;
            this.count = count;
        }

        public long lastUpdateTime;
        public double value;
        public int count;
    }

    /**
     * Drops readings for an empty scene or outside 1..61 fps. Only the first reading sets
     * lastUpdateTime; later ones just add to the sum and count.
     */
    private static void recordFps(String scene, double fps) {
        if (TextUtils.isEmpty(scene) || fps < 1
                || fps > 61) {
            return;
        }
        FpsSample sample = samples.get(scene);
        if (sample == null) {
            sample = new FpsSample(System.currentTimeMillis(), fps, 1);
            samples.put(scene, sample);
        } else {
            sample.value += fps;
            sample.count++;
        }
    }


    /**
     * These setters write static fields, so the listener is shared by every instance.
     */
    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    public boolean isRunningFor(String scene) {
        return running && TextUtils.equals(scene, currentScene);
    }

    public void setFpsListener(FpsListener fpsListener) {
        this.fpsListener = fpsListener;
    }

    /**
     * Choreographer needs API 16. Restarting the same scene does nothing. A different scene first
     * stops the old one, so its partial window is recorded under the old scene.
     */
    public static void startMonitoring(String scene) {
        if (android.os.Build.VERSION.SDK_INT < 16) {
            return;
        }
        if (TextUtils.equals(scene, currentScene)) {
            return;
        }
        if (running) {
            stop();
        }
        if (!running) {
            running = true;
            currentScene = scene;
            // INSTANCE is handed to AppEnvironment only once, however often monitoring restarts.
            if (!isRegistered) {
                isRegistered = true;
                //一个回调
                AppEnvironment.addTask(INSTANCE);
            }
            scheduleFrameCallback();
        }
    }

    @TargetApi(16)
    public static void stop() {
        if (Build.VERSION.SDK_INT < 16) {
            return;
        }
        if (running) {
            running = false;
            if (frameCallback != null) {
                Log.d(TAG, "removeFrameCallback: " + frameCallback);
                // Remove the callback before flushing so no frame lands after stop. currentScene
                // is cleared last because frameCallback.stop() records under it.
                Choreographer.getInstance().removeFrameCallback(frameCallback);
                frameCallback.stop();
                frameCallback = null;
            }
            currentScene = null;
        }
    }


    /**
     * Reports and removes each scene whose first reading is older than two minutes.
     */
    @Override
    public void run() {
        if (samples.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<String, FpsSample>> iterator = samples.entrySet().iterator();
        long now = System.currentTimeMillis();
        while(iterator.hasNext()) {
            Map.Entry<String, FpsSample> e = iterator.next();
            FpsSample value = e.getValue();
            String scene = e.getKey();
            long internal = (now - value.lastUpdateTime);
            if (internal > timeoutMs) {
                iterator.remove();

                JSONObject metrics;
                try {
                    metrics = new JSONObject();
                    double fps = value.value / value.count;
                    metrics.put("fps", fps);
                    JSONObject extra = new JSONObject();
                    extra.put("scene", scene);
                    MonitorUtils.monitorPerformance(MonitorType.fps, scene,
                            metrics, extra, null);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }
    }

    @TargetApi(16)
    private static void scheduleFrameCallback() {
        frameCallback = new FrameRateSampler();
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    @TargetApi(16)
    public static class FrameRateSampler implements Choreographer.FrameCallback {
        private long mStartTime = -1;
        private int frameCount = 0;

        FrameRateSampler() {
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            // -1 marks that the next frame opens a new window.
            if (mStartTime == -1) {
                mStartTime = frameTimeNanos;
            }
            if (frameListener != null) {
                frameListener.onFrame(currentScene, frameTimeNanos / 1000000);
            }
            long interval = frameTimeNanos - mStartTime;
            if (interval > windowNanos) {
                // frameCount * 1e9 / interval, e.g. 8 frames over 133,333,333 ns gives 60 fps. The
                // closing frame is not counted.
                double fps = (((1000 * 1000) * (double) frameCount) / interval) * 1000;
                if (fpsListener != null) {
                    fpsListener.onFps(currentScene, fps);
                }
                recordFps(currentScene, fps);
                frameCount = 0;
                mStartTime = -1;
            } else {
                ++frameCount;
            }
            // Frame callbacks fire once, so re-post only while running.
            if (running) {
                Choreographer.getInstance().postFrameCallback(this);
            }
        }

        public void stop() {
            if (frameCount > 0) {
                // frameTimeNanos uses the System.nanoTime time base, so this measures the
                // unfinished window up to now.
                double fps = (((1000 * 1000) * (double) frameCount) / (System.nanoTime() - mStartTime)) * 1000;
                recordFps(currentScene, fps);
            }
        }
    }

    public interface FpsListener {
        void onFps(String scene, double fps);
    }

    public interface FrameListener {
        void onFrame(String scene, long timeMs);
    }
}
