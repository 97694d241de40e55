/*
 * Stand-in for the serial worker library's reply callback.
 */
package android.serialport.core;

public interface Callback<T> {
    void onSuccess(T data);

    void onFailure(Throwable error);
}
