/*
 * Stand-in for the web server library's header map (AndroidAsync's Multimap of the headers).
 */
package query;

import com.koushikdutta.async.http.Multimap;

public final class RunnableRouter extends DiskSpaceClickListener {

    public RunnableRouter(Multimap map) {
        super(map);
    }
}
