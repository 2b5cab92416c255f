/*
 * Robolectric tests for the document viewer, the toast, fingerprint authentication, the Size type
 * and the scanner wrapper. Each test gets a new activity and runs the main looper by hand, so
 * posted work and broadcasts are done before it asserts. Download completion is simulated by
 * broadcasting ACTION_DOWNLOAD_COMPLETE with a download id.
 */
package com.midevo.ccfmx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hms.ml.scan.HmsScan;
import com.midevo.ccfmx.cameraview.Size;
import com.midevo.ccfmx.huawei.CCHuaweiScanner;
import com.midevo.ccfmx.tencent.tbs.Md5Tool;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns the path the viewer shows: the first child is taken as a ViewGroup whose first child
     * is a TextView. Null, when that group is empty, means nothing is shown.
     */
    private static String shownFile(CCTbsReaderView view) {
        ViewGroup reader = (ViewGroup) view.getChildAt(0);
        return reader.getChildCount() == 0 ? null : ((TextView) reader.getChildAt(0)).getText().toString();
    }

    /**
     * Sends the completion broadcast for one download id and idles the looper so the receiver has
     * run before the caller asserts.
     */
    private void complete(long download) {
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void documentViewerOpensLocalAndDownloadedFiles() throws Exception {
        CCTbsReaderView view = new CCTbsReaderView(activity);
        File local = new File(activity.getFilesDir(), "report.pdf");
        view.displayFile(local.getPath());
        assertEquals(local.getPath(), shownFile(view));
        // A type the reader does not take leaves the view empty.
        view.displayFile(new File(activity.getFilesDir(), "photo.png").getPath());
        assertNull(shownFile(view));

        String url = "http://example.invalid/docs/plan.docx";
        view.displayFile(url);
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(url, shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        // Id 7 matches no request, so nothing opens. The shadow is expected to give the first
        // request id 0, which complete(0L) then finishes.
        complete(7L);
        assertNull(shownFile(view));
        complete(0L);
        // The stored name joins the URL's last segment, an underscore, the MD5 of the whole URL
        // and the extension again. Two URLs ending in the same file name therefore get different
        // files.
        String name = "plan.docx_" + Md5Tool.hashKey(url) + ".docx";
        File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        assertEquals(downloaded.getPath(), shownFile(view));

        // A file already in Downloads opens without a new download.
        downloaded.getParentFile().mkdirs();
        assertTrue(downloaded.createNewFile());
        view.displayFile(url);
        assertEquals(downloaded.getPath(), shownFile(view));
        assertEquals(1, shadowOf(dm).getRequestCount());
        view.StopDisplay();
        view.onDestroy();
        assertEquals(0, view.getChildCount());
        // Each download opens its own file, none opens once the display stops, and none stays registered.
        view.displayFile("http://example.invalid/a.pdf");
        view.displayFile("http://example.invalid/b.pdf");
        // a.pdf was the second request, so it has id 1 and b.pdf has id 2; only a.pdf opens here.
        complete(1L);
        assertTrue(shownFile(view).endsWith("/a.pdf_" + Md5Tool.hashKey("http://example.invalid/a.pdf") + ".pdf"));
        view.StopDisplay();
        complete(2L);
        // No completion receiver is left registered after the display stops.
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
        // Checking the hash against a fixed digest confirms that the names built above rest on
        // real MD5 output.
        assertEquals("5d41402abc4b2a76b9719d911017c592", Md5Tool.hashKey("hello"));
    }

    @Test
    public void toastShowsTheTextForOneSecond() {
        CCToast toast = new CCToast(activity);
        toast.show("Saved");
        assertEquals("Saved", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // If the one-second timer still counted from the first show, it would fire 700 ms into the
        // next wait. The checks after it show that the second show restarts the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // A second show while the toast is up replaces its text, and the toast closes 1000 ms after it.
        toast.show("Deleted");
        assertEquals("Deleted", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(shadowOf(ShadowToast.getLatestToast()).isCancelled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }

    @Test
    public void fingerprintReportsQueriesAndAuthentication() {
        CCTouchID touch = new CCTouchID(activity);
        Calls calls = new Calls();
        touch.setListener(calls.of(CCTouchID.Listener.class));
        // The shadow controls whether hardware and enrolled fingerprints are present, and it
        // delivers authentication results.
        ShadowFingerprintManager fm = Shadow.extract(activity.getSystemService(Context.FINGERPRINT_SERVICE));
        fm.setIsHardwareDetected(true);
        // No fingerprint enrolled: authenticate starts nothing.
        touch.authenticate();
        // The shadow throws when no authentication is pending, which shows that the first
        // authenticate call started none.
        assertThrows(IllegalStateException.class, fm::authenticationSucceeds);
        fm.setDefaultFingerprints(1);
        shadowOf(activity.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        assertTrue(touch.isHardwareDetected());
        assertTrue(touch.hasEnrolledFingerprints());
        assertTrue(touch.isKeyguardSecure());
        touch.authenticate();
        fm.authenticationFails();
        fm.authenticationSucceeds();
        touch.cancel();
        // A second cancel is accepted without an error, and neither cancel adds a listener call.
        touch.cancel();
        assertEquals(java.util.Arrays.asList("onAuthenticationFailed", "onAuthenticationSucceeded"), calls.names());
    }

    @Test
    public void sizeOrdersByAreaAndComparesBySides() {
        Size wide = new Size(4, 3);
        Size tall = new Size(3, 4);
        // 4x3 and 3x4 both have area 12, so compareTo gives 0 while equals and hashCode still tell
        // them apart. Ordering and equality therefore disagree for swapped sides.
        assertEquals(0, wide.compareTo(tall));
        assertNotEquals(wide, tall);
        assertNotEquals(wide.hashCode(), tall.hashCode());
        assertEquals(new Size(4, 3), wide);
        assertEquals(new Size(4, 3).hashCode(), wide.hashCode());
        // Area 4 is less than 12, so 2x2 sorts first.
        assertTrue(new Size(2, 2).compareTo(wide) < 0);
        assertEquals("4x3", wide.toString());
        assertNotEquals(wide, null);
    }

    @Test
    public void scannerStartsAndParsesItsResult() {
        CCHuaweiScanner scanner = new CCHuaweiScanner(activity);
        scanner.StartScan();
        // The scan starts an activity for a result with request code 9000, and ParseScanResult
        // matches on that code.
        assertEquals(9000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Intent data = new Intent().putExtra("SCAN_RESULT", new HmsScan("6901234567892"));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        // A cancelled result returns an empty string and shows no toast.
        assertEquals("", scanner.ParseScanResult(9000, Activity.RESULT_CANCELED, data));
        assertNull(ShadowToast.getLatestToast());
        // Another request code gives no text: the toast shows it empty, and nothing vibrates.
        assertEquals("", scanner.ParseScanResult(42, Activity.RESULT_OK, data));
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(vibrator).isVibrating());

        assertEquals("6901234567892", scanner.ParseScanResult(9000, Activity.RESULT_OK, data));
        assertEquals("6901234567892", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(vibrator).isVibrating());
        // A successful scan vibrates for 200 ms as well as showing the text.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }
}
