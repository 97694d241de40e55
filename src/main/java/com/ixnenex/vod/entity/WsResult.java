/*
 * Holds a code, a message and an untyped data payload.
 */
package com.ixnenex.vod.entity;

import java.io.Serializable;

public class WsResult implements Serializable {
    public int code;
    /**
     * With Java serialization, the object held here must itself be Serializable at runtime, or
     * serializing the whole result fails.
     */
    public Object data;
    public String msg;
}
