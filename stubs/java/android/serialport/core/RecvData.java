/*
 * Stand-in for the serial worker library's received frame.
 */
package android.serialport.core;

public interface RecvData {
    byte[] getAllPack();

    long getRecvTime();
}
