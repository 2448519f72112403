/*
 * Serializable coupon with an int type and status, an int amount, and start_time and deadline
 * strings; toString omits type.
 */
package com.lantavex.sspaotui.dao.bean;

import java.io.Serializable;

public class Coupon implements Serializable {

    public int type;
    public String start_time;
    public int status;
    public int amount;//红包金额 money
    public String deadline;//过期时间

    @Override
    public String toString() {
        return "Coupon{" +
                "amount=" + amount +
                ", status=" + status +
                ", start_time='" + start_time + '\'' +
                ", deadline='" + deadline + '\'' +
                '}';
    }
}
