/*
 * Stand-in for the media extractor's service description (renamed, not on Maven Central).
 */
package model;

public interface Descriptor {
}
