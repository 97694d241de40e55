/*
 * Stand-in for the media extractor's Bandcamp service information (renamed, not on Maven Central).
 */
package bandcampconfig;

import meta.SourceMeta;

public enum BandcampModels implements SourceMeta {
    DEFAULT
}
