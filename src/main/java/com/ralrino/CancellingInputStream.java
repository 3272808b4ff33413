/*
 * Wraps an input stream so that closing it also aborts the request it came from. Each read, skip,
 * mark and query call first lets an installed patch answer and otherwise forwards to the wrapped
 * stream. With no stream, as after the no-argument constructor, the InputStream defaults answer
 * and behave like an empty stream.
 */
package com.ralrino;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;

public class CancellingInputStream extends InputStream {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wrapped source; when null, every method falls back to the InputStream defaults.
     */
    private InputStream stream;
    /**
     * Request aborted on close; when null, close only closes the stream.
     */
    private AbortableRequest canceller;

    public CancellingInputStream(InputStream is, AbortableRequest canceller) {
        stream = is;
        this.canceller = canceller;
    }

    /**
     * Leaves both fields null, so the instance reads as an empty stream without mark support.
     */
    public CancellingInputStream() {}

    @Override
    public int read(byte[] buffer) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buffer}, this, changeQuickRedirect, false, 3578);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (stream != null) return stream.read(buffer);
        // With no stream, InputStream routes this through the three-argument read and then read(),
        // so a ten-byte buffer yields -1 and a zero-length buffer yields 0.
        return super.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buffer, new Integer(byteOffset), new Integer(byteCount)}, this, changeQuickRedirect, false, 3579);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (stream != null) return stream.read(buffer, byteOffset, byteCount);
        return super.read(buffer, byteOffset, byteCount);
    }

    @Override
    public long skip(long byteCount) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(byteCount)}, this, changeQuickRedirect, false, 3580);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (stream != null) return stream.skip(byteCount);
        // The default skips by reading, so with no stream it hits -1 at once and returns 0.
        return super.skip(byteCount);
    }

    @Override
    public int available() throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3581);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (stream != null) return stream.available();
        return super.available();
    }

    @Override
    synchronized public void mark(int readlimit) {
        if (PatchProxy.proxy(new Object[]{new Integer(readlimit)}, this, changeQuickRedirect, false, 3582).isSupported) {
            return;
        }
        if (stream != null) stream.mark(readlimit);
        else super.mark(readlimit);
    }

    @Override
    synchronized public void reset() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3583).isSupported) {
            return;
        }
        // Without a stream, the default reset throws IOException because marks are unsupported.
        if (stream != null) stream.reset();
        else super.reset();
    }

    @Override
    public boolean markSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3584);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (stream != null) return stream.markSupported();
        return super.markSupported();
    }

    @Override
    public int read() throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3585);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (stream != null) return stream.read();
        // Reports end of stream when nothing is wrapped; the default bulk reads rely on this to
        // return -1.
        return -1;
    }

    @Override
    public void close() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3586).isSupported) {
            return;
        }
        // Both steps share one try block, so if closing the stream throws, the abort does not run.
        // Any Throwable is printed rather than rethrown, so super.close is still reached.
        try {
            if (stream != null) stream.close();
            if (canceller != null) canceller.abort();
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        super.close();
    }

}
