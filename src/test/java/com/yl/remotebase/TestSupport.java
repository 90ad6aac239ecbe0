package com.yl.remotebase;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.IConsumerIrService;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowServiceManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import remoteserver.RemoteCodeServer;

/**
 * Runs the server stand-in at the address that UrlCenter names around each test, and waits for its
 * answers on the main looper.
 */
public abstract class TestSupport {
    public static final String DATA = "stubs/remoteserver/remote_codes.txt";
    protected HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = RemoteCodeServer.start(8190, DATA);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * The phone's infrared emitter, which Robolectric doesn't have: it keeps what is sent.
     */
    public static class IrEmitter extends IConsumerIrService.Default {
        public final List<int[]> sent = new ArrayList<>();
        public int frequency;

        @Override
        public boolean hasIrEmitter() {
            return true;
        }

        @Override
        public void transmit(String packageName, int carrierFrequency, int[] pattern) {
            frequency = carrierFrequency;
            sent.add(pattern);
        }
    }

    public static IrEmitter irEmitter() {
        IrEmitter emitter = new IrEmitter();
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, emitter);
        return emitter;
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static EditText input(AlertDialog dialog) {
        return (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }

    /**
     * The pattern of a key's code in the data file, without its leading carrier frequency.
     */
    public static int[] code(String model, String key) throws Exception {
        for (String line : Files.readAllLines(Paths.get(DATA))) {
            String[] f = line.split("\\|");
            if (f[0].equals("key") && f[1].equals(model) && f[2].equals(key)) {
                return java.util.Arrays.stream(f[4].split(",")).skip(1).mapToInt(Integer::parseInt).toArray();
            }
        }
        throw new AssertionError("no code for " + model + " " + key);
    }
}
