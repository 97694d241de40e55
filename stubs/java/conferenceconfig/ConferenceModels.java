/*
 * Stand-in for the media extractor's conference service information (renamed, not on Maven Central).
 */
package conferenceconfig;

import meta.SourceMeta;

public enum ConferenceModels implements SourceMeta {
    DEFAULT
}
