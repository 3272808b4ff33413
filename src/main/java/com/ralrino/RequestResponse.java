package com.ralrino;

/**
 * A request made by RequestHelper.newRequest (see RequestProvider); its callers read no member.
 */
public class RequestResponse {
}
