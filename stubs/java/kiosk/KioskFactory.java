/*
 * Stand-in for the media extractor's kiosk builder (renamed, not on Maven Central).
 */
package kiosk;

import extractor.ExtractorException;

public interface KioskFactory {
    Kiosk create(String url, String id) throws ExtractorException;
}
