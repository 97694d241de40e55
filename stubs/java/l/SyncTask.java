/*
 * Stand-in for the HTTP utilities' form POST builder.
 */
package l;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public final class SyncTask extends RequestCall {

    /** Files to send along; the app sends none. */
    public List<?> files;

    public SyncTask(String url, Map<String, String> params, Map<String, String> headers) {
        super(url, params, headers);
    }

    @Override
    protected Request.Builder newRequest() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        return new Request.Builder().post(form.build());
    }
}
