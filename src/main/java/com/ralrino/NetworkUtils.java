/*
 * Static helpers for the HTTP layer: a connectivity check, a content-type test, an in-place byte
 * XOR, quiet closing of streams, and length-capped reading of response bodies into memory, a file
 * or a string. The readers that take a request abort it on any exception before rethrowing, and
 * they close their input stream on every path. readBodyWithLength wraps readMaybeGzip, which
 * returns a possibly oversized array and reports its valid length through out[0].
 * decodeBodyWithHeaders picks the Content-Type header and hands the bytes to
 * decodeBodyWithCharset. No mutable state is shared; only constants are.
 */
package com.ralrino;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class NetworkUtils {
    public static final String   octetStreamMime = "application/octet-stream";
    private static final String TAG                = "NetworkUtils";
    /**
     * readMaybeGzip uses this as its cap when none is given, and a fifth of it (1 MiB) as the
     * lowest cap it accepts.
     */
    private static final int    defaultMaxLength   = 5 * 1024 * 1024;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network, and so does having no active
        // network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isSsmixOctetStream(String ct) {
        if (ct == null) {
            return false;
        }
        // The octet-stream type must appear first and "ssmix=" somewhere after it. For example,
        // "application/octet-stream; ssmix=1" gives true, while a missing type, or "ssmix=" only
        // before the type, leaves idx at -1 and gives false.
        int idx = ct.indexOf(octetStreamMime);
        if (idx >= 0) {
            idx = ct.indexOf("ssmix=", idx + octetStreamMime.length());
        }
        return idx > 0;
    }

    public static void xorBytes(byte[] lastctbuf, int ctlen) throws IOException
    {
        if (lastctbuf == null || ctlen <= 0 ) {
            return ;
        }
        // XOR key placeholder
        byte[] xorbytes = new byte[]{0x00, 0x00, 0x00, 0x00};
        // Each of the first ctlen bytes is XORed in place with key byte i % 4, so the four-byte
        // key repeats across the buffer. ctlen must not exceed lastctbuf.length.
        for (int i=0; i<ctlen; i++) {
            lastctbuf[i] ^= xorbytes[i%4];
        }
    }

    public static void safeClose(Closeable obj) {
        // No error text is passed, so close failures are swallowed without any log.
        closeLogged(obj, null);
    }

    private static void closeLogged(Closeable obj, String errText) {
        if (obj == null) {
            return ;
        }
        try {
            obj.close();
        } catch (Exception e) {
            // Close errors never propagate; they are logged only when Logger.debug() is on and the
            // caller supplied a message.
            if (Logger.debug() && errText != null) {
                Logger.d(TAG, errText + " " + e);
            }
        }
    }

    /**
     *
     * @param contentLength 解码后的最大长度，如果超过该最大长度仍在持续读取，直接退出
     * @param streamLength 输入数据的真实长度，即使超过也要被读取
     */
    public static byte[] readStreamToBytes(final int contentLength,
            final InputStream in, long streamLength,
            AbortableRequest httpUriRequest) throws IOException
    {
        if (in == null) {
            return null;
        }
        try {
            // A length beyond int range cannot fit in one array, so the body is refused with null
            // and not read.
            if (streamLength > Integer.MAX_VALUE) {
                Logger.w(TAG, "HTTP entity too large to be buffered in memory");
                return null;
            }
            if (streamLength < 0) {
                // A negative, unknown length only sizes the builder at 4096; the cap is then
                // enforced while reading.
                streamLength = 4096;
            } else if (contentLength > 0 && streamLength > contentLength) {
                Logger.w(TAG, "entity length exceed given maxLength: " + contentLength + " " + streamLength);
                return null;
            }
            ByteArrayBuilder output = new ByteArrayBuilder((int)streamLength);
            byte[] buffer = new byte[4096];
            int l;
            int totalRead = 0;
            while ((l = in.read(buffer)) != -1) {
                output.append(buffer, 0, l);
                totalRead += l;
                // The check runs after every chunk because a stream can deliver more than it
                // declared. For example, with a cap of 10000, 4096-byte reads reach 12288 on the
                // third read and return null.
                if (contentLength > 0 && totalRead > contentLength) {
                    Logger.w(TAG, "entity length did exceed given maxLength");
                    return null;
                }
            }
            return output.toByteArray();
        } catch (Exception e) {
            // The request is aborted before rethrowing, and any failure of abort itself is ignored
            // so the original exception propagates.
            if (httpUriRequest != null) {
                try {
                    httpUriRequest.abort();
                } catch (Throwable e1) {
                }
            }
            throw e;
        } finally {
            // The input is closed on every exit, including the null returns for oversized bodies.
            NetworkUtils.safeClose(in);
        }
    }

    /**
     * Downloads the stream into a temp file, then copies it to saveFileName in the
     * directory that holds the temp file. Returns false when canceled.
     */
    public static boolean downloadToFile(
            InputStream in, long streamLength,
            AbortableRequest httpUriRequest, int maxLength, String bigImageDir, String saveDir, String saveFileName,
            DownloadProgressListener<String> ImageLoadListender, String uri,
            Cancelable ImageCancelListener) throws Exception
    {
        if (in == null) {
            return false;
        }
        InputStream openIn = in;
        FileOutputStream instream = null;
        RandomAccessFile raf = null;
        File temp = null;
        long contentLength = streamLength;
        try {
            // The length rules match readStreamToBytes, but an oversized body raises
            // EntityTooLargeException instead of returning null. An unknown length becomes 4096,
            // which only feeds the progress percentage.
            if (streamLength > Integer.MAX_VALUE) {
                Logger.w(TAG, "HTTP entity too large");
                throw new EntityTooLargeException(maxLength, Integer.MAX_VALUE);
            } else if (streamLength < 0) {
                contentLength = 4096;
            } else if (maxLength > 0 && streamLength > maxLength) {
                Logger.w(TAG, "entity length exceed given maxLength");
                throw new EntityTooLargeException(maxLength, contentLength);
            }
            File tempFile = new File(bigImageDir);
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }
            // If the temp file cannot be created in bigImageDir, saveDir is tried and also becomes
            // the directory for the final file. Without a distinct saveDir, the IOException
            // propagates.
            try {
                temp =  File.createTempFile("tempimage", ".tmp", new File(bigImageDir));
            } catch(java.io.IOException e) {
                if (StringUtils.isEmpty(saveDir) || saveDir.equals(bigImageDir)) {
                    throw e;
                }
                File saveDirFile = new File(saveDir);
                if (!saveDirFile.exists()) {
                    saveDirFile.mkdirs();
                }
                temp =  File.createTempFile("tempimage", ".tmp", new File(saveDir));
                bigImageDir = saveDir;
            }
            if (temp == null) {
                return false;
            }
            raf = new RandomAccessFile(temp, "rw");
            raf.setLength(0);
            byte[] buffer = new byte[4096];
            int l;
            int totalRead = 0;
            long last_pg = 0;
            long now_pg;
            while ((l = in.read(buffer)) != -1) {
                // Cancellation is polled once per chunk. On cancel the request is aborted, and the
                // finally block closes the input and deletes the partial temp file.
                if (ImageCancelListener != null && ImageCancelListener.isCanceled()) {
                    URI uriInform = null;
                    if (httpUriRequest != null) {
                        uriInform = httpUriRequest.getURI();
                        httpUriRequest.abort();
                    }
                    Logger.v(TAG, "download file canceled " + uriInform);
                    raf.close();
                    raf = null;
                    return false;
                }
                totalRead += l;
                // The cap is checked before writing, so the chunk that crosses it never reaches
                // the file.
                if (maxLength > 0 && totalRead > maxLength) {
                    Logger.w(TAG, "entity length did exceed given maxLength");
                    raf.close();
                    raf = null;
                    throw new EntityTooLargeException(maxLength, contentLength);
                }
                raf.write(buffer, 0, l);
                if (ImageLoadListender != null && uri != null) {
                    now_pg = System.currentTimeMillis();
                    // Progress is reported at most every 500 ms, and the first chunk reports at
                    // once because last_pg starts at 0. For example, contentLength 10000 and
                    // totalRead 4096 give 40. Once the body outgrows the declared or default
                    // length, the value is fixed at 80, and it never goes above 99 here.
                    if (now_pg - last_pg >= 500) {
                        int now_percent = (int)(contentLength >= totalRead ? (totalRead*100L / contentLength) : 80);
                        if (now_percent >= 99) {
                            now_percent = 99;
                        }
                        ImageLoadListender.onProgress(now_percent, uri);
                        last_pg = now_pg;
                    }
                }
            }
            // Setting openIn to null keeps the finally block from closing the input a second time.
            in.close();
            openIn = null;
            // An empty body creates no target file but still returns true.
            if (totalRead > 0) {
                raf.seek(0);
                // The copy goes to bigImageDir, which may have switched to saveDir above; an
                // existing file of that name is overwritten.
                instream = new FileOutputStream(new File(bigImageDir, saveFileName));
                while ((l = raf.read(buffer)) != -1) {
                    instream.write(buffer, 0, l);
                }
                instream.close();
                instream = null;
            }
            raf.close();
            raf = null;
            // Nulling temp after deleting it keeps the finally block from deleting it again. On
            // every earlier exit, finally removes the temp file.
            temp.delete();
            temp = null;
            return true;
        } catch (Exception e) {
            if (httpUriRequest != null) {
                try {
                    httpUriRequest.abort();
                } catch (Throwable e1) {
                }
            }
            throw e;
        } finally {
            closeLogged(openIn, "close instream exception ");
            closeLogged(instream, "close outstream exception ");
            closeLogged(raf, "close random file exception ");
            if (temp != null) {
                try {
                    temp.delete();
                } catch (Exception e) {
                    Logger.d(TAG, "delete temp file exception " + e);
                }
            }
        }
    }


    public static byte[] readBodyWithLength(
            boolean isNeedGZIP, int maxLength, InputStream in, int[] out, AbortableRequest request
    ) throws IOException
    {
        if (in == null) {
            return null;
        }
        byte[] buffer = null;
        try {
            // Exceptions here abort the request and are rethrown; an oversized or empty body comes
            // back as null instead.
            buffer = readMaybeGzip(isNeedGZIP, maxLength, in, out);
        } catch(Exception e) {
            if (request != null) {
                try {
                    request.abort();
                } catch (Throwable exx) {
                }
            }
            throw e;
        }
        // The caller must pass an out array of length at least 1. The returned array may be longer
        // than the data, and only its first out[0] bytes are valid.
        if (null == buffer || out[0] <= 0) {
            return null;
        }
        return buffer;
    }

    /**
     * 返回字节数组。
     * had better give the maxLength. or default is 5mb.
     */
    public static byte[] readMaybeGzip(boolean isNeedGZIP, int maxLength, InputStream in, int[] out) throws IOException {
        final int defaultByteBufferInitSize = 8192;
        // A non-positive cap means 5 MiB, and any cap below 1 MiB is raised to 1 MiB. For example,
        // maxLength 100000 becomes 1048576.
        if (maxLength <= 0) {
            maxLength = defaultMaxLength;
        }
        if (maxLength < defaultMaxLength / 5) {
            maxLength = defaultMaxLength / 5;
        }
        if (in == null) {
            return null;
        }
        InputStream ingz = in;
        try {
            if (isNeedGZIP) {
                // With GZIP on, the cap applies to the inflated size, not to the bytes received.
                ingz = new GZIPInputStream(in);
            }
            byte[] buffer = new byte[defaultByteBufferInitSize];
            int senlen = 4096;
            int len = 0;
            int nbread;
            while (true) {
                try {
                    // The buffer doubles whenever a full 4096-byte read might not fit. For
                    // example, len 4097 plus 4096 exceeds 8192, so the buffer grows to 16384.
                    if (len + senlen > buffer.length) {
                        byte[] newbuffer = new byte[buffer.length * 2];
                        System.arraycopy(buffer, 0, newbuffer, 0, len);
                        buffer = newbuffer;
                    }
                    nbread = ingz.read(buffer, len, senlen);
                    // A read returning 0 or -1 ends the loop.
                    if (nbread > 0) {
                        len = len + nbread;
                        // Past the cap, the data read so far is dropped and null is returned;
                        // out[0] is left untouched.
                        if (len > maxLength) {
                            Logger.w(TAG, "entity length did exceed given maxLength");
                            return null;
                        }
                        continue;
                    } else {
                        break;
                    }
                } catch (java.io.EOFException ex) {
                    // A gzip body that ends early after some output is kept as partial data. An
                    // EOF before any output, or on a plain stream, is rethrown.
                    if (isNeedGZIP && len > 0) {
                        Logger.w(TAG, "ungzip got exception " + ex);
                        break;
                    }
                    throw ex;
                } catch (java.io.IOException iex) {
                    final String err = iex.getMessage();
                    // A CRC or size mismatch reported by the gzip stream likewise keeps the bytes
                    // already inflated, but only once some output exists.
                    if (isNeedGZIP && len > 0 &&
                            ("CRC mismatch".equals(err) || "Size mismatch".equals(err))) {
                        Logger.w(TAG, "ungzip got exception " + iex);
                        break;
                    }
                    throw iex;
                }
            }
            if (len > 0) {
                out[0] = len;
                return buffer;
            } else {
                return null;
            }

        } finally {
            // Closing the GZIPInputStream also closes the stream it wraps.
            NetworkUtils.safeClose(ingz);
        }
    }

    /**
     * 直接返回字符串。
     */
    public static String decodeBodyWithHeaders(
            byte[] buffer,
            Map<String, String> h) throws Exception
    {
        if (buffer == null) {
            return null;
        }
        // The exact "Content-Type" key is tried first and then the all-lowercase key; h must not
        // be null.
        String content_type = h.get("Content-Type");
        if (TextUtils.isEmpty(content_type)) {
            content_type = h.get("Content-Type".toLowerCase());
        }
        return decodeBodyWithCharset(buffer, content_type);
    }

    /**
     * 直接返回字符串。
     */
    public static String decodeBodyWithCharset(byte[] buffer,
            String content_type) throws Exception
    {
        if (buffer == null) {
            return null;
        }
        // The charset comes from the Content-Type value, with UTF-8 as the default and as the
        // fallback for a null result. An unsupported name makes the String constructor throw
        // UnsupportedEncodingException.
        String encoding = ContentTypeParser.parseCharset(content_type, "UTF-8");
        if (null == encoding){
            encoding = "UTF-8";
        }
        return new String(buffer, encoding);
    }

}
