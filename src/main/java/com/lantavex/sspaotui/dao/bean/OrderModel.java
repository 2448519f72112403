/*
 * Carries the summary of one order in public fields: id, status, distance, publish time, theme,
 * the publisher's id, name, audit state and avatar URLs, coordinates, price and type. It adds a
 * private model_Type string and a public Model reference for the type-specific details. Callers
 * can write the public fields directly or use the accessors. toString prints everything, including
 * the nested model.
 */
package com.lantavex.sspaotui.dao.bean;

import java.io.Serializable;

public class OrderModel implements Serializable {
    private static final long serialVersionUID = 1769439806155293907L;
    public int id;//订单ID
    public int status;//订单状态
    public double distance;
    public String pubtime;
    public String theme;//标题
    public int pub_userid;//发布者的UID
    public String name;//发布者的名字
    public int audit;//发布者的审核状态
    public double latitude;
    public double longitude;
    /**
     * The explicit 0.0 equals the default for a double, so every constructor starts the price at
     * zero.
     */
    public double serve_price=0.0;//酬劳
    public String headimgurl;//头像
    public String realheadimgurl;//头像
    public int type;//订单类别
    /**
     * The only private field. The no-argument constructor leaves it null, and the String
     * constructor or setModel_Type sets it.
     */
    private String model_Type ;

    public OrderModel(){}

    public OrderModel(String model_Type){
        this.model_Type = model_Type;
    }

    public void setModel_Type(String model_Type){
        this.model_Type = model_Type;
    }

    public String getModel_Type(){
        return model_Type;
    }

    public Model getModel() {
        return model;
    }
    public void setModel(Model model) {
        this.model = model;
    }

    /**
     * Public and also wrapped by getModel/setModel, so the field and the accessors read and write
     * the same reference.
     */
    public  Model model ;

    /**
     * Concatenating model calls that object's own toString. A Model_Queue prints nested as
     * model=Model_Queue{…}, and a missing model prints model=null.
     */
    @Override
    public String toString() {
        return "OrderModel{" +
                "id=" + id +
                ", status=" + status +
                ", distance=" + distance +
                ", pubtime='" + pubtime + '\'' +
                ", theme='" + theme + '\'' +
                ", pub_userid=" + pub_userid +
                ", name='" + name + '\'' +
                ", audit=" + audit +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", serve_price=" + serve_price +
                ", headimgurl='" + headimgurl + '\'' +
                ", realheadimgurl='" + realheadimgurl + '\'' +
                ", type=" + type +
                ", model_Type='" + model_Type + '\'' +
                ", model=" + model +
                '}';
    }
}
