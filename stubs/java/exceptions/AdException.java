/*
 * Stand-in for the media extractor's error for an advert among the results (renamed, not on Maven Central).
 */
package exceptions;

import errors.FeedException;

public class AdException extends FeedException {
    public AdException(String message) {
        super(message);
    }
}
