// Stand-in for the Baidu Map SDK's GeoCodeResult (never produced here).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
