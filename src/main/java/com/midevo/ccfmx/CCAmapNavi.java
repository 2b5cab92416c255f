/*
 * Wraps the AMap navigation engine and its built-in route-planning page for a host that passes
 * plain strings in and receives events through the Listener interface. The constructor takes the
 * engine singleton, registers this object as its listener and turns on camera monitoring and
 * built-in voice. Routes come either as a JSON string parsed into point lists for the engine, or
 * as coordinate strings turned into Poi objects for the route page. The same instance also
 * receives the page's callbacks, and a subset of engine and page events is forwarded to the
 * Listener; navigation info and route notices are flattened to JSON text first. The
 * isUseInnerVoice flag is stored state, so setUseInnerVoice must be called before the
 * ShowRouteActivity call it should affect.
 */
package com.midevo.ccfmx;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the route-page callback and the engine listener, so a single instance receives
 * events from both sources and funnels them into one Listener.
 */
public class CCAmapNavi implements INaviInfoCallback,AMapNaviListener {

    /**
     * Host-side event sink; onNaviInfoUpdate and onNaviRouteNotify receive JSON text built in this
     * class, and onArriveDestination is reached from two callbacks, one per implemented interface.
     */
    public interface Listener {
        public void onInitNaviSuccess();
        public void onInitNaviFailure();
        public void onGetNavigationText(String s);
        public void onGpsOpenStatus(boolean b);
        public void onNaviInfoUpdate(String naviinfo);
        public void onNaviRouteNotify(String routeNotifyData);
        public void onCalculateRouteSuccess();
        public void onArrivedWayPoint(int wayID);
        public void onArriveDestination();
    }

    /**
     * Kept so the constructor and the no-argument ShowRouteActivity can take its application
     * context.
     */
    private Activity mContext = null;
    private AMapNavi mAMapNavi;
    /**
     * Defaults to true; it is read only when building page parameters in the no-argument and
     * start-plus-end ShowRouteActivity overloads, not by the engine.
     */
    private boolean isUseInnerVoice = true;
    /**
     * Null until setListener is called; every forwarding callback checks it, so events arriving
     * earlier are dropped.
     */
    private Listener listener = null;

