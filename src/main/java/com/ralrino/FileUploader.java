package com.ralrino;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** Posts one file's bytes to an upload URL through the SDK's HTTP client; throws when there is no answer. */
public class FileUploader {
    public static String upload(String url, File file, Map<String, String> headers, String charset, boolean withFileName)
            throws Exception {
        Map<String, String> all = headers == null ? new HashMap<>() : new HashMap<>(headers);
        all.put("Accept-Charset", charset);
        if (withFileName) {
            all.put("X-File-Name", file.getName());
        }
        String answer = HttpClientHolder.getHttpClient().postBytes(url, Files.readAllBytes(file.toPath()), all, null);
        if (answer == null) {
            throw new RequestException("no answer for " + file.getName(), null);
        }
        return answer;
    }
}
