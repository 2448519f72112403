/*
 * Wraps a BannerDataBean with a boolean status flag and a message; toString nests the data's own
 * toString.
 */
package com.lantavex.sspaotui.bean.bannerbean;

public class HomeBannerBean {
    public boolean status;
    public BannerDataBean data;
    public String msg;

    @Override
    public String toString() {
        return "HomeBannerBean{" +
                "status=" + status +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                '}';
    }
}
