// Stand-in for the app's backend (see README): multipart form data of an upload.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a multipart/form-data body into its parts: a part with a file name is a file, any other
 * a text parameter.
 */
final class Multipart {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private Multipart() {
    }

    /** Adds the body's text parts to params and its file parts to files, both by part name. */
    static void parse(byte[] body, String contentType, JsonObject params, Map<String, byte[]> files) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        while (start >= 0) {
            int partStart = start + boundary.length() + 2;
            int end = text.indexOf("\r\n" + boundary, partStart);
            if (end < 0) {
                return;
            }
            int headersEnd = text.indexOf("\r\n\r\n", partStart);
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                if (FILE_NAME.matcher(headers).find()) {
                    files.put(name.group(1), content);
                } else {
                    params.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = end + 2;
        }
    }
}
