/*
 * Not a class of the Baidu SDK: the place table the geocoding and suggestion stand-ins
 * (GeoCoder, SuggestionSearch) search, in place of Baidu's search server. It is read once from
 * places.csv beside this class on the class path: one place a line,
 * name,address,city,district,latitude,longitude (Baidu coordinates, bd09ll), after a header line.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceTable {

    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final String district;
        public final LatLng location;

        Place(String name, String address, String city, String district, LatLng location) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.district = district;
            this.location = location;
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = location;
            return info;
        }
    }

    private static List<Place> places;

    /** The places of a city ("杭州" or "杭州市"); an empty city means every place. */
    public static List<Place> inCity(String city) {
        List<Place> result = new ArrayList<Place>();
        for (Place place : all()) {
            if (city.isEmpty() || place.city.contains(city) || city.contains(place.city)) {
                result.add(place);
            }
        }
        return result;
    }

    private static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<Place>();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        PlaceTable.class.getResourceAsStream("places.csv"), "UTF-8"));
                try {
                    reader.readLine();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.trim().isEmpty()) {
                            continue;
                        }
                        String[] f = line.split(",");
                        list.add(new Place(f[0], f[1], f[2], f[3], new LatLng(
                                Double.parseDouble(f[4]), Double.parseDouble(f[5]))));
                    }
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("places.csv", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }
}
