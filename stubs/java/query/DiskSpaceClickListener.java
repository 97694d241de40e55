/*
 * Stand-in for the web server library's parameter map (AndroidAsync's Multimap).
 */
package query;

import com.koushikdutta.async.http.Multimap;

public class DiskSpaceClickListener {

    private final Multimap map;

    public DiskSpaceClickListener(Multimap map) {
        this.map = map == null ? new Multimap() : map;
    }

    /** The first value of the parameter, or null. */
    public String getParam(String name) {
        return map.getString(name);
    }
}
