/*
 * Turns a network or file failure into a numeric status code in two passes. The first pass picks a
 * code from the exception's type, using message checks to tell connect timeouts from read timeouts
 * and to spot connection resets. The second pass parses the message of connect timeouts, connect
 * errors and I/O errors; it stores the remote IP in ipHolder[0] and refines the code to a specific
 * errno. Any exception during that parsing is swallowed and leaves the first-pass code. The method
 * first defers to PatchProxy under its own id.
 */
package com.ralrino;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;

public class ErrorClassifier {
    private static final String TAG = "AppLog";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Codes 1 to 20 come from the exception type or a connect errno. Codes 32 to 37 come from
     * file-system errno text found in IOException messages.
     */
    public static final int STATUS_OTHER = 1;
    public static final int STATUS_CONNECT_TIMEOUT = 2;

    public static final int STATUS_READ_TIMEOUT = 3;
    public static final int STATUS_IO = 4;
    public static final int STATUS_SOCKET = 5;
    public static final int STATUS_CONNECTION_RESET = 6;
    public static final int STATUS_BIND = 7;
    public static final int STATUS_CONNECT = 8;
    public static final int STATUS_NO_ROUTE = 9;
    public static final int STATUS_PORT_UNREACHABLE = 10;
    public static final int STATUS_UNKNOWN_HOST = 11;
    public static final int STATUS_ECONNRESET = 12;
    public static final int STATUS_ECONNREFUSED = 13;
    public static final int STATUS_EHOSTUNREACH = 14;
    public static final int STATUS_ENETUNREACH = 15;
    public static final int STATUS_EADDRNOTAVAIL = 16;
    public static final int STATUS_EADDRINUSE = 17;
    public static final int STATUS_RETRY = 18;
    public static final int STATUS_PROTOCOL = 19;
    public static final int STATUS_INTERRUPTED = 20;
    public static final int STATUS_ENOSPC = 32;
    public static final int STATUS_ENOENT = 33;
    public static final int STATUS_EDQUOT = 34;
    public static final int STATUS_EROFS = 35;
    public static final int STATUS_EACCES = 36;
    public static final int STATUS_EIO = 37;

    public ErrorClassifier() {
    }

    /**
     * Maps a throwable to a status code; where the message carries the remote IP it is stored in ipHolder[0].
     */
    public static int classifyError(Throwable t, String[] ipHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{t, ipHolder}, (Object)null, changeQuickRedirect, true, 7528);

