/*
 * Tests the app's serial output by pointing the /dev/ttyS1 port at a loopback TCP socket through a
 * system property, then playing the device at the other end. plugBox runs before Home opens, since
 * a byte can already be sent while Home starts. A daemon thread accepts one connection and appends
 * every byte it reads to a shared buffer. readHex drains that buffer under the same lock. Tests
 * click through the UI and compare the hex the box received, and one test writes a byte back on
 * the socket to see it shown in the dialog.
 */
package com.ixnenex.vod.serialTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnenex.vod.Device;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.ui.activitys.Behind;
import com.ixnenex.vod.ui.activitys.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** A serial box (lights, DSP) on the box's /dev/ttyS1: here a TCP peer the port stand-in connects to. */
@RunWith(RobolectricTestRunner.class)
public class SerialBoxTest {
    /** The box's end of the line: what it read, and the socket to answer on. */
    private final ByteArrayOutputStream read = new ByteArrayOutputStream();
    /**
     * volatile because the box thread sets it and the test thread later writes on it. It stays
     * null until the app connects.
     */
    private volatile Socket line;

    /** Plugs the box into /dev/ttyS1 (the "common" protocol's port). */
    private void plugBox() throws Exception {
        // Port 0 picks any free port, with a backlog of 1, bound to the loopback address only.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The key holds the device path, and its value is the host and port this socket listens
        // on.
        System.setProperty("serialport/dev/ttyS1", "127.0.0.1:" + server.getLocalPort());
        Thread box = new Thread(() -> {
            try {
                line = server.accept();
                InputStream in = line.getInputStream();
                int b;
                // Reads one byte at a time until read returns -1 when the app closes its end. An
                // exception ends the thread quietly.
                while ((b = in.read()) >= 0) {
                    synchronized (read) {
                        read.write(b);
                    }
                }
            } catch (Exception e) {
                // the line is gone
            }
        });
        // A daemon thread, so a box that never gets a connection does not keep the JVM alive after
        // the tests.
        box.setDaemon(true);
        box.start();
    }

    /** What the box read since the last call, as hex. */
    private String readHex() {
        StringBuilder hex = new StringBuilder();
        synchronized (read) {
            // %02x gives two lowercase hex digits per byte, and a negative byte is shown unsigned:
            // 0x90 prints as "90", not "ffffff90".
            for (byte b : read.toByteArray()) hex.append(String.format("%02x", b));
            // reset empties the buffer, so the next call sees only bytes that arrive afterwards.
            read.reset();
        }
        return hex.toString();
    }

    @Test
    public void theLightTilesSendTheirCodesToTheBox() throws Exception {
        plugBox();
        HomeActivity home = Behind.home(true, false, "\"zKBox\":\"common\"");
        Device.click(home, "Atmosphere");
        for (String tile : new String[]{"Welcome", "Lyric", "Lights on", "Lights off"}) Device.click(home, tile);
        // Lets the app run half a second before reading. The expected hex is everything the four
        // clicks sent, in click order.
        Device.runUntil(() -> false, 500);
        assertEquals("010b0904", readHex());
    }

    @Test
    public void theSerialDialogSendsReceivesAndKeepsItsProtocols() throws Exception {
        plugBox();
        HomeActivity home = Behind.home(true, false, "\"zKBox\":\"common\"");
        home.findViewById(R.id.iv_setting).performClick();
        Device.runUntil(() -> false, 500);
        // Types 198198 into the prompt opened from the settings icon and confirms it; the dialog
        // with the zKBox_set button is reached after this.
        Device.type("198198");
        Device.click(home, "OK");
        Device.dialog().findViewById(R.id.zKBox_set).performClick();
        Device.runUntil(() -> false, 500);
        assertEquals("close", ((TextView) Device.dialog().findViewById(R.id.open)).getText().toString());
        Device.click(home, "Send");
        Device.runUntil(() -> false, 500);
        assertEquals("01", readHex());
        // Writing 0x90 back over the socket tests the receive path. The next line waits up to 5 s
        // for the dialog to show it.
        line.getOutputStream().write(new byte[]{(byte) 0x90});
        Device.runUntil(() -> ((TextView) Device.dialog().findViewById(R.id.receiveText)).getText().toString().contains("90"), 5000);
        assertTrue(((TextView) Device.dialog().findViewById(R.id.receiveText)).getText().toString().contains("90"));

        Device.click(home, "New protocol");
        AlertDialog input = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) input.getWindow().getDecorView().findFocus()).setText("mybox");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.runUntil(() -> false, 500);
        // A new protocol must appear as a file of that name in APP_DIR_BOXSERIAL, and deleting it
        // through the dialog must remove the file.
        File mybox = new File(Constant.APP_DIR_BOXSERIAL, "mybox");
        assertTrue(mybox.isFile());
        assertEquals("mybox", ((TextView) Device.dialog().findViewById(R.id.type_tv)).getText().toString());
        Device.click(home, "Delete");
        Device.click(home, "OK");
        assertFalse(mybox.exists());
    }

    @Test
    public void theTvInputSwitchSendsItsCommands() throws Exception {
        plugBox();
        new File(Constant.APP_DIR_BOXSERIAL).mkdirs();
        // The protocol file is written before Home starts. With zKBox2 naming it, Home sends its
        // "tv" value d0 at start, and after event 1033 and the HDMI input tile it sends the
        // "karaoke" value d1.
        java.nio.file.Files.write(new File(Constant.APP_DIR_BOXSERIAL, "tvbox").toPath(),
                "{\"protocolName\":\"tvbox\",\"comid\":2,\"data_down\":{\"tv\":\"d0\",\"karaoke\":\"d1\"}}".getBytes());
        HomeActivity home = Behind.home(true, false, "\"zKBox2\":\"tvbox\"");
        assertEquals("d0", readHex());
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.ixnenex.vod.entity.EnentBean(1033));
        Device.runUntil(() -> false, 500);
        Device.click(home, "HDMI input");
        Device.runUntil(() -> false, 500);
        assertEquals("d1", readHex());
    }
}
