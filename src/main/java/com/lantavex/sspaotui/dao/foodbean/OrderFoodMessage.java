/*
 * Serializable holder for one food line item: type id, quantity, price as a string, status and
 * name. toString prints every field.
 */
package com.lantavex.sspaotui.dao.foodbean;

import java.io.Serializable;

public class OrderFoodMessage implements Serializable {
    public int typeid;
    public int number;
    public String price;
    public int status;
    public String name;


    @Override
    public String toString() {
        return "OrderFoodMessage{" +
                "typeid=" + typeid +
                ", number=" + number +
                ", price='" + price + '\'' +
                ", status=" + status +
                ", name='" + name + '\'' +
                '}';
    }
}
