/*
 * Display labels for the serial commands, in two static nested classes whose fields mirror the
 * command fields of SerialBoxBean's SerialDataUpBean and SerialDataBean. Each value is a two-digit
 * number, a dot and a Chinese label. The outer class has no members of its own, so only the nested
 * classes carry data.
 */
package com.ixnenex.vod.entity;

public class SerialBoxDescBean {

    /**
     * Nine labels numbered 01 to 09, matching the nine fields of SerialDataUpBean name for name.
     */
    public static class SerialDataUpDescBean {

        public String service = "01.服务";
        public String cancelservice = "02.取消服务";
        public String repeat = "03.重唱";
        public String cutsong = "04.切歌";
        public String playpause = "05.暂停播放";
        public String channel = "06.原伴唱";
        public String music1 = "07.音量+";
        public String music2 = "08.音量-";
        public String mute = "09.静音";
    }

    /**
     * Thirty-eight labels numbered 01 to 38, following this list with the lights first rather than
     * SerialDataBean's field order; there are no entries for tv or karaoke. The zero-padded
     * prefixes keep numeric order when sorted as strings, so "09.灯光9" comes before "10.灯光10".
     */
    public static class SerialDatDescaBean {

        public String light1 = "01.灯光1";
        public String light2 = "02.灯光2";
        public String light3 = "03.灯光3";
        public String light4 = "04.灯光4";
        public String light5 = "05.灯光5";
        public String light6 = "06.灯光6";
        public String light7 = "07.灯光7";
        public String light8 = "08.灯光8";
        public String light9 = "09.灯光9";
        public String light10 = "10.灯光10";
        public String light11 = "11.灯光11";
        public String lightson = "12.灯光全开";
        public String lightsoff = "13.灯光全关";
        public String service = "14.服务";
        public String cancelservice = "15.取消服务";
        public String tone1 = "16.音调+";
        public String tone0 = "17.原调";
        public String tone2 = "18.音调-";
        public String music1 = "19.音量+";
        public String music2 = "20.音量-";
        public String mic1 = "21.Mic+";
        public String mic2 = "22.Mic-";
        public String mute = "23.静音";
        public String soundEff1 = "24.音效-流行";
        public String soundEff2 = "25.音效-抒情";
        public String soundEff3 = "26.音效-摇滚";
        public String soundEff4 = "27.音效-唱将";
        /**
         * pitch10 takes number 28 and pitch0 takes 38, so the pitch numbers run opposite to the
         * field suffixes.
         */
        public String pitch10 = "28.音调-#5";
        public String pitch9 = "29.音调-#4";
        public String pitch8 = "30.音调-#3";
        public String pitch7 = "31.音调-#2";
        public String pitch6 = "32.音调-#1";
        public String pitch5 = "33.音调-#";
        public String pitch4 = "34.音调-b1";
        public String pitch3 = "35.音调-b2";
        public String pitch2 = "36.音调-b3";
        public String pitch1 = "37.音调-b4";
        public String pitch0 = "38.音调-b5";
    }
}
