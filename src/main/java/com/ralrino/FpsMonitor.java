/*
 * Measures frame rate in two ways and reports per-scene averages. An instance's start() takes one
 * reading over a 200 ms window, through Choreographer on API 16 and up or through a 1x1 overlay
 * view redrawn every 10 ms below it; the reading goes to fpsCallback and to recordFps, and the
 * static reporter later averages and sends it. Separately, startMonitoring(scene) posts a
 * FrameRateSampler that measures 120 ms windows until stopped and fills samples. run(), on the
 * INSTANCE registered with AppEnvironment, averages each scene's samples and reports them once
 * they are over two minutes old.
 */
package com.ralrino;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.framwork.core.monitor.MonitorUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FpsMonitor implements Task {
    /**
     * Delay between forced redraws of the overlay view on the pre-API-16 path.
     */
    private static final long FRAME_DELAY_MS = 10;

    private static final Long SAMPLE_WINDOW_MS = 200L;
    /**
     * The same 200 ms window expressed in nanoseconds, 200,000,000, for comparing Choreographer
     * frame times.
     */
    private static final Long SAMPLE_WINDOW_NANOS = SAMPLE_WINDOW_MS * 1000 * 1000;
    private static final Long MS_PER_SECOND = 1000L;

    private String scene;

    private FpsView fpsView = null;

    private WindowManager windowManager = null;

    private volatile boolean running = false;

    private Choreographer.FrameCallback frameCallback;

    /**
     * A scene aggregate in statsByScene is reported only once its first reading is at least 120
     * seconds old.
     */
    private static int REPORT_INTERVAL_SEC = 2 * 60;

    private FrameListener frameListener = null;

    public void setFrameListener(FrameListener listener) {
        this.frameListener = listener;
    }

    public interface FrameListener {
        public void onFrame(long timeStampNs);
    }

    /**
     * The window manager and view are created only below API 16; on newer versions they stay null
     * and start() takes the Choreographer path instead.
     */
    public FpsMonitor(Context context, String scene) {
        this.scene = scene;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            fpsView = new FpsView(context);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public interface FpsCallback {
        public void onFps(double fps);
    }

    private FpsCallback fpsCallback;

    public void setFpsCallback(FpsCallback fpsCallback) {
        this.fpsCallback = fpsCallback;
    }

    /**
     * Below API 16 this detaches the overlay and resets its counters so the next start() measures
     * from scratch; a removeView failure is swallowed so running still ends up false.
     */
    public synchronized void stop() {
        if (running) {
            running = false;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    windowManager.removeView(fpsView);
                    fpsView.mStartTime = -1;
                    fpsView.frameCount = 0;
                } catch (Exception e) {

                }
            } else {
                // frameCallback is null if start() never reached the Choreographer path.
                if (frameCallback != null) {
                    Choreographer.getInstance().removeFrameCallback(frameCallback);
                }
            }
        }
    }

    /**
     * A second start() while a reading is in progress is a no-op; below API 16 the constructor
     * must have created fpsView and windowManager.
     */
    public void start() {
        if (running) {
            return;
        }

        running = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            startWindowSampling();
        } else {
            startFrameSampling();
        }
    }

    private void startWindowSampling() {
        // Resetting mStartTime makes the next onDraw open a new window and zero frameCount.
        fpsView.mStartTime = -1;
        // A 1x1, non-touchable, non-focusable overlay can be drawn repeatedly without blocking
        // input to the app.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_TOAST, 0, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.height = 1;
        params.width = 1;

        try {
            // Any earlier attachment is removed first so addView does not fail on a view that is
            // already attached.
            windowManager.removeView(fpsView);
        } catch (Exception e) {
        }

        windowManager.addView(fpsView, params);

        // Each run invalidates the view, so onDraw counts one frame, and then re-posts itself; the
        // loop ends once running is false.
        fpsView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }

                fpsView.invalidate();
                fpsView.postDelayed(this, FRAME_DELAY_MS);
            }
        }, FRAME_DELAY_MS);
    }

    @TargetApi(16)
    private void startFrameSampling() {
        // The counters live in the anonymous callback, so every start() begins with fresh values.
        frameCallback = new Choreographer.FrameCallback() {
            private long mStartTime = -1;

            private int frameCount = 0;

            @Override
            public void doFrame(long frameTimeNanos) {
                // The first frame fixes the window start; it has a span of 0 and is counted.
                if (mStartTime == -1) {
                    mStartTime = frameTimeNanos;
                }

                if (frameListener != null) {
                    // Frame times arrive in nanoseconds and are passed to the listener in
                    // milliseconds.
                    frameListener.onFrame(frameTimeNanos / 1000000);
                }

                long span = frameTimeNanos - mStartTime;
                if (span > SAMPLE_WINDOW_NANOS) {
                    // 帧率=(1 s内的帧数)
                    final double fps = 1.0 * frameCount * 1000L * 1000L / span * MS_PER_SECOND;
                    if (fpsCallback != null) {
                        fpsCallback.onFps(fps);
                    }

                    recordFps(scene, (float) fps);

                    // The reading is one-shot: the callback is not re-posted, and another reading
                    // needs another start().
                    running = false;
                    return;
                }

                frameCount++;
                Choreographer.getInstance().postFrameCallback(this);
            }
        };
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    /**
     * Inner class, so onDraw reads the outer instance's listeners and scene and can call stop().
     */
    public class FpsView extends View {
        private long mStartTime = -1;
        private int frameCount = 0;

        public FpsView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mStartTime == -1) {
                mStartTime = SystemClock.elapsedRealtime();
                frameCount = 0;
            }

            if (frameListener != null) {
                // elapsedRealtime is already in milliseconds, so no conversion is needed here.
                frameListener.onFrame(SystemClock.elapsedRealtime());
            }

            long span = SystemClock.elapsedRealtime() - mStartTime;

            if (span > SAMPLE_WINDOW_MS) {
                // 帧率=(1 s内的帧数)
                final double fps = 1.0 * frameCount / span * MS_PER_SECOND;

                if (fpsCallback != null) {
                    fpsCallback.onFps(fps);
                }

                recordFps(scene, (float) fps);

                // stop() detaches the view and resets its counters, which ends the redraw loop
                // through the cleared running flag.
                stop();
            }

            frameCount++;
        }
    }

    /**
     * Runs on the TaskScheduler schedule and removes each scene whose aggregate is old enough
     * after reporting it, so the next reading for that scene starts a new aggregate.
     */
    private static TaskScheduler.PeriodicTask reporter = new TaskScheduler.PeriodicTask() {
        @Override
        public void run() {
            if (statsByScene.isEmpty()) {
                return;
            }

            // Timestamps in statsByScene are in seconds, matching REPORT_INTERVAL_SEC.
            long ts = System.currentTimeMillis() / 1000;
            Iterator<Map.Entry<String, FpsStat>> it = statsByScene.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, FpsStat> me = it.next();
                String scene = me.getKey();
                FpsStat stat = me.getValue();
                if (ts - stat.timestamp < REPORT_INTERVAL_SEC) {
                    continue;
                }

                it.remove();
                // Mean of the readings, capped at 60; for example, readings 58, 62 and 64 average
                // 61.3 and are sent as 60.
                float value = stat.value / stat.count;
                if (MonitorUtils.isDebugMode()) {
                    MonitorLogger.i(MonitorLogger.REPORT_TAG, "聚合 fps: " + scene + " , value: " + value);
                }

                if (value > 60) {
                    value = 60;
                }

                try {
                    JSONObject metricObj = new JSONObject();
                    metricObj.put("fps", value);

                    JSONObject dimensionObj = new JSONObject();
                    dimensionObj.put("scene", scene);

                    MonitorUtils.monitorPerformance("fps", scene, metricObj, dimensionObj, null);
                } catch (Exception e) {

                }
            }
        }
    };

    static {
        // Schedules the reporter once, when the class is first initialised.
        TaskScheduler.getInstance().schedule(reporter);
    }

    private static HashMap<String, FpsStat> statsByScene = new HashMap<>();

    public static class FpsStat {
        public int count;
        public float value;
        public long timestamp;

        public FpsStat(int count, float value, long timestamp) {
            this.count = count;
            this.value = value;
            this.timestamp = timestamp;
        }
    }

    /**
     * The map update is handed to the TaskScheduler rather than done on the frame thread. The
     * timestamp is set only when a scene's entry is created, so it marks the first reading.
     */
    private static void recordFps(final String scene, final float value) {
        TaskScheduler.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                long curTs = System.currentTimeMillis() / 1000;
                String key = scene;
                FpsMonitor.FpsStat stat = statsByScene.get(key);
                if (stat == null) {
                    stat = new FpsMonitor.FpsStat(1, value, curTs);
                } else {
                    stat.value += value;
                    stat.count++;
                }

                statsByScene.put(key, stat);

                if (MonitorUtils.isDebugMode()) {
                    MonitorLogger.i(MonitorLogger.REPORT_TAG, "fps: " + scene + " , value: " + value);
                }
            }
        });
    }

    /**
     * Used only to build INSTANCE, which AppEnvironment runs as a Task; its scene and view fields
     * stay null.
     */
    private FpsMonitor() {
    }


    private static String currentScene;
    private static volatile boolean monitoring;
    private static final long millisPerSecond = 1000;
    /**
     * 2 * 1000 * 60 = 120000 ms of age before a scene's samples are reported.
     */
    private static final long timeoutMs = 2 * millisPerSecond * 60;
    private static final long timeoutSec = timeoutMs / millisPerSecond;
    /**
     * Window length for FrameRateSampler: 120,000,000 ns, which is 120 ms.
     */
    private static final long windowNanos = 120 * 1000 * 1000;
    private static FrameRateSampler frameSampler;
    /**
     * Written from frame callbacks and stopMonitoring, and iterated and pruned by run(), so it is
     * a concurrent map.
     */
    private static final Map<String, FpsSample> samples = new ConcurrentHashMap<>();
    private static FpsMonitor INSTANCE = new FpsMonitor();

    private static boolean isRegistered;
    private static FpsListener fpsListener;
    private static SceneFrameListener sceneFrameListener;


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
     * Readings outside 1 to 61 fps, or with an empty scene, are discarded. lastUpdateTime is set
     * only on creation, so a scene's age counts from its first reading.
     */
    private static void recordSceneFps(String scene, double fps) {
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
     * Writes the shared static listener, so the last call from any instance applies to every
     * monitored scene.
     */
    public void setFrameListener(SceneFrameListener sceneFrameListener) {
        FpsMonitor.sceneFrameListener = sceneFrameListener;
    }

    public boolean isRunningFor(String scene) {
        return monitoring && TextUtils.equals(scene, currentScene);
    }

    public void setFpsListener(FpsListener fpsListener) {
        // Also assigns a static field, even though it is written through this.
        this.fpsListener = fpsListener;
    }

    /**
     * Asking again for the current scene does nothing. A different scene first stops the current
     * one, which flushes its partial window under the old name. Because currentScene is null when
     * idle, a null scene never starts sampling.
     */
    public static void startMonitoring(String scene) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        if (TextUtils.equals(scene, currentScene)) {
            return;
        }
        if (monitoring) {
            stopMonitoring();
        }
        if (!monitoring) {
            monitoring = true;
            currentScene = scene;
            // INSTANCE is handed to AppEnvironment only on the first start, so run() is not
            // registered twice.
            if (!isRegistered) {
                isRegistered = true;
                //一个回调
                AppEnvironment.register(INSTANCE);
            }
            scheduleFrameCallback();
        }
    }

    @TargetApi(16)
    public static void stopMonitoring() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        // Clearing monitoring first stops doFrame from re-posting even if a frame is already being
        // handled.
        if (monitoring) {
            monitoring = false;
            if (frameSampler != null) {
                Log.d(TAG, "removeFrameCallback: " + frameSampler);
                // Remove the callback before flushing so no frame lands after stop. currentScene
                // is cleared last because frameSampler.stop() records under it.
                Choreographer.getInstance().removeFrameCallback(frameSampler);
                frameSampler.stop();
                frameSampler = null;
            }
            currentScene = null;
        }
    }


    /**
     * Averages and reports each scene whose first sample is more than 120000 ms old; for example,
     * five readings summing to 290 are sent as 58 fps, and the entry is removed so later readings
     * start a new average.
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
        // A new sampler for each start means counters never carry over from a previous scene.
        frameSampler = new FrameRateSampler();
        Choreographer.getInstance().postFrameCallback(frameSampler);
    }

    @TargetApi(16)
    public static class FrameRateSampler implements Choreographer.FrameCallback {
        private long mStartTime = -1;
        private int frameCount = 0;

        FrameRateSampler() {
        }

        /**
         * Unlike the instance path, each window closes, records, and resets, and sampling
         * continues until stopMonitoring.
         */
        @Override
        public void doFrame(long frameTimeNanos) {
            if (mStartTime == -1) {
                mStartTime = frameTimeNanos;
            }
            if (sceneFrameListener != null) {
                sceneFrameListener.onFrame(currentScene, frameTimeNanos / 1000000);
            }
            long interval = frameTimeNanos - mStartTime;
            if (interval > windowNanos) {
                // For example, 7 frames over 125,000,000 ns gives 7,000,000 / 125,000,000 * 1000 =
                // 56 fps. The frame that closes the window is not counted, and the next frame
                // opens a new window.
                double fps = (((1000 * 1000) * (double) frameCount) / interval) * 1000;
                if (fpsListener != null) {
                    fpsListener.onFps(currentScene, fps);
                }
                recordSceneFps(currentScene, fps);
                frameCount = 0;
                mStartTime = -1;
            } else {
                ++frameCount;
            }
            // Frame callbacks fire once, so re-post only while monitoring.
            if (monitoring) {
                Choreographer.getInstance().postFrameCallback(this);
            }
        }

        public void stop() {
            if (frameCount > 0) {
                // Flushes the unfinished window, using System.nanoTime() as its end; Choreographer
                // frame times share that time base. Very short windows can fall outside 1 to 61
                // fps and are then dropped by recordSceneFps.
                double fps = (((1000 * 1000) * (double) frameCount) / (System.nanoTime() - mStartTime)) * 1000;
                recordSceneFps(currentScene, fps);
            }
        }
    }

    public interface FpsListener {
        void onFps(String scene, double fps);
    }

    public interface SceneFrameListener {
        /**
         * timeMs is the Choreographer frame time divided by 1,000,000.
         */
        void onFrame(String scene, long timeMs);
    }
}
