package com.lantavex.sspaotui.dao.bean;

import java.io.Serializable;

/**
 * One home banner entry from "data.imgs" of index-dynamic. Field names are its keys, so
 * StringUtil.inSetter fills them.
 */
public class AdsGG implements Serializable {

    private static final long serialVersionUID = 2781439180235734102L;

    public String img;//图片地址
    public String clickUrl;//点击跳转地址
    public String expireAt;//过期时间
    public int authStatus;
    //0 不需要桥接  1 需要桥接 H5  2 需要桥接到 小程序
    public int bridgeStatus;

    @Override
    public String toString() {
        return "AdsGG{" +
                "img='" + img + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                ", expireAt='" + expireAt + '\'' +
                ", authStatus=" + authStatus +
                ", bridgeStatus=" + bridgeStatus +
                '}';
    }
}
