/*
 * Wraps the AMap location client to deliver continuous position updates. The constructor records
 * privacy consent, builds a client with a high-accuracy, one-second option set and attaches an
 * internal listener. Each successful fix is unpacked into plain values and passed to one
 * registered callback, while failures are only logged. Callers start and stop updates on the
 * client created at construction and release it with destroyLocation, after which start and stop
 * can no longer be used.
 */
package com.midevo.ccfmx;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.ServiceSettings;
import com.midevo.ccfmx.commlib.SdkUtils;
import com.midevo.ccfmx.gaode.amap.Listener;

public class CCAMap {
  /**
   * Null until a caller registers one, so successful fixes that arrive before registration are
   * dropped.
   */
  private Listener.LocationChangedCallbackListener locationChangedCallbackListener=null;

  /**
   * Can be replaced at any time; passing null stops delivery of later fixes.
   */
  public void SetLocationChangedCallbackListener(Listener.LocationChangedCallbackListener value) {
    locationChangedCallbackListener = value;
  }

  private android.content.Context context = null;
  private AMapLocationClient locationClient = null;
  private AMapLocationClientOption locationOption = null;
  /**
   * The single option instance: getDefaultOption mutates and returns it, so locationOption ends up
   * referring to this same object.
   */
  private AMapLocationClientOption mOption  = new AMapLocationClientOption();

  public CCAMap(android.content.Context context) {
      this.context = context;
      // Exceptions from initLocation are printed and swallowed, so construction always returns,
      // but locationClient stays null if initialisation failed.
      try {
          initLocation(context);
      }
      catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * Continuous updates every 1000 ms with a 30000 ms network timeout, GPS first, with address
   * lookup and caching. The HTTPS protocol setter is static, so it applies to every location
   * client in the process.
   */
  private AMapLocationClientOption getDefaultOption(){
      // 高精度定位模式
      mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
      // 设置GPS优先
      mOption.setGpsFirst(true);
      // 设置网络请求超时时间为30秒
      mOption.setHttpTimeOut(30000);
      // 设置定位间隔为1秒
      mOption.setInterval(1000);
      // 设置返回逆地址信息
      mOption.setNeedAddress(true);
      // 设置为持续定位
      mOption.setOnceLocation(false);
      // 不等待设备wifi刷新
      mOption.setOnceLocationLatest(false);
      // 设置网络请求的协议为HTTPS
      AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
      // 设置使用传感器
      mOption.setSensorEnable(true);
      // 设置开启wifi扫描
      mOption.setWifiScan(true);
      // 设置使用缓存定位
      mOption.setLocationCacheEnable(true);
      return mOption;
  }

  /**
   * Maps GPS status codes 0 to 4 to a display string; any other code returns the initial value.
   */
  private String getGPSStatusString(int statusCode){
      String str ="";
      switch (statusCode){
          case 0:
              str ="";
              break;
          case 1:
              str ="";
              break;
          case 2:
              str ="";
              break;
          case 3:
              str ="";
              break;
          case 4:
              str ="";
              break;
      }
      return  str;
  }

  private AMapLocationListener locationListener = new AMapLocationListener() {
      @Override
      public void onLocationChanged(AMapLocation amapLocation) {
          // If amapLocation is null, these defaults are kept and the else branch below runs.
          int ErrorCode = 0;
          String ErrorInfo = null;
          String LocationDetail =null;
          if (amapLocation != null) {
              ErrorCode=amapLocation.getErrorCode();
              ErrorInfo=amapLocation.getErrorInfo();
              LocationDetail=amapLocation.getLocationDetail();
          }
          // A fix counts as successful only with error code 0; without a registered callback it is
          // silently discarded.
          if (amapLocation != null && amapLocation.getErrorCode() == 0){
              if (locationChangedCallbackListener != null) {
                  int LocationType = amapLocation.getLocationType();
                  double Longitude = amapLocation.getLongitude();
                  double Latitude = amapLocation.getLatitude();
                  double Altitude = amapLocation.getAltitude();
                  float Accuracy = amapLocation.getAccuracy();
                  String Provider = amapLocation.getProvider();
                  float Speed = amapLocation.getSpeed();
                  float Bearing = amapLocation.getBearing();
                  int Satellites = amapLocation.getSatellites();
                  String Country = amapLocation.getCountry();
                  String Province = amapLocation.getProvince();
                  String City = amapLocation.getCity();
                  String CityCode = amapLocation.getCityCode();
                  String District = amapLocation.getDistrict();
                  String AdCode =amapLocation.getAdCode();
                  String Address = amapLocation.getAddress();
                  String PoiName =amapLocation.getPoiName();
                  // Converts the fix time in milliseconds to text through SdkUtils.formatUTC.
                  String LocationTime= SdkUtils.formatUTC(amapLocation.getTime(), "");
                  boolean isWifiAble =amapLocation.getLocationQualityReport().isWifiAble();
                  String wifiStatus = amapLocation.getLocationQualityReport().isWifiAble() ? "" : "";
                  int GPSStatus = amapLocation.getLocationQualityReport().getGPSStatus();
                  String GPSStatusString =getGPSStatusString(amapLocation.getLocationQualityReport().getGPSStatus());
                  locationChangedCallbackListener.OnLocationChangedCallback(ErrorCode,ErrorInfo,LocationDetail,LocationType,Longitude,Latitude,Altitude,Accuracy,Provider,Speed,Bearing,Satellites,Country,Province,City,CityCode,District,AdCode,Address,PoiName,LocationTime, isWifiAble,wifiStatus,GPSStatus,GPSStatusString);
              }
          }else {
              // 定位失败时，记录错误码和错误信息
              String errText = ""+ErrorCode+""+ErrorInfo;
              Log.e("",errText);
          }
      }
  };

  private void initLocation(android.content.Context context) throws Exception {
      // Consent is recorded for both the search services and the location SDK before the client is
      // constructed.
      ServiceSettings.updatePrivacyShow(context,true,true);
      ServiceSettings.updatePrivacyAgree(context,true);
      AMapLocationClient.updatePrivacyShow(context,true,true);
      AMapLocationClient.updatePrivacyAgree(context,true);
      locationClient = new AMapLocationClient(context);
      locationOption = getDefaultOption();
      // The option and the listener are set before any start, so the first fix already uses them.
      locationClient.setLocationOption(locationOption);
      locationClient.setLocationListener(locationListener);
  }

  /**
   * Requires a non-null client, meaning initialisation succeeded and destroyLocation has not been
   * called.
   */
  public void startLocation(){
      //启动定位
      locationClient.startLocation();
  }

  public void stopLocation(){
      //停止定位
      locationClient.stopLocation();
  }

  /**
   * The null check makes repeated calls do nothing. A new CCAMap is needed to locate again.
   */
  public void destroyLocation(){
      if (null != locationClient) {
          locationClient.onDestroy();
          locationClient = null;
          locationOption = null;
      }
  }


}
