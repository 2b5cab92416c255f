/*
 * Robolectric tests for the map location, coordinate conversion, geocoding, privacy dialog and
 * navigation wrappers. Three shadows replace SDK entry points that would reach native code, open
 * an activity or call a server. Each records what arrives in a static list that the tests clear
 * before reading, and the geocoder shadow then hands the query on to the real method. Tests that
 * build navigation or geocoding objects first press Agree through answerPrivacy, because after a
 * refusal the navigation constructor throws. Listener traffic is captured with Calls.
 */
package com.midevo.ccfmx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.midevo.ccfmx.gaode.amap.CCAMapCoordinateConverter;
import com.midevo.ccfmx.gaode.amap.CCAMapGeocode;
import com.midevo.ccfmx.gaode.amap.CCMapsInitializer;
import com.midevo.ccfmx.gaode.amap.Listener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AMapTest.EngineRecorder.class, AMapTest.PageRecorder.class, AMapTest.QueryRecorder.class})
public class AMapTest {

    /** Records what reaches the navigation engine, whose core is native code. */
    @Implements(AMapNavi.class)
    public static class EngineRecorder {
        /**
         * Static, so the test can read the recorded arguments without reaching the shadow instance
         * of a particular AMapNavi object.
         */
        static final List<Object[]> routes = new ArrayList<>();

