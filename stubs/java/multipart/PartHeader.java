/*
 * Stand-in for the async server library's multipart part (renamed, not on Maven Central): its
 * header lines and the parameters of its Content-Disposition.
 */
package multipart;

import java.util.Map;

import sync.SyncCallback;

public class PartHeader {
    public SyncCallback headers;
    public Map<String, String> params;
}
