/*
 * One banner image entry with image and click strings, an expiry kept as text, and two int codes.
 * toString prints every field, putting single quotes around the strings.
 */
package com.lantavex.sspaotui.bean.bannerbean;

public class DataImgs {
    public String img;
    public String clickUrl;
    public String expireAt;
    public int authStatus;

    //0 不需要桥接  1 需要桥接 H5  2 需要桥接到 小程序
    public int bridgeStatus;

    @Override
    public String toString() {
        return "DataImgs{" +
                "img='" + img + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                ", expireAt='" + expireAt + '\'' +
                ", authStatus=" + authStatus +
                ", bridgeStatus=" + bridgeStatus +
                '}';
    }
}
