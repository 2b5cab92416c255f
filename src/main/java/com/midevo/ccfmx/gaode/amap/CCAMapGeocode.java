/*
 * Runs blocking AMap geocoding. The constructor records privacy consent and builds one
 * GeocodeSearch; getFromLocation turns a point into an address, and getFromLocationName turns a
 * name and city into candidate addresses. Both take a JSON string of parameters and return a JSON
 * string, and each waits for its search call to return, so the listener callbacks stay empty.
 */
package com.midevo.ccfmx.gaode.amap;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CCAMapGeocode implements GeocodeSearch.OnGeocodeSearchListener {
	private Context context = null;
	private GeocodeSearch geocoderSearch = null;
	public CCAMapGeocode(Context context) throws AMapException {
       this.context = context;
       // Privacy notice and consent are set for the services SDK before GeocodeSearch is
       // constructed; the constructor passes on any AMapException.
       ServiceSettings.updatePrivacyShow(context,true,true);
       ServiceSettings.updatePrivacyAgree(context,true);
       this.geocoderSearch = new GeocodeSearch(this.context);
       this.geocoderSearch.setOnGeocodeSearchListener(this);
	}

	public String getFromLocation(String params) throws JSONException, AMapException {
		JSONObject paramsJson = new JSONObject(params);
		// Lower-cased so any letter case of GeocodeSearch.AMAP or GeocodeSearch.GPS is accepted.
		// params must also hold lat, lng and radius, or JSONException is thrown.
		String latLonType = paramsJson.getString("latLonType").toLowerCase();
		double lat = paramsJson.getDouble("lat");
		double lng = paramsJson.getDouble("lng");
		float radius = (float)paramsJson.getDouble("radius");

		LatLonPoint latLonPoint = new LatLonPoint(lat,lng);
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, radius, latLonType);
      	// This call blocks and throws AMapException on failure; the result supplies both the
      	// formatted address and its full toString text.
      	RegeocodeAddress regeocodeAddress = geocoderSearch.getFromLocation(query);
      	JSONObject result = new JSONObject();
		result.put("formatAddress", regeocodeAddress.getFormatAddress());
       	result.put("resultString", regeocodeAddress.toString());
        return result.toString();
	}

	public String getFromLocationName(String params) throws JSONException, AMapException {
		JSONObject paramsJson = new JSONObject(params);
		String locationName = paramsJson.getString("locationName");
		String city = paramsJson.getString("city");

		GeocodeQuery query = new GeocodeQuery(locationName, city);
		// All matches come back as one list, serialised only through its toString under
		// resultString.
		List<GeocodeAddress> geocodeAddress = geocoderSearch.getFromLocationName(query);
		JSONObject result = new JSONObject();
		result.put("resultString", geocodeAddress.toString());
		return result.toString();
	}

	/**
	 * Empty: results come from the return values of the blocking calls, not from these callbacks.
	 */
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

	}

	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

	}
}
