/*
 * Stand-in for the HTTP utilities' text POST builder.
 */
package l;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class ScreenSaverUiTask extends RequestCall {

    public static final MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8");

    public String content;
    public MediaType mediaType;

    public ScreenSaverUiTask(String url, Map<String, String> params, Map<String, String> headers) {
        super(url, params, headers);
    }

    @Override
    protected Request.Builder newRequest() {
        // Unlike the library, null mediaType isn't defaulted to DEFAULT_MEDIA_TYPE.
        return new Request.Builder().post(RequestBody.create(content, mediaType));
    }
}
