/*
 * Stand-in for the media extractor's list item (renamed, not on Maven Central).
 */
package base;

import errors.FeedException;

public interface Item {
    String getUrl() throws FeedException;
    String getName() throws FeedException;
    int getRank() throws FeedException;
}
