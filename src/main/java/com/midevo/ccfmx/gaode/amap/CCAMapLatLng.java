/*
 * Navigation-search point with getLat and getLng shorthands that return the inherited latitude and
 * longitude.
 */
package com.midevo.ccfmx.gaode.amap;

import com.amap.api.navi.model.search.LatLonPoint;

public class CCAMapLatLng extends LatLonPoint {
	public CCAMapLatLng(double Lat, double Lng) {
		super(Lat, Lng);
	}
	
	public double getLat() {
		return super.getLatitude();
	}
	
	public double getLng() {
		return super.getLongitude();
	}
}
