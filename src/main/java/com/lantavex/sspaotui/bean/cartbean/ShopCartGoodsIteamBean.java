/*
 * One cart goods line, holding an id, name, text price, descriptive strings and a count. numGoods
 * starts at 0 on a new instance. price is a String, so any totals must parse it first.
 */
package com.lantavex.sspaotui.bean.cartbean;

public class ShopCartGoodsIteamBean {
    public int id;
    public String name;
    public String price;
    public String specifications;
    public String expiration;
    public String image;
    public int numGoods = 0;

    @Override
    public String toString() {
        return "ShopCartGoodsIteamBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", specifications='" + specifications + '\'' +
                ", expiration='" + expiration + '\'' +
                ", image='" + image + '\'' +
                ", numGoods=" + numGoods +
                '}';
    }
}
