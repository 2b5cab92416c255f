/*
 * A MapView that also tracks the device location with the Tencent location SDK. Setup builds a
 * location request with GPS and indoor mode on, and shows a toast if neither the GPS nor the
 * network provider is enabled. Callers tune the request with the setters, then call
 * requestLocationUpdates or requestSingleFreshLocation. Each fix arrives in onLocationChanged on
 * the main looper. That method places and moves a marker and an accuracy circle, then forwards the
 * fix's fields to the optional Listener. onDestroy stops the updates.
 */
package com.midevo.ccfmx.tencent.map;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;
import android.widget.Toast;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.CameraUpdate;
import com.tencent.tencentmap.mapsdk.map.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

public class CCTencentMapView extends MapView implements TencentLocationListener {

	private Context mContext = null;
	/**
	 * Always this view, so mapView.getMap() is this view's own map.
	 */
	private MapView mapView = null;
	private TencentMap tencentMap;
	private TencentLocationManager locationManager = null;
	private TencentLocationRequest locationRequest = null;
	
	private Marker  myLocation;
	private Circle  accuracy;
	                       	
	private Listener listener = null;
	
	public CCTencentMapView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	protected void init(){
		mapView = this;
		locationManager = TencentLocationManager.getInstance(mContext);
		locationManager.setCoordinateType(1);
		locationRequest = TencentLocationRequest.create();
		locationRequest.setAllowGPS(true);
		locationRequest.setIndoorLocationMode(true);
		
		// The toast is only a warning: setup carries on and the map is still obtained.
		if(!isLocalServiceEnable()){
			Toast.makeText(mContext, "未开启位置信息!", Toast.LENGTH_SHORT).show();
		}
		
		tencentMap = mapView.getMap();
	}
	
	/**
	 * True if either provider is on. For example, with GPS off and network on, the result is true.
	 */
	public boolean isLocalServiceEnable() {
		LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		boolean gps=locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network=locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		return gps || network;
	}
	
	public void setZoom(int level){
		tencentMap.setZoom(level);
	}

	public void setSatelliteEnabled(boolean enabled) {
		tencentMap.setSatelliteEnabled(enabled);
	}

	public void setTrafficEnabled(boolean enabled) {
		tencentMap.setTrafficEnabled(enabled);
	}
	
	/**
	 * The interval, GPS and indoor settings apply only to requestLocationUpdates, since the single
	 * fresh request passes no request object.
	 */
	public void setInterval(int interval) {
		locationRequest.setInterval(interval);
	}
	
	public void setAllowGPS(boolean yes) {
		locationRequest.setAllowGPS(yes);
	}
	
	public void setIndoorLocationMode(boolean open){
		locationRequest.setIndoorLocationMode(open);
	}
	
	public void setMyLocationEnabled(boolean yes){
		tencentMap.setMyLocationEnabled(yes);
	}
	
	/**
	 * Returns -1 without calling the SDK when both providers are off; otherwise returns the SDK's
	 * code.
	 */
	public int requestSingleFreshLocation() {
		int error = -1;
		if (isLocalServiceEnable()) {
			// Callbacks are posted on the main looper, so onLocationChanged can show toasts and
			// change map objects directly.
			error = locationManager.requestSingleFreshLocation(null, this, mContext.getMainLooper());
		}
		return error;
	}
	
	public int requestLocationUpdates() {
		int error = -1;
		if (isLocalServiceEnable()) {
			error = locationManager.requestLocationUpdates(locationRequest, this, mContext.getMainLooper());
			// Codes 0 to 3 are logged with their meaning; -1 and any other code are returned
			// without a log entry.
			switch (error) {
				case 0:
					Log.e("location", "成功注册监听器");
					break;
				case 1:
					Log.e("location", "设备缺少使用腾讯定位服务需要的基本条件");
					break;
				case 2:
					Log.e("location", "manifest 中配置的 key 不正确");
					break;
				case 3:
					Log.e("location", "自动加载libtencentloc.so失败");
					break;
			}
		}
		return error;
	}

