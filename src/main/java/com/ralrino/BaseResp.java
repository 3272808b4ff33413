package com.ralrino;

/**
 * The "BaseResp" object of a server answer (see ApiResponse2); no field of it is read.
 */
public class BaseResp {
}
