/*
 * Stand-in for the HTTP utilities' callback: parses the response off the main thread, then
 * reports on it.
 */
package j;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ResultCallback {

    /** A response counts when its code is 2xx. */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    public abstract Object parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(Object response, int id);

    public void onAfter(int id) {
    }
}
