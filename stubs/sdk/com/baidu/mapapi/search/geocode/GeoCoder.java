/*
 * Stand-in for the Baidu search SDK's GeoCoder. Baidu's geocoding server can't be had, so it
 * searches the place table shipped beside the search stand-ins (core/places.csv):
 * - geocode: within the option's city, the place whose address or name is the text, else the
 *   one whose address or name the text contains (the longest such), else the first whose
 *   address or name contains the text; its position is the answer.
 * - reverseGeoCode: the places within 5 km of the point, nearest first (at most 10).
 * The answer reaches the listener on the main thread after the call returns; no match answers
 * error RESULT_NOT_FOUND. After destroy() no answer is delivered.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {

    private static final double NEARBY_METERS = 5000;
    private static final int MAX_POIS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        String text = option.address.trim();
        PlaceTable.Place best = null;
        int bestRank = 0;
        for (PlaceTable.Place place : PlaceTable.inCity(option.city)) {
            int rank = Math.max(rank(text, place.address), rank(text, place.name));
            if (rank > bestRank) {
                best = place;
                bestRank = rank;
            }
        }
        final GeoCodeResult result = new GeoCodeResult();
        if (best == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.location = best.location;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** How well a place's address or name fits the text: 0 not at all. */
    private static int rank(String text, String value) {
        if (text.equals(value)) {
            return 1000;
        }
        if (text.contains(value)) {
            return 100 + value.length();
        }
        if (!text.isEmpty() && value.contains(text)) {
            return 1;
        }
        return 0;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        List<PlaceTable.Place> near = new ArrayList<PlaceTable.Place>();
        for (PlaceTable.Place place : PlaceTable.inCity("")) {
            if (DistanceUtil.getDistance(point, place.location) <= NEARBY_METERS) {
                near.add(place);
            }
        }
        Collections.sort(near, new Comparator<PlaceTable.Place>() {
            @Override
            public int compare(PlaceTable.Place a, PlaceTable.Place b) {
                return Double.compare(DistanceUtil.getDistance(point, a.location),
                        DistanceUtil.getDistance(point, b.location));
            }
        });
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = point;
        if (near.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.poiList = new ArrayList<PoiInfo>();
            for (PlaceTable.Place place : near.subList(0, Math.min(MAX_POIS, near.size()))) {
                result.poiList.add(place.toPoiInfo());
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
