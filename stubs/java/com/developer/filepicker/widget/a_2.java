/*
 * Stand-in for a renamed interface of the file picker library (not on Maven Central); no member of
 * it is called.
 */
package com.developer.filepicker.widget;

public interface a_2 {
}
