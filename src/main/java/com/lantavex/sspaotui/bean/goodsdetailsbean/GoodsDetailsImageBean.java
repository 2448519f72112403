/*
 * One goods image entry: the image_url string and an int outer_status.
 */
package com.lantavex.sspaotui.bean.goodsdetailsbean;

public class GoodsDetailsImageBean {
    public String image_url;
    public int outer_status;
}
