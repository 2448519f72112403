/*
 * Holds one order's full detail: ids and codes, prices, the publishing and serving users, the
 * processing history, the comments, and a DetailBean with module-specific fields. type says which
 * module the order belongs to, and detail may hold any DetailBean subtype, such as
 * ModelDrivingBean. Code that casts detail should therefore check type first, because the declared
 * field type does not tell which subtype is present.
 */
package com.lantavex.sspaotui.bean.order_details;

import java.util.List;

public class OrderDetailsBean {
    public int id;
    //服务类型 后台定义
    //1 图文代购      2 上门保修  3 离职托管  4 定制帮买  5 家电维修     6 家务预约
    //7 兼职招聘      8 独居家政  9 水管维护  10 代驾     11 房租转让    12 排队服务
    //13 闪送取件     14维权投保  15 交租中介 16分期购物（以后用） 17社区配送  18独居方定位
    public int type;
    public int status;//订单状态 0：待派单 1: 待接单 2: 去取货 (正在前往商家) 3: 去送货( 服务者已取货 ) 4: 已完成 5:
    public int pub_userid;//付款单号的用户ID
    public double realprice;//总费用
    public double surplus_payment;//支付剩余work币
    public int serve_userid;//接单人用户ID
    public int is_comment;//是否已评价 1: 已评价 0: 不同意
    /**
     * Declared as the base DetailBean, so casting it to the wrong module subclass throws
     * ClassCastException.
     */
    public DetailBean detail;
    public List<OrderTimeIteamBean> histories;//订单处理过程
    public List<OrderCommentTimeBean> comment;//订单评价
    public String deleted_at;
    public int lbsyun_id;
    /**
     * rawtype is free text kept apart from the typed detail field, and nothing in this class keeps
     * the two consistent.
     */
    public String rawtype;//订单详细内容，json
    public int addr_id;
    public PubUserBean pub_user;
    public String pubtime;//发布者发布时间
    public String updated_at;
    //支付定金
    public double serve_price = 0;
    public String complete_code;
    //服务者信息
    public ServeUserBean serve_user;
    public String created_at;
    //经纬度，为了重新下单
    public double longitude;
    public double latitude;
    //赠送work币
    public int gift_money;

    /**
     * Prints every field except the histories and comment lists, in an order that differs from the
     * declaration order; nested users and detail use their own toString.
     */
    @Override
    public String toString() {
        return "OrderDetailsBean{" +
                "detail=" + detail +
                ", is_comment=" + is_comment +
                ", realprice=" + realprice +
                ", surplus_payment=" + surplus_payment +
                ", status=" + status +
                ", serve_userid=" + serve_userid +
                ", deleted_at='" + deleted_at + '\'' +
                ", lbsyun_id=" + lbsyun_id +
                ", rawtype='" + rawtype + '\'' +
                ", addr_id=" + addr_id +
                ", type=" + type +
                ", pub_user=" + pub_user +
                ", pubtime='" + pubtime + '\'' +
                ", id=" + id +
                ", updated_at='" + updated_at + '\'' +
                ", serve_price=" + serve_price +
                ", complete_code='" + complete_code + '\'' +
                ", serve_user=" + serve_user +
                ", created_at='" + created_at + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", gift_money=" + gift_money +
                ", pub_userid=" + pub_userid +
                '}';
    }
}
