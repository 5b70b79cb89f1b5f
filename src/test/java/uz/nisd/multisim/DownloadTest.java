/*
 * Runs the download path against an HTTP server started on a free local port for each test. The
 * server answers each request path with the same-named member of the data() JSON object and logs
 * the paths in order, and it can answer one path with status 500. Background tasks go to a paused
 * executor, so nothing runs until await() drains it. The tests cover a first download, a repeat at
 * the same version, a failed table request, and start-up with no network, with and without a
 * dealer stored.
 */
package uz.nisd.multisim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import uz.nisd.multisim.room.ManageUssdDatabase;

/**
 * The download from a small backend inside the test, and the screen offline.
 */
public class DownloadTest extends AppTest {
    HttpServer server;
    PausedExecutorService executor = new PausedExecutorService();
    JsonObject data;
    /**
     * Requested paths in arrival order, without the leading slash. Tests clear this list to see
     * exactly what a second download asks for.
     */
    List<String> asked = new ArrayList<>();
    /**
     * The one path that gets status 500; its body is still sent, so only the status marks the
     * failure.
     */
    String failing = "";

    @Before
    public void startBackend() throws Exception {
        data = data();
        // Port 0 lets the system pick a free port, which is read back below to build BACKEND_URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            asked.add(path);
            byte[] body = data.get(path).toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.equals(failing) ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Points the app's static backend address at this server before any activity or download
        // starts; the trailing slash lets request paths be appended directly.
        ManageUssdDatabase.BACKEND_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Routes AsyncTask work to the paused executor, so it runs only when await() drains it.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void stopBackend() {
        server.stop(0);
        executor.shutdown();
    }

    void download() {
        // getDatabaseVersion starts the download, and await() then drives it to the end.
        new ManageUssdDatabase(app).getDatabaseVersion();
        await();
    }

    /**
     * Loops because a finished task can post to the main looper, and that work can queue another
     * task. The loop stops once a pass runs no task.
     */
    void await() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
    }

    String version() {
        return app.getSharedPreferences("shared_database", Context.MODE_PRIVATE).getString("version", null);
    }

    @Test
    public void theMainScreenDownloadsTheRowsAndShowsThem() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        // Right after start nothing has been fetched yet, so the slider stays empty until await()
        // runs the queued requests.
        assertEquals(0, MainActivityTest.slider(main).getCount());
        await();
        assertEquals(4, dao.getCompanies().size());
        assertEquals(1, dao.getDealer().size());
        assertEquals("1", version());
        assertEquals(List.of("Mobiuz: yangi tarif", "Mobiuz: internet bonus"), MainActivityTest.captions(main));
    }

    @Test
    public void theSameVersionAgainDownloadsNothing() {
        download();
        asked.clear();
        download();
        // When the stored version equals the server's, only the version request is made and no
        // table is fetched.
        assertEquals(List.of("version"), asked);
    }

    @Test
    public void aFailedRequestKeepsTheStoredRowsAndVersion() {
        download();
        // Raises the version and empties companies, so a completed second download would change
        // both. The failing tarifs request must leave the four stored companies and version "1" in
        // place.
        data.addProperty("version", 2);
        data.add("companies", new JsonArray());
        failing = "tarifs";
        download();
        assertEquals(4, dao.getCompanies().size());
        assertEquals("1", version());
    }

    @Test
    public void offlineWithoutADealerTheRetryDialogStaysAndRetries() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start(MainActivity.class, new Intent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog can't be dismissed by back or an outside touch.
        assertFalse(shadowOf(dialog).isCancelable());
        // The negative button retries. While still offline it shows a new dialog rather than the
        // old one, hence assertNotSame.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void offlineWithADealerNothingShows() throws Exception {
        fill();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        start(MainActivity.class, new Intent());
        assertNull(ShadowDialog.getLatestDialog());
        // With a dealer stored and no network, start-up shows no dialog and never asks for the
        // version.
        assertFalse(asked.contains("version"));
    }
}
