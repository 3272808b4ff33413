// Stand-in for the maker's crash library (npth): decides which crashes and exceptions are reported.
package com.ralrino;

public interface ExceptionFilter {
    boolean shouldReportCrash(String crash, String type);

    boolean shouldReportException(Throwable e, Thread thread);
}
