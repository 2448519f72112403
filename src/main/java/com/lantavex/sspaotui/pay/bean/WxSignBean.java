package com.lantavex.sspaotui.pay.bean;

import java.io.Serializable;

/**
 * WeChat pay sign from the pay-by-order reply ("data.sign"). Field names are its keys, so
 * StringUtil.inSetter fills them; "package" can't be a Java field name and is copied into
 * packageValue by the caller.
 */
public class WxSignBean implements Serializable {

    private static final long serialVersionUID = -5110325917720360287L;

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String packageValue;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    @Override
    public String toString() {
        return "WxSignBean{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                ", packageValue='" + packageValue + '\'' +
                '}';
    }
}