        if (result.isSupported == true) {
            return ((Integer)result.result).intValue();
        } else {
            int statusCode;

            // A null throwable has nothing to inspect and maps straight to STATUS_OTHER.
            if (t == null) {
                return STATUS_OTHER;
            } else {
                // A caller may pass null when it does not need the IP; a private one-slot array
                // lets the writes below succeed anyway.
                if (ipHolder == null) {
                    ipHolder = new String[1];
                }

                statusCode = STATUS_OTHER;

                if (t instanceof HttpStatusException) {
                    // The code carried by HttpStatusException is used as it stands. The message
                    // parsing below runs for it only if that value happens to equal 2, 4 or 8.
                    statusCode = ((HttpStatusException) t).getStatusCode();
                } else if (t instanceof RequestInterruptedException) {
                    statusCode = STATUS_INTERRUPTED;
                } else {
                    // Order matters. BindException, ConnectException, NoRouteToHostException and
                    // PortUnreachableException all extend SocketException, and the timeout and
                    // unknown-host exceptions extend IOException. Each subtype is therefore tested
                    // before the broader class that would otherwise catch it.
                    if (t instanceof ConnectTimeoutException) {
                        statusCode = STATUS_CONNECT_TIMEOUT;
                    } else if (t instanceof SocketTimeoutException) {
                        // A SocketTimeoutException whose message contains connect timed out counts
                        // as a connect timeout. Any other, including one with no message, counts
                        // as a read timeout.
                        if (!StringUtils.isEmpty(t.getMessage()) && t.getMessage().contains("connect timed out")) {
                            statusCode = STATUS_CONNECT_TIMEOUT;
                        } else {
                            statusCode = STATUS_READ_TIMEOUT;
                        }
                    } else if (t instanceof BindException) {
                        statusCode = STATUS_BIND;
                    } else if (t instanceof ConnectException) {
                        statusCode = STATUS_CONNECT;
                    } else if (t instanceof NoRouteToHostException) {
                        statusCode = STATUS_NO_ROUTE;
                    } else if (!(t instanceof PortUnreachableException)) {
                        if (t instanceof SocketException) {
                            statusCode = STATUS_SOCKET;
                            String socketMessage = t.getMessage();

                            // A SocketException with reset by peer anywhere in its message becomes
                            // STATUS_CONNECTION_RESET; any other stays STATUS_SOCKET.
                            if (socketMessage != null && socketMessage.indexOf("reset by peer") >= 0) {
                                statusCode = STATUS_CONNECTION_RESET;
                            } else {
                                statusCode = STATUS_SOCKET;
                            }
                        } else if (t instanceof UnknownHostException) {
                            statusCode = STATUS_UNKNOWN_HOST;
                        } else if (t instanceof RetryException) {
                            statusCode = STATUS_RETRY;
                        } else if (t instanceof ProtocolErrorException) {
                            statusCode = STATUS_PROTOCOL;
                        } else {
                            // Only IOExceptions not matched above get STATUS_IO, which the second
                            // pass may refine. Anything else, such as a RuntimeException, is
                            // STATUS_OTHER.
                            if((t instanceof  IOException)){
                                statusCode = STATUS_IO;
                            }else {
                                statusCode = STATUS_OTHER;
                            }
                        }
                    } else {
                        statusCode = STATUS_PORT_UNREACHABLE;
                    }
                }

                // The second pass acts only on codes 2, 8 and 4. A null message makes the matcher
                // or indexOf throw, and the catch below then keeps the first-pass code.
                try {
                    String message;

                    if (statusCode == STATUS_CONNECT_TIMEOUT) {
                        message = t.getMessage();
                        if (Logger.debug()) {
                            Logger.d("AppLog", "SC_CONNECT_TIMEOUT " + message);
                        }

                        // matches requires the whole message to fit. A message of the form Connect
                        // to host/, then a dotted IPv4 address, a colon, a port and timed out,
                        // puts the address in group 4; a bracketed IPv6 address lands in group 3
                        // without its brackets.
                        Matcher timeoutMatcher = Pattern.compile("Connect to +([\\w\\.\\-]+)?/(\\[([a-zA-Z0-9:]+)\\]|(\\d{1,3}(\\.\\d{1,3}){3,3})):(\\d+) +timed out").matcher(message);
                        if (timeoutMatcher.matches()) {
                            if (timeoutMatcher.group(3) != null) {
                                ipHolder[0] = timeoutMatcher.group(3);
                            } else if (timeoutMatcher.group(4) != null) {
                                ipHolder[0] = timeoutMatcher.group(4);
                            }
                        }
                        if (Logger.debug()) {
                            Logger.d("AppLog", "SC_CONNECT_TIMEOUT ip " + ipHolder[0]);
                        }
                    } else if (statusCode == STATUS_CONNECT) {
                        // Only the cause is parsed, and only when it is itself a ConnectException.
                        // Without such a cause the code stays STATUS_CONNECT and ipHolder is left
                        // untouched.
                        Throwable cause = t.getCause();
                        if (cause != null && cause instanceof ConnectException) {
                            message = cause.getMessage();
                            if (Logger.debug()) {
                                Logger.d("AppLog", "SC_CONNECT_EXCEPTION " + message);
                            }

                            String errorName = null;
                            // Group 3 holds a bracketed IPv6 address, group 4 a dotted IPv4 one,
                            // and group 7 the errno name after failed:. For example, a message
                            // ending in isConnected failed: ECONNREFUSED (Connection refused)
                            // yields ECONNREFUSED.
                            Pattern connectPattern = Pattern.compile("failed to connect to +([\\w\\.\\-]+)?/(\\[([a-zA-Z0-9:]+)\\]|(\\d{1,3}(\\.\\d{1,3}){3,3})) \\(port \\d+\\)( +after \\d+ms)?: +\\w+ failed: (E[A-Z]+) .*");
                            Matcher connectMatcher = connectPattern.matcher(message);
                            if (connectMatcher.matches()) {
                                if (connectMatcher.group(3) != null) {
                                    ipHolder[0] = connectMatcher.group(3);
                                } else if (connectMatcher.group(4) != null) {
                                    ipHolder[0] = connectMatcher.group(4);
                                }

                                errorName = connectMatcher.group(7);
                                if (errorName != null) {
                                    // Listed errno names map to codes 12 to 17; for example,
                                    // ECONNREFUSED gives 13. An unlisted name that still matches
                                    // E[A-Z]+, such as ETIMEDOUT, keeps STATUS_CONNECT.
                                    if ("ECONNRESET".equals(errorName)) {
                                        statusCode = STATUS_ECONNRESET;
                                    } else if ("ECONNREFUSED".equals(errorName)) {
                                        statusCode = STATUS_ECONNREFUSED;
                                    } else if ("EHOSTUNREACH".equals(errorName)) {
                                        statusCode = STATUS_EHOSTUNREACH;
                                    } else if ("ENETUNREACH".equals(errorName)) {
                                        statusCode = STATUS_ENETUNREACH;
                                    } else if ("EADDRNOTAVAIL".equals(errorName)) {
                                        statusCode = STATUS_EADDRNOTAVAIL;
                                    } else if ("EADDRINUSE".equals(errorName)) {
                                        statusCode = STATUS_EADDRINUSE;
                                    }
                                }
                            }

                            if (Logger.debug()) {
                                Logger.d("AppLog", "SC_CONNECT_EXCEPTION ip " + ipHolder[0] + " " + errorName);
                            }
                        }
                    } else if (statusCode == STATUS_IO) {
                        message = t.getMessage();
                        // indexOf(...) > 0 needs some text before the marker, as in open failed:
                        // EIO (I/O error), where the marker starts at index 12.
                        if (message.indexOf(" EIO (I/O error)") > 0) {
                            statusCode = STATUS_EIO;
                        } else if (t instanceof FileNotFoundException) {
                            statusCode = STATUS_ENOENT;
                        } else if (message.indexOf(" ENOENT ") <= 0 && message.indexOf("No such file or directory") <= 0) {
                            if (message.indexOf(" ENOSPC ") > 0 || message.indexOf("No space left on device") > 0) {
                                statusCode = STATUS_ENOSPC;
                            } else if (message.indexOf(" EDQUOT ") > 0) {
                                statusCode = STATUS_EDQUOT;
                            } else if (message.indexOf(" EROFS ") > 0) {
                                statusCode = STATUS_EROFS;
                            } else if (message.indexOf(" EACCES ") > 0) {
                                statusCode = STATUS_EACCES;
                            }
                        } else {
                            statusCode = STATUS_ENOENT;
                        }
                    }

                } catch (Exception ignored) {
                }

                // Returns the refined code when parsing succeeded, and the first-pass code
                // otherwise.
                return statusCode;
            }
        }
    }
}
