/*
 * Stand-in for the media extractor's list link (renamed, not on Maven Central).
 */
package model;

import link.ItemSource;

public class Connection extends ItemSource {
    public Connection(String url, String title) {
        super(url, title);
    }
}
