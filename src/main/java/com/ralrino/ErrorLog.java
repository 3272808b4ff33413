package com.ralrino;

/** A log kept in the error store (t_image). */
public class ErrorLog extends LogEntry {
}