	public void removeUpdates() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}
	
	/**
	 * onPause, onResume and onStop do nothing here; only onDestroy has an effect.
	 */
	public void onPause() {

    }

    public void onResume() {
    	
    }

    public void onStop() {
    	
    }

    /**
     * Stops location callbacks to this view so fixes stop arriving after the host is destroyed.
     */
    public void onDestroy() {
    	removeUpdates();
    }

	/**
	 * 手机位置发生变动
	 */
    @Override
	public void onLocationChanged(TencentLocation location, int error, String reason) {
		if (error == TencentLocation.ERROR_OK) {
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			// Only the first successful fix moves the camera, to zoom level 17, and adds the
			// marker. Later fixes leave the camera where the user put it.
			if(myLocation == null){
				CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,17f));
				tencentMap.moveCamera(cameraUpdate);
				myLocation = tencentMap.addMarker(new MarkerOptions().position(latLng).anchor(0.5f, 0.5f));
		    }
		    // The circle is created once, then has its center and radius updated on each fix.
		    if (accuracy == null) {
		    	accuracy = tencentMap.addCircle(new CircleOptions()
		                .center(latLng)
		                .radius(location.getAccuracy())
		                .fillColor(0x440000ff)
		                .strokeWidth(0f));
		    }
		    
			// Runs for every successful fix, including the first, so the marker and circle always
			// show the latest position and accuracy.
			myLocation.setPosition(latLng);
			accuracy.setCenter(latLng);
			accuracy.setRadius(location.getAccuracy());	
		}else {
			// On an error the map objects are left as they were, and the reason is shown and
			// logged.
			Toast.makeText(mContext, "location failed:" + reason, Toast.LENGTH_SHORT).show();
		    Log.e("location", "location failed:" + reason);
		}
		
		// Fires for both successful and failed fixes whenever location is non-null; the listener
		// tells them apart by the error argument.
		if(listener != null && location != null){
			listener.onLocationChangedCallback(
					error, 
					reason, 
					location.toString(),
					location.getProvider(), 
					location.getName(), 
					location.getAddress(), 
					location.getNation(), 
					location.getProvince(),
					location.getCityCode(), 
					location.getCityPhoneCode(), 
					location.getCity(), 
					location.getDistrict(), 
					location.getStreetNo(), 
					location.getStreet(), 
					location.getTown(), 
					location.getVillage(),	
					location.getAreaStat(),
					location.getLongitude(),
					location.getLatitude(),
					location.getAltitude(),
					location.getSpeed(),
					location.getBearing(),
					location.getAccuracy(),
					location.getGPSRssi());
		}
	}

	/**
	 * Status codes 0 to 5 are turned into text for the log only; any other code logs an empty
	 * text, and nothing else changes.
	 */
	@Override
	public void onStatusUpdate(String name, int status, String desc) {
		String statusText = "";
		switch (status) {
		case 0:
			statusText = "模块关闭";
			break;
		case 1:
			statusText = "模块开启";
			break;
		case 2:
			statusText = "权限被禁止";
			break;
		case 3:
			statusText = "GPS可用，代表GPS开关打开，且搜星定位成功";
			break;	
		case 4:
			statusText = "GPS不可用，可能 gps 权限被禁止或无法成功搜星";
			break;
		case 5:
			statusText = "位置信息开关关闭，在android M系统中，此时禁止进行wifi扫描";
			break;	
		}
		Log.e("location", "location status:" + name + ", " + status + " " + statusText);
	}
	
	/**
	 * Replaces any earlier listener; null stops forwarding fixes.
	 */
	public void setListener(Listener listener){
		this.listener = listener;
	}

	/**
	 * Receives each fix as flat fields, with alldata holding location.toString() and the error and
	 * reason passed through from the SDK.
	 */
	public interface Listener {
		void onLocationChangedCallback(
				int 	error, 
				String 	reason,
				String 	alldata,
				String 	provider,       //定位来源
				String 	name,           //POI的名字
				String 	address,        //地址描述
				String 	nation,         //国家
				String 	province,       //省份
				String 	cityCode,       //城市区号
				String 	cityPhoneCode,  //城市电话区号
				String 	city,           //城市
				String 	district,       //区
				String 	streetNo,       //门牌号
				String 	street,         //街道
				String 	town,           //乡镇
				String 	village,        //村庄
				int 	areaStat,       //区域状态
				double 	longitude,      //经度
				double 	latitude,       //纬度
				double 	altitude,       //海拔
				float 	speed,          //速度
				float 	bearing,        //方向
				float	accuracy, 
				int 	gpsRssi);
	}
}
