/*
 * Serializable profile of the serving user, holding a name, image URLs, star counts, audit codes
 * and order counts; toString prints every field. user_id starts at -1, so a profile whose id was
 * never assigned reads -1 rather than 0. headimgaudit is a String here but an int in PubUserBean,
 * so comparing the two needs a conversion.
 */
package com.lantavex.sspaotui.bean.order_details;

import java.io.Serializable;

public class ServeUserProfileBean implements Serializable {
    public String name;
    //客户信息
    public int user_id = -1;
    public String headimgurl;
    public int stars;//订单好评
    public int starterms;//订单
    //认证字段 1未认证   2认证中   3认证失败',"4已认证',"5禁止'
    public String headimgaudit;
    public int audit;
    public String pubcount;//发布单数
    public String servecount;//服务单数
    public String realheadimgurl;

    @Override
    public String toString() {
        return "ServeUserProfileBean{" +
                "name='" + name + '\'' +
                ", user_id=" + user_id +
                ", headimgurl='" + headimgurl + '\'' +
                ", stars=" + stars +
                ", starterms=" + starterms +
                ", headimgaudit='" + headimgaudit + '\'' +
                ", audit=" + audit +
                ", pubcount='" + pubcount + '\'' +
                ", servecount='" + servecount + '\'' +
                ", realheadimgurl='" + realheadimgurl + '\'' +
                '}';
    }
}
