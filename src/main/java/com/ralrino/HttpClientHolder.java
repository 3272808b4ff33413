package com.ralrino;

/** Holds the client that SdkCoreData sets for the log and monitor uploads. */
public class HttpClientHolder {
    private static volatile BaseNetworkClient sClient;

    public static void setHttpClient(BaseNetworkClient client) {
        sClient = client;
    }

    public static BaseNetworkClient getHttpClient() {
        return sClient;
    }
}
