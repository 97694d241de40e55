/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixnenex.vod.httpclient;

public class HttpControl {
}
