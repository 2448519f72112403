package com.lantavex.sspaotui.bean.order_details;

import java.io.Serializable;

/**
 * Serializable profile of the publishing user, holding a name, a nested UserBean, ratings, counts
 * and audit codes. The publish and serve counts are strings, and user_id is a String too, unlike
 * the int UserBean.id. toString prints the nested user through UserBean.toString.
 */
public class PubUserBean implements Serializable {

    public String name;
    public UserBean user;
    public String user_id;
    public int stars;
    public int starterms;
    public String pubcount;//发布单数
    public String servecount;//服务单数
    public int audit;
    public int headimgaudit;
    public String realheadimgurl;

    @Override
    public String toString() {
        return "PubUserBean{" +
                "realheadimgurl='" + realheadimgurl + '\'' +
                ", starterms=" + starterms +
                ", stars=" + stars +
                ", pubcount='" + pubcount + '\'' +
                ", name='" + name + '\'' +
                ", audit=" + audit +
                ", headimgaudit=" + headimgaudit +
                ", user_id='" + user_id + '\'' +
                ", servecount='" + servecount + '\'' +
                ", user=" + user +
                '}';
    }
}
