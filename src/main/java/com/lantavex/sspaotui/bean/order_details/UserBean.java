package com.lantavex.sspaotui.bean.order_details;

public class UserBean {

    /**
     * id reads 0 and cellphone null until assigned.
     */
    public int id;
    public String cellphone;

    @Override
    public String toString() {
        return "UserBean{" +
                "cellphone='" + cellphone + '\'' +
                ", id=" + id +
                '}';
    }
}
