/*
 * Stand-in for the media extractor's Bandcamp service description (renamed, not on Maven Central).
 */
package bandcampconfig;

import model.Descriptor;

public enum BandcampDescriptors implements Descriptor {
    DEFAULT
}
