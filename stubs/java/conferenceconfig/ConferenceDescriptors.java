/*
 * Stand-in for the media extractor's conference service description (renamed, not on Maven Central).
 */
package conferenceconfig;

import model.Descriptor;

public enum ConferenceDescriptors implements Descriptor {
    DEFAULT
}
