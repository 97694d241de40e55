/*
 * Sends an exception through the process-wide default handler and checks that exactly one log in
 * Constant.APP_DIR_CRASH names the exception and its message.
 */
package com.ixlatro.utilcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixnenex.vod.Device;
import com.ixnenex.vod.common.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The handler App installs writes a crash log before the process ends. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /** Stands for the system's handler, which ends the process. */
    static class ProcessEnded extends Error {
    }

    @Test
    public void anUncaughtExceptionWritesACrashLog() throws Exception {
        Device.prepare(false);
        // The handler handed on to throws instead of ending the process, so the test keeps
        // running.
        CrashHandler.INSTANCE.defaultHandler = (thread, e) -> {
            throw new ProcessEnded();
        };
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalArgumentException("boom"));
            // Reached only if the handler returned without calling defaultHandler.
            fail();
        } catch (ProcessEnded expected) {
        }
        File[] logs = new File(Constant.APP_DIR_CRASH).listFiles();
        // Any other count, none or several, fails.
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("IllegalArgumentException: boom"));
    }
}
