/*
 * Stand-in for the serial worker library's outgoing frame (its JNI serial port can't be had here).
 */
package android.serialport.core;

public interface SendData {
    byte[] toBytes();

    long getSendTime();

    void updateSendTime();

    /** How long to wait for the reply, in ms; 0 or less waits for none. */
    long timeout();
}
