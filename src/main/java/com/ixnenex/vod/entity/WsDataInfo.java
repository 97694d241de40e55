/*
 * Holds a code, a message and a dataInfo payload whose fields start at the defaults shown.
 */
package com.ixnenex.vod.entity;

public class WsDataInfo {
    public int code;

    /**
     * An inner class, not a static one, so code outside WsDataInfo needs an enclosing instance to
     * create it, as in outer.new dataInfo().
     */
    public class dataInfo{
        public String uid="";
        public String avatarurl="";
        public String redisSongsKey="";
        public int key = 5;
        public int trackid = 0;
        public int musicdbpk;
        public String istop = "0";
        public String event ="";
        public int action = 0;
        public String userName = "";
    }

    public dataInfo data;
    public String msg;
}
