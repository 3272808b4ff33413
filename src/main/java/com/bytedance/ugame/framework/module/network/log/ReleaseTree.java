/*
 * Sends every log call both to the thread-tagged debug output and, when a log context has been
 * installed, to that context as a JSON string. setALogContext stores the context in a static field
 * shared by all instances, so it can be set before or after the tree is planted; until it is set,
 * only the debug output is written.
 */
package com.bytedance.ugame.framework.module.network.log;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralrino.ALogContext;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseTree extends ThreadAwareDebugTree {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ALogContext sALogContext;


    private static final int DOMESTIC_SDK_APP_ID = 2292;
    private static final int OVERSEA_SDK_APP_ID = 2293;

    public ReleaseTree() {
    }

    /**
     * Replaces the shared context for every instance; passing null turns the extra output off.
     */
    public static void setALogContext(ALogContext logContext) {
        sALogContext = logContext;

    }

    /**
     * Accepts every priority, so nothing is filtered before either output.
     */
    @Override
    protected boolean isLoggable(String tag, int priority) {
        return true;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (PatchProxy.proxy(new Object[]{new Integer(priority), tag, message, t}, this, changeQuickRedirect, false, 6662).isSupported) {
            return;
        }
        if (!isLoggable(tag, priority)) {
            return;
        }
        // The parent prefixes the thread name onto its own copy of tag, so the second output still
        // receives the unprefixed tag.
        super.log(priority, tag, message, t);
        write2Alog(priority, tag, message, t);
    }

    private void write2Alog(int priority, String tag, String message, Throwable t) {
        if (PatchProxy.proxy(new Object[]{new Integer(priority), tag, message, t}, this, changeQuickRedirect, false, 6663).isSupported) {
            return;
        }
        if (sALogContext != null) {
            // Wraps the text as a one-field JSON object under the key msg; for example, message hi
            // becomes {"msg":"hi"}.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msg", message);
            } catch (JSONException e) {
            }
            String msg = jsonObject.toString();
            // Only ERROR, WARN, INFO and DEBUG reach the context; VERBOSE and ASSERT fall through
            // the switch and go to the debug output alone.
            switch (priority) {
                case Log.ERROR:
                    sALogContext.e(tag, msg);
                    break;
                case Log.WARN:
                    sALogContext.w(tag, msg);
                    break;
                case Log.INFO:
                    sALogContext.i(tag, msg);
                    break;
                case Log.DEBUG:
                    sALogContext.d(tag, msg);
                    break;
            }
        }
    }


}
