/*
 * Serializable record of the serving user, holding an int id, a phone and a profile; toString
 * prints all three, with the profile nested.
 */
package com.lantavex.sspaotui.bean.order_details;

import java.io.Serializable;

//服务者(接单人)信息
public class ServeUserBean implements Serializable {

    public int id;
    public String cellphone;
    public ServeUserProfileBean profile;

    @Override
    public String toString() {
        return "ServeUserBean{" +
                "id=" + id +
                ", cellphone='" + cellphone + '\'' +
                ", profile=" + profile +
                '}';
    }
}
