/*
 * Stand-in for the media extractor's hot service information (renamed, not on Maven Central).
 */
package hotconfig;

import meta.SourceMeta;

public enum HotModels implements SourceMeta {
    DEFAULT
}
