/*
 * Stand-in for the media extractor's hot service description (renamed, not on Maven Central).
 */
package hotconfig;

import model.Descriptor;

public enum HotDescriptors implements Descriptor {
    DEFAULT
}
