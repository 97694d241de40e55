package com.ixnenex.vod.httpserver;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The LAN server's JSON replies (WEBTools answers with these). */
public class HttpCodeMsgTest {

    @Test
    public void repliesByCode() {
        assertEquals("{\"code\":200,\"msg\":\"success!\"}", HttpCodeMsg.resultType(200));
        assertEquals("{\"code\":400,\"msg\":\"Parameter error！\"}", HttpCodeMsg.resultType(400));
        // every other code, 404 included, gives the 404 body
        assertEquals("{\"code\":404,\"msg\":\"No this url！\"}", HttpCodeMsg.resultType(500));
    }
}
