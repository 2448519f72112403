/*
 * Combines one order's common data with its linked parts. It holds ids for the order, the
 * publishing user and the serving user, a numeric type and a text rawtype, a publish time,
 * coordinates, a serve price, the payment still due, status and completion codes, and a comment
 * flag. It also holds references to a PubUser, a ServeUser and a Model. The model field is typed
 * as the interface, so it can hold any Model bean, such as Model_Transfer or Model_Queue. All
 * accessors store and return values without checks.
 */
package com.lantavex.sspaotui.dao.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class's
 * structure, and adding or removing a field changes that value.
 */
public class OrderDetail implements Serializable {

    private String detail;
    private String rawtype;
    private int complete_code;
    private int id;
    private int pub_userid;
    private int serve_userid;
    private int type;
    private String pubtime;
    private double latitude;
    private double longitude;
    /**
     * A double, so it keeps fractional amounts such as 12.5.
     */
    private double serve_price;//酬劳
    /**
     * An int, unlike serve_price, so it cannot hold a fraction. Casting 12.5 with (int) stores 12,
     * because the cast truncates toward zero.
     */
    private int surplus_payment;//剩余还要支付的酬劳
    private int status;
    private int is_comment;
    /**
     * These accessors sit above the fields they expose; pubUser and serveUser are declared just
     * below.
     */
    public PubUser getPubUser() {
        return pubUser;
    }
    public void setPubUser(PubUser pubUser) {
        this.pubUser = pubUser;
    }
    public ServeUser getServeUser() {
        return serveUser;
    }
    public void setServeUser(ServeUser serveUser) {
        this.serveUser = serveUser;
    }
    /**
     * Serializing an OrderDetail also writes the objects in pubUser, serveUser and model. Whatever
     * they hold at that moment must be serializable, or writeObject throws
     * NotSerializableException.
     */
    private PubUser pubUser;
    private ServeUser serveUser;
    /**
     * Typed as Model, so after getModel a caller must check the runtime class before casting to a
     * specific bean such as Model_Shuntake.
     */
    private Model model;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getRawtype() {
        return rawtype;
    }

    public void setRawtype(String rawtype) {
        this.rawtype = rawtype;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPub_userid() {
        return pub_userid;
    }

    public void setPub_userid(int pub_userid) {
        this.pub_userid = pub_userid;
    }

    public int getServe_userid() {
        return serve_userid;
    }

    public void setServe_userid(int serve_userid) {
        this.serve_userid = serve_userid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getServe_price() {
        return serve_price;
    }

    public void setServe_price(double serve_price) {
        this.serve_price = serve_price;
    }

    public int getSurplus_payment() {
        return surplus_payment;
    }

    public void setSurplus_payment(int surplus_payment) {
        this.surplus_payment = surplus_payment;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getComplete_code() {
        return complete_code;
    }

    public void setComplete_code(int complete_code) {
        this.complete_code = complete_code;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }
}
