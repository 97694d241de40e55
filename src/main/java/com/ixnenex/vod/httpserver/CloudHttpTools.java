/*
 * Holds a fixed cloud API base address and a key-request path as constant string fields.
 */
package com.ixnenex.vod.httpserver;

public class CloudHttpTools {
    private final String cloudAddress = "https://api.cloud-service.example/";
    private final String getKeyUrl = "device/api/getKey/";

    public CloudHttpTools() {
    }
}
