/*
 * Converts a latitude and longitude given in a named coordinate system through the maps
 * CoordinateConverter, taking and returning JSON strings.
 */
package com.midevo.ccfmx.gaode.amap;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

public class CCAMapCoordinateConverter {
	public static String doConvert(Context context, String params) throws JSONException {
		// params needs coordType, lat and lng; a missing key or a non-number makes getString or
		// getDouble throw JSONException.
		JSONObject paramsJson = new JSONObject(params);
		String coordType = paramsJson.getString("coordType");
		double lat = paramsJson.getDouble("lat");
		double lng = paramsJson.getDouble("lng");
		CoordinateConverter converter  = new CoordinateConverter(context);
		LatLng sourceLatLng = new LatLng(lat,lng);
        // coordType is compared case-sensitively with CoordType names; an unmatched value such as
        // "gps" or "WGS84" keeps this GPS default rather than failing.
        CoordinateConverter.CoordType _coordType = CoordinateConverter.CoordType.GPS;
		if(coordType.equals(CoordinateConverter.CoordType.ALIYUN.name())) {
            _coordType = CoordinateConverter.CoordType.ALIYUN;
        }
        else if(coordType.equals(CoordinateConverter.CoordType.BAIDU.name())) {
            _coordType = CoordinateConverter.CoordType.BAIDU;
        }
        else if(coordType.equals(CoordinateConverter.CoordType.GOOGLE.name())) {
            _coordType = CoordinateConverter.CoordType.GOOGLE;
        }
        else if(coordType.equals(CoordinateConverter.CoordType.GPS.name())) {
            _coordType = CoordinateConverter.CoordType.GPS;
        }
        else if(coordType.equals(CoordinateConverter.CoordType.MAPABC.name())) {
            _coordType = CoordinateConverter.CoordType.MAPABC;
        }
        else if(coordType.equals(CoordinateConverter.CoordType.MAPBAR.name())) {
            _coordType = CoordinateConverter.CoordType.MAPBAR;
        }
        else if(coordType.equals(CoordinateConverter.CoordType.SOSOMAP.name())) {
            _coordType = CoordinateConverter.CoordType.SOSOMAP;
        }

        // Source type and point are set first, then convert returns the converted point, whose
        // latitude and longitude become the lat and lng keys of the result.
        converter.from(_coordType);
		converter.coord(sourceLatLng);
		LatLng desLatLng = converter.convert();
		JSONObject result = new JSONObject();
		result.put("lat", desLatLng.latitude);
		result.put("lng", desLatLng.longitude);
		return result.toString();
	}
}
