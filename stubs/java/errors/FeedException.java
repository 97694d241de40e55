/*
 * Stand-in for the media extractor's parsing error (renamed, not on Maven Central).
 */
package errors;

import extractor.ExtractorException;

public class FeedException extends ExtractorException {
    public FeedException(String message) {
        super(message);
    }
}
