/*
 * Stand-in for the media extractor's search link (renamed, not on Maven Central).
 */
package model;

public class Query extends Connection {
    public Query(String url, String title) {
        super(url, title);
    }
}
