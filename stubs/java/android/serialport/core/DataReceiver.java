/*
 * Stand-in for the serial worker library's receiver: cuts the read bytes into frames and makes
 * each frame a received object.
 */
package android.serialport.core;

public interface DataReceiver<R> {
    void resetCache();

    void onReceive(ValidData validData, byte[] bytes, int offset, int length);

    R adaptReceive(byte[] frame);
}
