/*
 * Holds the details of one kind of order as a serializable Model bean built around two places. The
 * first is described by location_getgoods and the second by location_deliver, and each is a text
 * field plus a longitude and a latitude. It also stores two times as text, a "from" and a "to"
 * name/phone pair, a goods title, description and worth, a status and a theme. Every field has an
 * unchecked getter/setter pair, and toString prints them all.
 */
package com.lantavex.sspaotui.dao.bean;

import java.io.Serializable;

public class Model_Shuntake implements Serializable, Model {
    /**
     * Serialization compatibility depends on this constant staying the same; altering it makes
     * previously written objects fail to load.
     */
    private static final long serialVersionUID = 1022531345893514237L;
    private int status;
    private String goods_title;
    /**
     * Both times are plain Strings, and no parsing or ordering check links get_goods_time to
     * deliver_time.
     */
    private String get_goods_time;
    private String location_getgoods;
    /**
     * For both places the longitude field is declared before the latitude field, and its getter
     * and its place in toString follow the same order. The other Model beans list latitude first,
     * so callers should pair values by name, not by position.
     */
    private double location_getgoods_longitude;
    private double location_getgoods_latitude;
    private String location_deliver;
    private double location_deliver_longitude;
    private double location_deliver_latitude;
    private String deliver_time;
    private String goods_from_name;
    /**
     * The goods_from pair and the goods_to pair are independent fields; setting one pair never
     * fills or clears the other.
     */
    private String goods_from_phone;
    private String goods_to_name;
    private String goods_to_phone;
    private String goods_description;
    /**
     * Stored as a double exactly as passed in; setGoods_worth does no rounding or sign check, so a
     * negative amount is kept.
     */
    private double goods_worth;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    private String theme;

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGet_goods_time() {
        return get_goods_time;
    }

    public void setGet_goods_time(String get_goods_time) {
        this.get_goods_time = get_goods_time;
    }

    public String getLocation_getgoods() {
        return location_getgoods;
    }

    public void setLocation_getgoods(String location_getgoods) {
        this.location_getgoods = location_getgoods;
    }

    public double getLocation_getgoods_longitude() {
        return location_getgoods_longitude;
    }

    public void setLocation_getgoods_longitude(double location_getgoods_longitude) {
        this.location_getgoods_longitude = location_getgoods_longitude;
    }

    public double getLocation_getgoods_latitude() {
        return location_getgoods_latitude;
    }

    public void setLocation_getgoods_latitude(double location_getgoods_latitude) {
        this.location_getgoods_latitude = location_getgoods_latitude;
    }

    public String getLocation_deliver() {
        return location_deliver;
    }

    public void setLocation_deliver(String location_deliver) {
        this.location_deliver = location_deliver;
    }

    public double getLocation_deliver_longitude() {
        return location_deliver_longitude;
    }

    public void setLocation_deliver_longitude(double location_deliver_longitude) {
        this.location_deliver_longitude = location_deliver_longitude;
    }

    public double getLocation_deliver_latitude() {
        return location_deliver_latitude;
    }

    public void setLocation_deliver_latitude(double location_deliver_latitude) {
        this.location_deliver_latitude = location_deliver_latitude;
    }

    public String getDeliver_time() {
        return deliver_time;
    }

    public void setDeliver_time(String deliver_time) {
        this.deliver_time = deliver_time;
    }

    public String getGoods_from_name() {
        return goods_from_name;
    }

    public void setGoods_from_name(String goods_from_name) {
        this.goods_from_name = goods_from_name;
    }

    public String getGoods_from_phone() {
        return goods_from_phone;
    }

    public void setGoods_from_phone(String goods_from_phone) {
        this.goods_from_phone = goods_from_phone;
    }

    public String getGoods_to_name() {
        return goods_to_name;
    }

    public void setGoods_to_name(String goods_to_name) {
        this.goods_to_name = goods_to_name;
    }

    public String getGoods_to_phone() {
        return goods_to_phone;
    }

    public void setGoods_to_phone(String goods_to_phone) {
        this.goods_to_phone = goods_to_phone;
    }

    public String getGoods_description() {
        return goods_description;
    }

    public void setGoods_description(String goods_description) {
        this.goods_description = goods_description;
    }

    public double getGoods_worth() {
        return goods_worth;
    }

    public void setGoods_worth(double goods_worth) {
        this.goods_worth = goods_worth;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Prints the seventeen fields in declaration order, longitude before latitude for each place.
     * A new object gives goods_title='null', location_getgoods_longitude=0.0, goods_worth=0.0 and,
     * last, theme='null'.
     */
    @Override
    public String toString() {
        return "Model_Shuntake{" +
                "status=" + status +
                ", goods_title='" + goods_title + '\'' +
                ", get_goods_time='" + get_goods_time + '\'' +
                ", location_getgoods='" + location_getgoods + '\'' +
                ", location_getgoods_longitude=" + location_getgoods_longitude +
                ", location_getgoods_latitude=" + location_getgoods_latitude +
                ", location_deliver='" + location_deliver + '\'' +
                ", location_deliver_longitude=" + location_deliver_longitude +
                ", location_deliver_latitude=" + location_deliver_latitude +
                ", deliver_time='" + deliver_time + '\'' +
                ", goods_from_name='" + goods_from_name + '\'' +
                ", goods_from_phone='" + goods_from_phone + '\'' +
                ", goods_to_name='" + goods_to_name + '\'' +
                ", goods_to_phone='" + goods_to_phone + '\'' +
                ", goods_description='" + goods_description + '\'' +
                ", goods_worth=" + goods_worth +
                ", theme='" + theme + '\'' +
                '}';
    }
}
