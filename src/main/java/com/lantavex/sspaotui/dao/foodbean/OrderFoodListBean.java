/*
 * Serializable holder for a food order list: total and count kept as strings, plus the list of
 * items. toString prints all three and shows each item through OrderFoodMessage's own toString.
 */
package com.lantavex.sspaotui.dao.foodbean;

import java.io.Serializable;
import java.util.List;

/**
 * 跑腿（外卖）订单数据类
 */
public class OrderFoodListBean implements Serializable {

    private static final long serialVersionUID = 1769439806155L;
    public String total;
    public String count;
    public List<OrderFoodMessage> food;

    @Override
    public String toString() {
        return "OrderFoodListBean{" +
                "total='" + total + '\'' +
                ", count='" + count + '\'' +
                ", food=" + food +
                '}';
    }
}
