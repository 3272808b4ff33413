/*
 * Negative integer codes; each constant's value is the number in its name, negated.
 */
package com.ralrino;

public class ErrorCodes {
    public static final int ERROR_CODE_101 = -101;
    public static final int ERROR_CODE_102 = -102;
    public static final int ERROR_CODE_103 = -103;
    public static final int ERROR_CODE_1202 = -1202;
    public static final int ERROR_CODE_1203 = -1203;
}