        @Implementation
        protected boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> ways, int strategy) {
            // Arguments are kept in call order (from, to, ways, strategy), and the route test
            // reads them back at indexes 0 to 3. Returning true reports the route as started even
            // though no engine runs.
            routes.add(new Object[] {from, to, ways, strategy});
            return true;
        }
    }

    /** Records the parameters that reach the route page. */
    @Implements(AmapNaviPage.class)
    public static class PageRecorder {
        static final List<AmapNaviParams> pages = new ArrayList<>();

        @Implementation
        protected void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
            // Only the parameters are stored; no route page is opened, so the tests check exactly
            // what the wrapper built.
            pages.add(params);
        }
    }

    /** Records the queries that reach the geocoder, then lets the SDK go on to its server. */
    @Implements(GeocodeSearch.class)
    public static class QueryRecorder {
        static final List<RegeocodeQuery> queries = new ArrayList<>();
        @RealObject GeocodeSearch real;

        @Implementation
        protected RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
            queries.add(query);
            // The @Direct reflector runs the real method body and not this shadow again, so the
            // query still goes on to the SDK's server. In the tests that server is not reached,
            // which is why geocoding ends in AMapException.
            return reflector(GeocodeSearchReflector.class, real).getFromLocation(query);
        }

        @ForType(GeocodeSearch.class)
        interface GeocodeSearchReflector {
            @Direct RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException;
        }
    }

    // setup() takes the activity through create, start and resume, so dialogs and views can attach
    // to it.
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    // Lets 200 ms of real time pass so work on other threads can go ahead, then runs two seconds
    // of main-looper time so anything they posted, including delayed tasks, is delivered.
    private static void idle() {
        try { Thread.sleep(200); } catch (InterruptedException e) { throw new AssertionError(e); }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    // Shows the privacy dialog, clicks the given button and idles the looper so the click handler
    // has run before the caller goes on.
    private void answerPrivacy(int button) {
        CCMapsInitializer.privacyCompliance(activity, "Privacy", "This app uses maps, location and navigation services of the vendor.", "Agree", "Disagree");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locationFixesReachTheListener() {
        // Granting fine location and enabling GPS lets the location client register a listener
        // with the shadow LocationManager.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CCAMap map = new CCAMap(activity);
        // Checks the SDK's default on a fresh option object, not on anything CCAMap set.
        assertEquals(AMapLocationClientOption.AMapLocationProtocol.HTTPS, new AMapLocationClientOption().getLocationProtocol());
        Calls calls = new Calls();
        map.SetLocationChangedCallbackListener(calls.of(Listener.LocationChangedCallbackListener.class));
        map.startLocation();
        // Registration happens asynchronously, so this waits up to 50 rounds, about 10 s of real
        // time at 200 ms each, until a listener appears.
        for (int i = 0; i < 50 && shadowOf(lm).getLocationUpdateListeners().isEmpty(); i++) idle();
        for (int i = 0; i < 2; i++) {
            // For i = 1 the raw move is 0.0002 degrees north. The resend loop stops once the
            // reported latitude passes the first by 0.0001, half the move, which leaves room for
            // the coordinate conversion.
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.9 + i * 0.0002);
            fix.setLongitude(116.4);
            fix.setAccuracy(5f);
            // The first fix's converted latitude, plus the move of this one.
            for (int j = 0; j < 50 && (calls.isEmpty() || (double) calls.get(calls.size() - 1)[6] < (double) calls.get(0)[6] + i * 0.0001); j++) {
                // Each resend carries fresh wall-clock and elapsed-realtime stamps, so it is a new
                // fix and not the same one again.
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(lm).simulateLocation(fix);
                idle();
            }
        }
        Object[] first = calls.get(0);
        Object[] last = calls.get(calls.size() - 1);
        assertEquals(0, first[1]);
        // The 0.01 tolerance allows for conversion: convertsCoordinatesByTheirNamedType shows 39.9
        // becoming about 39.9014.
        assertEquals(39.9, (double) first[6], 0.01);
        assertEquals(116.4, (double) first[5], 0.01);
        assertEquals(5f, (float) first[8], 0.01f);
        assertEquals("gps", first[9]);
        // The time arrives as text in the same shape as SdkUtils.formatUTC's default pattern.
        assertTrue(((String) first[21]).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue((double) last[6] > (double) first[6]);
        map.stopLocation();
        map.destroyLocation();
        // Unregistering may also be asynchronous, so this waits up to 10 rounds before asserting
        // that no listener is left.
        for (int i = 0; i < 10 && !shadowOf(lm).getLocationUpdateListeners().isEmpty(); i++) idle();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void convertsCoordinatesByTheirNamedType() throws JSONException {
        // The input is JSON with coordType, lat and lng, and the result is JSON text with lat and
        // lng. A GPS point at 39.9, 116.4 comes back near 39.9014, 116.4062.
        JSONObject gps = new JSONObject(CCAMapCoordinateConverter.doConvert(activity, "{\"coordType\":\"GPS\",\"lat\":39.9,\"lng\":116.4}"));
        assertEquals(39.9014, gps.getDouble("lat"), 0.0002);
        assertEquals(116.4062, gps.getDouble("lng"), 0.0002);
        String baidu = CCAMapCoordinateConverter.doConvert(activity, "{\"coordType\":\"BAIDU\",\"lat\":39.9,\"lng\":116.4}");
        assertNotEquals(gps.toString(), baidu);
        // A name that matches no type exactly converts as GPS.
        assertEquals(gps.toString(), CCAMapCoordinateConverter.doConvert(activity, "{\"coordType\":\"baidu\",\"lat\":39.9,\"lng\":116.4}"));
        // A missing lng raises JSONException from the converter instead of taking a default value.
        assertThrows(JSONException.class, () -> CCAMapCoordinateConverter.doConvert(activity, "{\"coordType\":\"GPS\",\"lat\":39.9}"));
    }

    @Test
    public void geocodingWithoutTheServerEndsInTheSdkException() throws Exception {
        answerPrivacy(DialogInterface.BUTTON_POSITIVE);
        CCAMapGeocode geocode = new CCAMapGeocode(activity);
        QueryRecorder.queries.clear();
        // The recorder sees each query before the real SDK call fails for want of its server, so
        // both calls throw AMapException yet leave their queries behind.
        assertThrows(AMapException.class, () -> geocode.getFromLocation("{\"latLonType\":\"GPS\",\"lat\":39.9,\"lng\":116.4,\"radius\":200}"));
        assertThrows(AMapException.class, () -> geocode.getFromLocation("{\"latLonType\":\"autonavi\",\"lat\":39.9,\"lng\":116.4,\"radius\":200}"));
        assertEquals(GeocodeSearch.GPS, QueryRecorder.queries.get(0).getLatLonType());
        // The type string "autonavi" ends up as GeocodeSearch.AMAP and "GPS" as GeocodeSearch.GPS.
        assertEquals(GeocodeSearch.AMAP, QueryRecorder.queries.get(1).getLatLonType());
        assertEquals(39.9, QueryRecorder.queries.get(0).getPoint().getLatitude(), 1e-9);
        assertThrows(AMapException.class,
                () -> geocode.getFromLocationName("{\"locationName\":\"Tiananmen\",\"city\":\"010\"}"));
        // Without a city the call fails with JSONException before it reaches the SDK.
        assertThrows(JSONException.class, () -> geocode.getFromLocationName("{\"locationName\":\"Tiananmen\"}"));
    }

    @Test
    public void privacyDialogReportsTheAnswer() throws Exception {
        answerPrivacy(DialogInterface.BUTTON_NEGATIVE);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Spanned message = (Spanned) shadowOf(dialog).getMessage();
        ForegroundColorSpan[] spans = message.getSpans(0, message.length(), ForegroundColorSpan.class);
        // The coloured range sits at fixed offsets 35 to 42 and is not found by searching for a
        // word. That is why a message shorter than 42 characters is checked below.
        assertEquals(35, message.getSpanStart(spans[0]));
        assertEquals(42, message.getSpanEnd(spans[0]));
        // After Disagree the navigation constructor throws the maps AMapException; after a later
        // Agree it succeeds.
        assertThrows(com.amap.api.maps.AMapException.class, () -> new CCAmapNavi(activity));
        answerPrivacy(DialogInterface.BUTTON_POSITIVE);
        new CCAmapNavi(activity);
        // A text shorter than the coloured range still shows.
        CCMapsInitializer.privacyCompliance(activity, "Privacy", "Too short", "Agree", "Disagree");
        assertEquals("Too short", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void routePageGetsThePoisOfTheGivenStrings() throws Exception {
        answerPrivacy(DialogInterface.BUTTON_POSITIVE);
        CCAmapNavi navi = new CCAmapNavi(activity);
        PageRecorder.pages.clear();
        // The call without arguments also records a page, so four calls give four pages and the
        // call with two points is page 1.
        navi.ShowRouteActivity();
        // Each point is given as longitude, latitude, then name, and the last string names the
        // page mode. As the final assertion shows, the mode name is case-sensitive.
        navi.ShowRouteActivity(activity, "116.4", "39.9", "A", "116.45", "39.95", "B", "ROUTE");
        navi.ShowRouteActivity(activity, "116.45", "39.95", "B", "NAVI");
        // W2 has an empty longitude and latitude, so it is dropped and only W1 and W3 are kept, in
        // order.
        navi.ShowRouteActivity(activity, "116.4", "39.9", "A", "116.41", "39.91", "W1", "", "", "W2",
                "116.43", "39.93", "W3", "116.45", "39.95", "B", "ROUTE");
        navi.exitRouteActivity();
        assertEquals(4, PageRecorder.pages.size());
        NaviPoi start = PageRecorder.pages.get(1).getStart();
        assertEquals("A", start.getName());
        assertEquals(39.9, start.getCoordinate().latitude, 1e-9);
        assertEquals(116.4, start.getCoordinate().longitude, 1e-9);
        assertEquals("B", PageRecorder.pages.get(1).getEnd().getName());
        assertEquals(39.95, PageRecorder.pages.get(2).getEnd().getCoordinate().latitude, 1e-9);
        List<NaviPoi> ways = PageRecorder.pages.get(3).getWays();
        assertEquals(2, ways.size());
        assertEquals("W1", ways.get(0).getName());
        assertEquals("W3", ways.get(1).getName());
        assertThrows(IllegalArgumentException.class, () -> navi.ShowRouteActivity(activity, "116.45", "39.95", "B", "route"));
    }

    @Test
    public void emptyStartCoordinateLeavesTheStartWithoutPosition() throws Exception {
        answerPrivacy(DialogInterface.BUTTON_POSITIVE);
        CCAmapNavi navi = new CCAmapNavi(activity);
        PageRecorder.pages.clear();
        // An empty start longitude leaves the start without a position, and three empty way-point
        // slots give no ways. An end with a longitude but an empty latitude throws
        // NumberFormatException instead.
        navi.ShowRouteActivity(activity, "", "39.9", "A", "", "", "", "", "", "", "", "", "",
                "116.45", "39.95", "B", "ROUTE");
        AmapNaviParams params = PageRecorder.pages.get(0);
        assertEquals(0, params.getWays().size());
        assertEquals(39.95, params.getEnd().getCoordinate().latitude, 1e-9);
        assertTrue(params.getStart() == null || params.getStart().getCoordinate() == null);
        assertThrows(NumberFormatException.class, () -> navi.ShowRouteActivity(activity, "", "39.9", "A", "116.45", "", "B", "ROUTE"));
    }

    @Test
    public void routeGoesToTheEngineAndItsEventsToTheListener() throws Exception {
        answerPrivacy(DialogInterface.BUTTON_POSITIVE);
        CCAmapNavi navi = new CCAmapNavi(activity);
        Calls calls = new Calls();
        navi.setListener(calls.of(CCAmapNavi.Listener.class));
        EngineRecorder.routes.clear();
        // Each array of Lat/Lng objects becomes a NaviLatLng list in the same order, and strategy
        // is passed through unchanged.
        navi.calculateDriveRoute("{\"startPoints\":[{\"Lat\":39.9,\"Lng\":116.4}],\"endPoints\":[{\"Lat\":39.95,\"Lng\":116.45}],"
                + "\"wayPoints\":[{\"Lat\":39.91,\"Lng\":116.41},{\"Lat\":39.92,\"Lng\":116.42},{\"Lat\":39.93,\"Lng\":116.43}],\"strategy\":10}");
        Object[] route = EngineRecorder.routes.get(0);
        assertEquals(Arrays.asList(new NaviLatLng(39.9, 116.4)), route[0]);
        assertEquals(Arrays.asList(new NaviLatLng(39.95, 116.45)), route[1]);
        assertEquals(Arrays.asList(new NaviLatLng(39.91, 116.41), new NaviLatLng(39.92, 116.42), new NaviLatLng(39.93, 116.43)), route[2]);
        assertEquals(10, route[3]);
        // Empty start and way arrays reach the engine as null, not as empty lists.
        navi.calculateDriveRoute("{\"startPoints\":[],\"endPoints\":[{\"Lat\":39.95,\"Lng\":116.45}],\"wayPoints\":[],\"strategy\":0}");
        assertNull(EngineRecorder.routes.get(1)[0]);
        assertNull(EngineRecorder.routes.get(1)[2]);
        // A missing key stops before the engine, and the caller sees no exception.
        navi.calculateDriveRoute("{\"startPoints\":[],\"endPoints\":[{\"Lat\":39.95,\"Lng\":116.45}],\"strategy\":0}");
        assertEquals(2, EngineRecorder.routes.size());

        navi.startNavi(1);
        // Clearing here drops anything recorded while navigation started, so only the callbacks
        // below are compared.
        calls.clear();
        navi.onInitNaviSuccess();
        navi.onCalculateRouteSuccess(new int[] {12});
        navi.onGetNavigationText("Turn left");
        // Both text overloads are called, but the expected names list holds onGetNavigationText
        // only once, so only one of them reaches the listener.
        navi.onGetNavigationText(1, "Turn left");
        navi.onGpsOpenStatus(true);
        NaviInfo info = new NaviInfo();
        info.setCurrentRoadName("Chang'an Avenue");
        info.setPathRetainDistance(1200);
        navi.onNaviInfoUpdate(info);
        AMapNaviRouteNotifyData notify = new AMapNaviRouteNotifyData();
        notify.setRoadName("Ring Road");
        notify.setSuccess(true);
        navi.onNaviRouteNotify(notify);
        navi.onArrivedWayPoint(2);
        navi.onArriveDestination();
        // Stopping and destroying add no listener calls: there are eight names for the nine
        // callbacks above.
        navi.stopNavi();
        navi.destroy();
        assertEquals(Arrays.asList("onInitNaviSuccess", "onCalculateRouteSuccess", "onGetNavigationText", "onGpsOpenStatus",
                "onNaviInfoUpdate", "onNaviRouteNotify", "onArrivedWayPoint", "onArriveDestination"), calls.names());
        assertEquals("Turn left", calls.get(2)[1]);
        // Navigation info and route notices reach the listener as JSON text whose keys follow the
        // SDK's field names.
        JSONObject infoJson = new JSONObject((String) calls.get(4)[1]);
        assertEquals("Chang'an Avenue", infoJson.getString("currentRoadName"));
        assertEquals(1200, infoJson.getInt("pathRetainDistance"));
        JSONObject notifyJson = new JSONObject((String) calls.get(5)[1]);
        assertEquals("Ring Road", notifyJson.getString("roadName"));
        assertTrue(notifyJson.getBoolean("success"));
        assertEquals(2, calls.get(6)[1]);
    }
}
