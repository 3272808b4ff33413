// Stand-in for the aggregator's (dcproxy) server addresses. The host here is a placeholder: DcHttp sends every
// request to the server that the system property "rocket.server" names, keeping the path.
package com.dcproxy.framework.funHttp.httputil;

public final class HttpContract {
    private static final String HOST = "https://sdk.aggregator.example";

    /** Checks a channel's login token and answers the aggregator's user. */
    public static final String SDK_AUTHLOGIN = HOST + "/api/sdk/authlogin";
    /** Creates an order for the channel's payment. */
    public static final String SDK_PAYORDER = HOST + "/api/sdk/payorder";
    /** Takes the aggregator's events. */
    public static final String SDK_EVENT = HOST + "/api/sdk/event";

    private HttpContract() {
    }
}
