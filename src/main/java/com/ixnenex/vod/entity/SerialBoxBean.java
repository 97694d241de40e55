/*
 * Serial box configuration: port path, line settings, send interval and timeout, protocol name,
 * and two tables of command code strings in data_up and data_down. getDevicePath picks a port from
 * a fixed table and records it in devicePath. The line settings start at 115200 baud, 8 data bits,
 * parity 0 and 1 stop bit unless replaced.
 */
package com.ixnenex.vod.entity;

import com.ixlatro.utilcode.FullScreenMenuTask;

public class SerialBoxBean {

    /**
     * 设备串口路径，按下标获取
     */
    @FullScreenMenuTask
    private final String[] devices = {"/dev/ttyS0", "/dev/ttyS0", "/dev/ttyS1",
            "/dev/ttyS2", "/dev/ttyS3", "/dev/ttyS4", "/dev/ttyS5", "/dev/ttyS6",
            "/dev/ttyS7", "/dev/ttyCH343USB1", "/dev/ttyCH343USB2",
            "/dev/ttyUSB0"};

    /**
     * Indexes 0 and 1 both give "/dev/ttyS0", so indexes 2 to 8 give ttyS1 to ttyS7 (3 gives
     * "/dev/ttyS2"), 9 and 10 give the two ttyCH343USB ports, and 11 gives "/dev/ttyUSB0". Any
     * index outside 0 to 11 throws ArrayIndexOutOfBoundsException. The call also overwrites the
     * devicePath field.
     */
    public String getDevicePath(int index) {
        devicePath = devices[index];
        return devicePath;
    }

    @FullScreenMenuTask
    public String comparams;
    //    设备串口路径
    @FullScreenMenuTask
    public String devicePath;
    //    每次串口发送间隔
    public int interval;
    //    串口返回超时
    public int timeOut;
    /**
     * Free-form protocol name; nothing in this class reads it.
     */
    public String protocolName;

    public int baudrate = 115200;
    public int dataBits = 8;
    public int parity = 0;
    public int stopBits = 1;
    public int comid = 2;
    /**
     * Both code tables are created eagerly, so data_up and data_down are non-null on a fresh
     * instance.
     */
    public SerialDataUpBean data_up = new SerialDataUpBean();
    public SerialDataBean data_down = new SerialDataBean();

    /**
     * This is a static nested class, so it can be built without an outer SerialBoxBean. Each field
     * holds a two-character code string for one command, and some codes match data_down's, such as
     * service "80" and music1 "c0".
     */
    public static class SerialDataUpBean {

        public String service = "80";
        public String cancelservice = "81";
        public String repeat = "90";
        public String cutsong = "91";
        public String playpause = "94";
        public String channel = "95";
        public String music1 = "c0";
        public String music2 = "c1";
        public String mute = "c7";
    }


    /**
     * Holds one code string for each light, service, volume, mic, tone, effect and pitch command.
     * light11 starts as an empty string, and karaoke and pitch0 to pitch10 start null until
     * assigned.
     */
    public static class SerialDataBean {

        public String service = "80";
        public String cancelservice = "81";
        public String tone1 = "c4";
        public String tone0 = "c6";
        public String tone2 = "c5";
        public String music1 = "c0";
        public String music2 = "c1";
        public String mic1 = "c2";
        public String mic2 = "c3";
        public String mute = "c7";
        public String soundEff1 = "c8";
        public String soundEff2 = "c9";
        public String soundEff3 = "cb";
        public String soundEff4 = "cc";
        public String lightsoff = "04";
        public String light1 = "01";
        public String light2 = "02";
        public String light3 = "03";
        public String light4 = "05";
        public String light5 = "06";
        public String light6 = "07";
        public String light7 = "0a";
        public String light8 = "0b";
        public String light9 = "0c";
        public String light10 = "0d";
        public String light11 = "";
        public String lightson = "09";
        /** The TV box's input: the TV's own picture, or the karaoke box's (no code until a protocol sets it). */
        public String tv;
        public String karaoke;
        public String pitch10;
        public String pitch9;
        public String pitch8;
        public String pitch7;
        public String pitch6;
        public String pitch5;
        public String pitch4;
        public String pitch3;
        public String pitch2;
        public String pitch1;
        public String pitch0;
    }
}
