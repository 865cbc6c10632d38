// Part of the stand-in for the app's backend (see BackendServer).
package standin.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One call to the server: its form fields (query string, url-encoded body or the fields of a
 * multipart body) and the files of a multipart body, or its raw body otherwise.
 */
public final class Request {

    public final String path;
    public final String method;
    public final Map<String, String> fields = new LinkedHashMap<>();
    /** Uploaded files by their file name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final byte[] body;

    private Request(String path, String method, byte[] body) {
        this.path = path;
        this.method = method;
        this.body = body;
    }

    static Request read(String path, String method, String rawQuery, String contentType, byte[] body) {
        Request request = new Request(path, method, body);
        if (rawQuery != null) {
            request.parseUrlEncoded(rawQuery);
        }
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            request.parseMultipart(contentType, body);
        } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            request.parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        return request;
    }

    /** The field's value, or null when it was not sent. */
    public String field(String name) {
        return fields.get(name);
    }

    /** The field's value trimmed, or "" when it was not sent. */
    public String text(String name) {
        String value = fields.get(name);
        return value == null ? "" : value.trim();
    }

    /** The field as a JSON object (fields such as "data" carry one), or null. */
    public JsonObject json(String name) {
        String value = fields.get(name);
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        return new JsonParser().parse(value).getAsJsonObject();
    }

    private void parseUrlEncoded(String text) {
        for (String pair : text.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            fields.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void parseMultipart(String contentType, byte[] body) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int position = indexOf(body, delimiter, 0);
        while (position >= 0) {
            int partStart = position + delimiter.length;
            if (partStart + 2 <= body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2); // CRLF before the delimiter
            String name = headerParameter(headers, "name");
            String fileName = headerParameter(headers, "filename");
            if (fileName != null) {
                files.put(fileName, content);
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            position = next;
        }
    }

    private static String headerParameter(String headers, String parameter) {
        String key = " " + parameter + "=\"";
        int start = headers.indexOf(key);
        if (start < 0) {
            key = ";" + parameter + "=\"";
            start = headers.indexOf(key);
        }
        if (start < 0) {
            return null;
        }
        start += key.length();
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
