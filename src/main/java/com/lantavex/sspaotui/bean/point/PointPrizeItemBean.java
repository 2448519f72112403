/*
 * Serializable entry with an id, a cate_id, a name, an image string and the int trade_integrate;
 * toString lists all five fields, with name and img quoted.
 */
package com.lantavex.sspaotui.bean.point;

import java.io.Serializable;

public class PointPrizeItemBean implements Serializable {

    public int id;
    public int cate_id;
    public String name;
    public int trade_integrate;
    public String img;

    @Override
    public String toString() {
        return "PointPrizeBean{" +
                "id=" + id +
                ", cate_id=" + cate_id +
                ", name='" + name + '\'' +
                ", trade_integrate=" + trade_integrate +
                ", img='" + img + '\'' +
                '}';
    }
}