    /**
     * AMapException from getInstance propagates to the caller, and in that case no listener is
     * registered.
     */
    public CCAmapNavi(Activity activity) throws com.amap.api.maps.AMapException {
        mContext = activity;
        mAMapNavi = AMapNavi.getInstance(mContext.getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.getNaviSetting().setMonitorCameraEnabled(true);
        // Sets the engine's voice directly to true regardless of isUseInnerVoice, which only feeds
        // the page parameters.
        mAMapNavi.setUseInnerVoice(true);
    }

    /**
     * Replaces any earlier listener; passing null stops all forwarding.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // 开始导航
    public void startNavi(int naviMode) {
        // naviMode goes to the engine unchanged; its meaning is defined by the SDK.
        mAMapNavi.startNavi(naviMode);
    }

    // 停止导航
    public void stopNavi() {
        mAMapNavi.stopNavi();
    }

    public void destroy() {
        // Static call that destroys the engine singleton itself rather than acting through
        // mAMapNavi.
        AMapNavi.destroy();
    }

    // 解析算路参数：起点、终点、途经点和策略
    public void calculateDriveRoute(String sParams) {
        // Start and waypoint lists stay null when their JSON arrays are empty, while the end list
        // is always a list, possibly empty.
        List<NaviLatLng> startList = null;
        List<NaviLatLng> endList = new ArrayList<NaviLatLng>();
        List<NaviLatLng> wayList = null;
        try {
            // Expected shape, e.g.
            // {"startPoints":[{"Lat":39.9,"Lng":116.4}],"endPoints":[{"Lat":39.8,"Lng":116.3}],"wayPoints":[],"strategy":0};
            // all four keys are required, and a missing one throws JSONException before the engine
            // is called.
            JSONObject jsonParams = new JSONObject(sParams);

            JSONArray startPoints = jsonParams.getJSONArray("startPoints");
            if(startPoints.length() > 0) {
                startList = new ArrayList<NaviLatLng>();
                for(int i = 0; i < startPoints.length(); ++i) {
                    JSONObject startPoint = startPoints.getJSONObject(i);
                    // Keys are case-sensitive, and NaviLatLng takes latitude first, then
                    // longitude.
                    NaviLatLng point = new NaviLatLng(startPoint.getDouble("Lat"), startPoint.getDouble("Lng"));
                    startList.add(point);
                }
            }

            JSONArray endPoints = jsonParams.getJSONArray("endPoints");
            for(int i = 0; i < endPoints.length(); ++i) {
                JSONObject endPoint = endPoints.getJSONObject(i);
                NaviLatLng point = new NaviLatLng(endPoint.getDouble("Lat"), endPoint.getDouble("Lng"));
                endList.add(point);
            }

            JSONArray wayPoints = jsonParams.getJSONArray("wayPoints");
            if(wayPoints.length() > 0) {
                wayList = new ArrayList<NaviLatLng>();
                for(int i = 0; i < wayPoints.length(); ++i) {
                    JSONObject wayPoint = wayPoints.getJSONObject(i);
                    NaviLatLng point = new NaviLatLng(wayPoint.getDouble("Lat"), wayPoint.getDouble("Lng"));
                    wayList.add(point);
                }
            }

            // The strategy integer is passed through without checking.
            int strategy = jsonParams.getInt("strategy");
            mAMapNavi.calculateDriveRoute(startList, endList, wayList, strategy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setUseInnerVoice(boolean isUseInnerVoice) {
        this.isUseInnerVoice = isUseInnerVoice;
    }

    /**
     * Opens the page with no preset points, using the application context rather than the
     * activity.
     */
    public void ShowRouteActivity() {
        // 显示规划路径页面
        AmapNaviParams params = new AmapNaviParams(null);
        params.setNeedDestroyDriveManagerInstanceWhenNaviExit(true); // 退出界面时销毁单例空单引擎
        params.setUseInnerVoice(isUseInnerVoice);

        AmapNaviPage.getInstance().showRouteActivity(
                mContext.getApplicationContext(),
                params,
                this);
    }

    /**
     * Coordinates are decimal strings parsed with Double.valueOf, so an empty or non-numeric value
     * throws NumberFormatException to the caller; arguments arrive longitude first but LatLng
     * takes latitude first. AmapPageType.valueOf throws IllegalArgumentException unless
     * amapPageType exactly names one of that enum's constants.
     */
    public void ShowRouteActivity(Context context,String StartPosLongitude,String StartPosLatitude,String StartPosName,String EndPosLongitude,String EndPosLatitude,String EndPosName,String amapPageType) {
        // 显示规划路径页面
        com.amap.api.maps.model.LatLng start = new com.amap.api.maps.model.LatLng(Double.valueOf(StartPosLatitude), Double.valueOf(StartPosLongitude));
        com.amap.api.maps.model.LatLng end = new com.amap.api.maps.model.LatLng(Double.valueOf(EndPosLatitude), Double.valueOf(EndPosLongitude));
        Poi startPoi = new Poi(StartPosName, start, "");
        Poi endPoi = new Poi(EndPosName, end, "");
        // The null second argument means the route has no waypoints.
        AmapNaviParams params = new AmapNaviParams(startPoi, null, endPoi, AmapNaviType.DRIVER, AmapPageType.valueOf(amapPageType));
        params.setNeedDestroyDriveManagerInstanceWhenNaviExit(true); // 退出界面时销毁单例空单引擎
        params.setUseInnerVoice(isUseInnerVoice);

        AmapNaviPage.getInstance().showRouteActivity(
                context,
                params,
                this);
    }

    /**
     * Destination-only variant: the start is passed as null, and unlike the other single-route
     * overloads it does not apply isUseInnerVoice to the parameters.
     */
    public void ShowRouteActivity(Context context,String EndPosLongitude,String EndPosLatitude,String EndPosName,String amapPageType) {
        // 显示规划路径页面
        com.amap.api.maps.model.LatLng end = new com.amap.api.maps.model.LatLng(Double.valueOf(EndPosLatitude), Double.valueOf(EndPosLongitude));
        Poi endPoi = new Poi(EndPosName, end, "");
        AmapNaviParams params = new AmapNaviParams(null, null, endPoi, AmapNaviType.DRIVER, AmapPageType.valueOf(amapPageType));
        params.setNeedDestroyDriveManagerInstanceWhenNaviExit(true); // 退出界面时销毁单例空单引擎

        AmapNaviPage.getInstance().showRouteActivity(
                context,
                params,
                this);
    }

    /**
     * An empty longitude or latitude marks a point as absent instead of throwing; neither the
     * destroy-on-exit flag nor isUseInnerVoice is applied in this overload.
     */
    public void ShowRouteActivity(
            Context context,
            String StartPosLongitude,String StartPosLatitude,String StartPosName,
            String WayPos1Longitude,String WayPos1Latitude,String WayPos1Name,
            String WayPos2Longitude,String WayPos2Latitude,String WayPos2Name,
            String WayPos3Longitude,String WayPos3Latitude,String WayPos3Name,
            String EndPosLongitude,String EndPosLatitude,String EndPosName,String amapPageType) {
        // 显示规划路径页面
        com.amap.api.maps.model.LatLng start = StartPosLongitude.equals("") || StartPosLatitude.equals("") ?
                null : new com.amap.api.maps.model.LatLng(Double.valueOf(StartPosLatitude), Double.valueOf(StartPosLongitude));
        // If either coordinate is empty the whole point becomes null, but a non-empty, non-numeric
        // string still throws NumberFormatException; the Poi below is built even when its LatLng
        // is null.
        com.amap.api.maps.model.LatLng end = EndPosLongitude.equals("") || EndPosLatitude.equals("") ?
                null : new com.amap.api.maps.model.LatLng(Double.valueOf(EndPosLatitude), Double.valueOf(EndPosLongitude));
        // Waypoints keep argument order and skip absent ones, e.g. with waypoint 2 empty the list
        // holds waypoints 1 and 3; it is never null, only possibly empty.
        List<Poi> poiList = new ArrayList<Poi>();
        if(!WayPos1Longitude.equals("") && !WayPos1Latitude.equals("")) {
            poiList.add(new Poi(WayPos1Name, new com.amap.api.maps.model.LatLng(Double.valueOf(WayPos1Latitude), Double.valueOf(WayPos1Longitude)), ""));
        }
        if(!WayPos2Longitude.equals("") && !WayPos2Latitude.equals("")) {
            poiList.add(new Poi(WayPos2Name, new com.amap.api.maps.model.LatLng(Double.valueOf(WayPos2Latitude), Double.valueOf(WayPos2Longitude)), ""));
        }
        if(!WayPos3Longitude.equals("") && !WayPos3Latitude.equals("")) {
            poiList.add(new Poi(WayPos3Name, new com.amap.api.maps.model.LatLng(Double.valueOf(WayPos3Latitude), Double.valueOf(WayPos3Longitude)), ""));
        }
        Poi startPoi = new Poi(StartPosName, start, "");
        Poi endPoi = new Poi(EndPosName, end, "");
        AmapNaviParams params = new AmapNaviParams(startPoi, poiList, endPoi, AmapNaviType.DRIVER, AmapPageType.valueOf(amapPageType));

        AmapNaviPage.getInstance().showRouteActivity(
                context,
                params,
                this);
    }

    /**
     * Closes the route page opened through AmapNaviPage.
     */
    public void exitRouteActivity() {
        AmapNaviPage.getInstance().exitRouteActivity();
    }

    /**
     * The engine and page callbacks from here on are required by the two interfaces. Those that a
     * Listener method names pass their event on when a listener is set; the others are empty.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void onInitNaviFailure() {
        if (listener != null) listener.onInitNaviFailure();

    }

    @Override
    public void onGetNavigationText(String s) {
        if (listener != null) listener.onGetNavigationText(s);

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    /**
     * Page-side arrival; the boolean is dropped and the same Listener method as the engine-side
     * onArriveDestination is called.
     */
    @Override
    public void onArriveDestination(boolean b) {
        if (listener != null) listener.onArriveDestination();

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    /**
     * All three custom-view hooks return null, so no custom view is supplied to the page.
     */
    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    /**
     * The waypoint id is passed through exactly as the engine reports it.
     */
    @Override
    public void onArrivedWayPoint(int wayID) {
        if (listener != null) listener.onArrivedWayPoint(wayID);

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
        if (listener != null) listener.onGpsOpenStatus(enabled);

    }

    /**
     * Returns before building anything when there is no listener or no info object.
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo navigationInfo) {
        if (listener == null || navigationInfo == null) return;
        JSONObject json = new JSONObject();
        try {
            // Each getter becomes one key; e.g. a remaining distance of 1200 yields
            // "pathRetainDistance":1200 in the text, and a null road name leaves its key out,
            // since JSONObject.put removes a key given null.
            json.put("pathId", navigationInfo.getPathId());
            json.put("naviType", navigationInfo.getNaviType());
            json.put("currentRoadName", navigationInfo.getCurrentRoadName());
            json.put("nextRoadName", navigationInfo.getNextRoadName());
            json.put("iconType", navigationInfo.getIconType());
            json.put("pathRetainDistance", navigationInfo.getPathRetainDistance());
            json.put("pathRetainTime", navigationInfo.getPathRetainTime());
            json.put("curStepRetainDistance", navigationInfo.getCurStepRetainDistance());
            json.put("curStepRetainTime", navigationInfo.getCurStepRetainTime());
            json.put("curStep", navigationInfo.getCurStep());
            json.put("curLink", navigationInfo.getCurLink());
            json.put("curPoint", navigationInfo.getCurPoint());
            json.put("currentSpeed", navigationInfo.getCurrentSpeed());
            json.put("routeRemainLightCount", navigationInfo.getRouteRemainLightCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if a put threw partway, in which case the text holds only the keys added
        // before the failure.
        listener.onNaviInfoUpdate(json.toString());

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onInitNaviSuccess() {
        if (listener != null) listener.onInitNaviSuccess();

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArriveDestination() {
        if (listener != null) listener.onArriveDestination();

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    /**
     * Only this variant forwards route success, and the route ids in the array are dropped; the
     * AMapCalcRouteResult variant below is empty.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        if (listener != null) listener.onCalculateRouteSuccess();

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    /**
     * Same pattern as onNaviInfoUpdate: skipped without a listener or data, and any keys put
     * before a JSONException are still sent.
     */
    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
        if (listener == null || aMapNaviRouteNotifyData == null) return;
        JSONObject json = new JSONObject();
        try {
            json.put("notifyType", aMapNaviRouteNotifyData.getNotifyType());
            json.put("success", aMapNaviRouteNotifyData.isSuccess());
            json.put("distance", aMapNaviRouteNotifyData.getDistance());
            json.put("latitude", aMapNaviRouteNotifyData.getLatitude());
            json.put("longitude", aMapNaviRouteNotifyData.getLongitude());
            json.put("roadName", aMapNaviRouteNotifyData.getRoadName());
            json.put("reason", aMapNaviRouteNotifyData.getReason());
            json.put("subTitle", aMapNaviRouteNotifyData.getSubTitle());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.onNaviRouteNotify(json.toString());

    }

    /**
     * Only the single-argument onGetNavigationText forwards text to the Listener; this
     * two-argument variant does nothing.
     */
    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    public void onStopSpeaking() {

    }
}
