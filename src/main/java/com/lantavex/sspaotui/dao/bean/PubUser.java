package com.lantavex.sspaotui.dao.bean;

import java.io.Serializable;

/**
 * Publisher of an order, from the order's "pub_user" object. Field names are its keys, so
 * StringUtil.inSetter fills them; the phone sits one level down (pub_user.user.cellphone) and is
 * set through setCellphone.
 */
public class PubUser implements Serializable {

    private static final long serialVersionUID = -6328815360913352215L;

    public String name;
    public String user_id;
    public int stars;//评分
    public int starterms;//评分次数
    public String pubcount;//发布单数
    public String servecount;//服务单数
    public int audit;
    public int headimgaudit;
    public String realheadimgurl;//头像
    public String cellphone;

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    @Override
    public String toString() {
        return "PubUser{" +
                "name='" + name + '\'' +
                ", user_id='" + user_id + '\'' +
                ", stars=" + stars +
                ", starterms=" + starterms +
                ", pubcount='" + pubcount + '\'' +
                ", servecount='" + servecount + '\'' +
                ", audit=" + audit +
                ", headimgaudit=" + headimgaudit +
                ", realheadimgurl='" + realheadimgurl + '\'' +
                ", cellphone='" + cellphone + '\'' +
                '}';
    }
}
