/*
 * Serializable user record with an int id and a phone string; toString prints the phone before the
 * id.
 */
package com.lantavex.sspaotui.bean.order_details;

import java.io.Serializable;

public class UserBean implements Serializable {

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
