/*
 * Stand-in for a renamed interface of the JSON data library (not on Maven Central) that
 * json.JsonValueBase implements; its members are unknown and none is called.
 */
package com.google.api.client.util;

public interface u_2 {
}
