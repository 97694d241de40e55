/*
 * Stand-in for the serial worker library's RS232 worker (its JNI serial port is built for Android
 * boxes only). The port is the device file itself, or, when the system property
 * "serialport" + path (such as serialport/dev/ttyS1) names host:port, a TCP connection that
 * stands for that port. Frames are written on one thread; bytes read are cut into frames by the
 * receiver and handed to the waiting send, or else to onReceiveData. Baud rate and framing
 * settings have no effect on these transports.
 */
package android.serialport.worker;

import android.serialport.core.Callback;
import android.serialport.core.DataReceiver;
import android.serialport.core.RecvData;
import android.serialport.core.SendData;
import android.serialport.core.ValidData;
import android.util.Log;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Frames go out one at a time on a single sender thread, so each send's write and wait end before
 * the next send starts. A send sets the shared volatile replies queue before writing, and the
 * reader thread offers each decoded frame to it; the frame goes to onReceiveData instead when no
 * send is waiting or none takes it. A send with no positive timeout, either its own or the
 * worker's, reports a TimeoutException after writing, as does one whose reply doesn't come in
 * time. openSerial must run first, or the callback gets an IOException.
 */
public abstract class Rs232SerialWorker<S extends SendData, R extends RecvData> {

    private String devicePath;
    private long timeout;
    private boolean log;
    private InputStream in;
    private OutputStream out;
    private Closeable connection;
    private Thread reader;
    private ExecutorService sender;
    private volatile SynchronousQueue<R> replies;

    public abstract DataReceiver<R> newReceiver();

    public abstract void onReceiveData(R data);

    public void setDevice(String path, int baudrate) {
        devicePath = path;
    }

    public void setParams(int dataBits, int parity, int stopBits) {
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void enableLog(boolean sendLog, boolean receiveLog) {
        log = sendLog || receiveLog;
    }

    /**
     * Opens the port; the device's path when it opened, null when it could not.
     */
    public String openSerial() {
        try {
            String target = System.getProperty("serialport" + devicePath);
            if (target != null) {
                int colon = target.lastIndexOf(':');
                Socket socket = new Socket(target.substring(0, colon), Integer.parseInt(target.substring(colon + 1)));
                in = socket.getInputStream();
                out = socket.getOutputStream();
                connection = socket;
            } else {
                FileInputStream fin = new FileInputStream(devicePath);
                in = fin;
                out = new FileOutputStream(devicePath);
                connection = fin;
            }
        } catch (IOException | RuntimeException e) {
            Log.w("Rs232SerialWorker", "can't open " + devicePath + ": " + e);
            return null;
        }
        sender = Executors.newSingleThreadExecutor();
        DataReceiver<R> receiver = newReceiver();
        reader = new Thread(() -> read(receiver), "serial-read " + devicePath);
        reader.start();
        return devicePath;
    }

    public boolean isSerialOpened() {
        return connection != null;
    }

    private void read(DataReceiver<R> receiver) {
        byte[] buffer = new byte[1024];
        ValidData frames = new ValidData();
        try {
            int n;
            while ((n = in.read(buffer)) > 0) {
                frames.clear();
                receiver.onReceive(frames, buffer, 0, n);
                for (byte[] frame : frames.getAll()) {
                    R data = receiver.adaptReceive(frame);
                    SynchronousQueue<R> waiting = replies;
                    if (waiting == null || !waiting.offer(data)) {
                        onReceiveData(data);
                    }
                }
            }
        } catch (IOException e) {
            if (log) {
                Log.i("Rs232SerialWorker", devicePath + " closed: " + e);
            }
        }
    }

    public void send(S data, Callback<R> callback) {
        send(data, null, callback);
    }

    public <T extends R> void send(S data, Class<T> type, Callback<T> callback) {
        if (sender == null) {
            if (callback != null) {
                callback.onFailure(new IOException("not open"));
            }
            return;
        }
        sender.execute(() -> {
            try {
                byte[] bytes = data.toBytes();
                long wait = data.timeout() > 0 ? data.timeout() : timeout;
                replies = wait > 0 ? new SynchronousQueue<>() : null;
                out.write(bytes);
                out.flush();
                data.updateSendTime();
                if (wait <= 0) {
                    if (callback != null) {
                        callback.onFailure(new TimeoutException("no reply awaited"));
                    }
                    return;
                }
                R reply = replies.poll(wait, TimeUnit.MILLISECONDS);
                replies = null;
                if (callback != null) {
                    if (reply == null) {
                        callback.onFailure(new TimeoutException("no reply"));
                    } else {
                        callback.onSuccess(type == null ? (T) reply : type.cast(reply));
                    }
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    public void release() {
        if (sender != null) {
            sender.shutdownNow();
        }
        try {
            if (connection != null) {
                connection.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            Log.w("Rs232SerialWorker", "close " + devicePath + ": " + e);
        }
        connection = null;
    }
}
