/*
 * Stand-in for the HTTP utilities' file POST builder: the file is the body.
 */
package l;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class LocalPlugin extends RequestCall {

    public static final MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("application/octet-stream");

    public File file;
    public MediaType mediaType;

    public LocalPlugin(String url, Map<String, String> headers, Map<String, String> params) {
        super(url, params, headers);
    }

    @Override
    protected Request.Builder newRequest() {
        return new Request.Builder().post(RequestBody.create(file, mediaType));
    }
}
