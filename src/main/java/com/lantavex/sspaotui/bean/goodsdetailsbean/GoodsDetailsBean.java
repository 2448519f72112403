/*
 * Goods detail fields like the cart line, except that image is a list of GoodsDetailsImageBean.
 */
package com.lantavex.sspaotui.bean.goodsdetailsbean;

import java.util.ArrayList;

public class GoodsDetailsBean {
    public int id;
    public String name;
    public String price;
    public String specifications;
    public String expiration;
    public ArrayList<GoodsDetailsImageBean> image;

}
