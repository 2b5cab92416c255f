/*
 * Robolectric tests for the live-streaming player and pusher wrappers and for the map view that
 * follows location fixes. The player and pusher tests drive each wrapper through its life cycle
 * and check return codes and the playing or pushing state. The map test feeds GPS fixes through
 * the shadow LocationManager and checks the marker, the accuracy circle, the camera and the
 * listener calls recorded by Calls.
 */
package com.midevo.ccfmx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.midevo.ccfmx.tencent.liveav.CCLiveAVListener;
import com.midevo.ccfmx.tencent.liveav.CCTXCloudVideoView;
import com.midevo.ccfmx.tencent.liveav.CCTXLivePlayConfig;
import com.midevo.ccfmx.tencent.liveav.CCTXLivePlayer;
import com.midevo.ccfmx.tencent.liveav.CCTXLivePushConfig;
import com.midevo.ccfmx.tencent.liveav.CCTXLivePusher;
import com.midevo.ccfmx.tencent.map.CCTencentMapView;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveAndMapTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void playerPlaysIntoItsView() {
        CCTXLivePlayConfig config = new CCTXLivePlayConfig();
        config.enableAEC(true);
        config.setConnectRetryCount(5);
        config.setConnectRetryInterval(2);
        config.setEnableMessage(true);
        CCTXLivePlayer player = new CCTXLivePlayer(activity);
        player.setConfig(config);
        CCTXCloudVideoView view = new CCTXCloudVideoView(activity);
        player.setPlayerView(view);
        // An empty URL is refused with -1 and does not change the playing state.
        assertEquals(-1, player.startPlay("", 0));
        assertFalse(player.isPlaying());
        assertEquals(0, player.startPlay("rtmp://live.example.invalid/app/stream", 0));
        assertTrue(player.isPlaying());
        // pause clears the playing state, and the isPlaying check after the settings shows that
        // resume brings it back.
        player.pause();
        assertFalse(player.isPlaying());
        player.resume();
        player.setMute(true);
        player.setRenderMode(1);
        player.setRenderRotation(270);
        player.setAudioRoute(1);
        assertTrue(player.isPlaying());
        assertEquals(0, player.stopPlay(true));
        assertFalse(player.isPlaying());
        view.onPause();
        view.onResume();
        view.onDestroy();
    }

    @Test
    public void pusherReportsItsEventsToTheListener() {
        CCTXLivePushConfig config = new CCTXLivePushConfig();
        config.setFrontCamera(false);
        config.enablePureAudioPush(false);
        CCTXLivePusher pusher = new CCTXLivePusher(activity);
        pusher.setConfig(config);
        Calls calls = new Calls();
        pusher.setPushListener(calls.of(CCLiveAVListener.CCITXLivePushListener.class));
        pusher.startCameraPreview(new CCTXCloudVideoView(activity));
        // Recording before pushing starts returns -1; once pushing, the same call returns 0.
        assertEquals(-1, pusher.startRecord("/sdcard/live.mp4"));
        assertEquals(0, pusher.startPusher("rtmp://push.example.invalid/app/stream"));
        // The begin event is already recorded when startPusher returns, with no looper idle in
        // between.
        assertEquals("onPushEvent", calls.get(0)[0]);
        assertEquals(TXLivePusher.PUSH_EVT_PUSH_BEGIN, calls.get(0)[1]);
        assertTrue(pusher.isPushing());
        pusher.pausePusher();
        assertFalse(pusher.isPushing());
        pusher.resumePusher();
        assertTrue(pusher.isPushing());
        pusher.switchCamera();
        pusher.setMute(true);
        assertTrue(pusher.setMicVolume(0.5f));
        // 0.5 is accepted, and 3 is refused with false.
        assertFalse(pusher.setMicVolume(3f));
        assertEquals(0, pusher.startRecord("/sdcard/live.mp4"));
        pusher.stopRecord();
        pusher.stopPusher();
        pusher.stopCameraPreview(true);
        assertFalse(pusher.isPushing());
        // With the listener cleared, a new start adds nothing, so only the single begin event
        // stays recorded.
        pusher.setPushListener(null);
        pusher.startPusher("rtmp://push.example.invalid/app/stream");
        assertEquals(1, calls.size());
    }

    /**
     * Moves the looper clock six seconds ahead, well past the 1000 ms interval, and then stamps
     * the fix with that elapsed time. Each fix is therefore newer than the last, and the idle
     * afterwards delivers it.
     */
    private static void fix(LocationManager lm, double lat, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(113.9);
        location.setAccuracy(accuracy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mapFollowsTheLocationFixes() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        CCTencentMapView view = new CCTencentMapView(activity);
        Calls calls = new Calls();
        view.setListener(calls.of(CCTencentMapView.Listener.class));
        TencentMap map = view.getMap();
        view.setZoom(12);
        view.setSatelliteEnabled(true);
        view.setTrafficEnabled(true);
        view.setMyLocationEnabled(true);
        assertTrue(map.isSatelliteEnabled() && map.isTrafficEnabled() && map.isMyLocationEnabled());
        assertEquals(12, map.getZoomLevel());
        view.setInterval(1000);
        view.setIndoorLocationMode(false);
        view.setAllowGPS(true);
        // With GPS enabled, the request returns 0; the last lines show -1 when GPS is off.
        assertEquals(0, view.requestLocationUpdates());
        fix(lm, 22.5, 30f);
        Marker marker = map.getMarkers().get(0);
        assertEquals(22.5, map.getCameraPosition().getTarget().getLatitude(), 1e-9);
        // The first fix centres the camera on itself and zooms to 17, replacing the zoom of 12 set
        // earlier. The circle's radius takes the 30 m accuracy.
        assertEquals(17, map.getZoomLevel());
        assertEquals(30.0, map.getCircles().get(0).getRadius(), 1e-6);
        // Later fixes move the marker and circle, not the camera.
        fix(lm, 22.6, 10f);
        assertEquals(1, map.getMarkers().size());
        assertEquals(22.6, marker.getPosition().getLatitude(), 1e-9);
        assertEquals(22.6, map.getCircles().get(0).getCenter().getLatitude(), 1e-9);
        assertEquals(10.0, map.getCircles().get(0).getRadius(), 1e-6);
        assertEquals(22.5, map.getCameraPosition().getTarget().getLatitude(), 1e-9);
        // One call per fix. Index 1 holds error code 0, index 4 the provider, and indexes 18 and
        // 19 longitude and latitude.
        assertEquals(2, calls.size());
        assertEquals(0, calls.get(1)[1]);
        assertEquals("gps", calls.get(1)[4]);
        assertEquals(22.6, (double) calls.get(1)[19], 1e-9);
        assertEquals(113.9, (double) calls.get(1)[18], 1e-9);

        // After onDestroy a fix reaches no listener, so the count stays at 2.
        view.onDestroy();
        fix(lm, 22.7, 10f);
        assertEquals(2, calls.size());
        // A single fresh location takes one fix only.
        assertEquals(0, view.requestSingleFreshLocation());
        fix(lm, 22.8, 10f);
        fix(lm, 22.9, 10f);
        // Only the 22.8 fix is taken and 22.9 is ignored, which gives three calls and leaves the
        // marker at 22.8.
        assertEquals(3, calls.size());
        assertEquals(22.8, marker.getPosition().getLatitude(), 1e-9);

        // With GPS off, building the view shows a toast and both kinds of request return -1.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        CCTencentMapView off = new CCTencentMapView(activity);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(-1, off.requestLocationUpdates());
        assertEquals(-1, off.requestSingleFreshLocation());
    }
}
