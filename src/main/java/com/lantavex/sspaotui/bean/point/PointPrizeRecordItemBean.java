/*
 * Serializable record with id and user_id, the int codes type and status, the int ex_integrate,
 * and ex_details and created_at kept as plain strings; toString prints all seven fields.
 */
package com.lantavex.sspaotui.bean.point;

import java.io.Serializable;

public class PointPrizeRecordItemBean implements Serializable {

    public int id;
    public int user_id;
    public int type;
    public int status;
    public int ex_integrate;
    public String ex_details;
    public String created_at;

    @Override
    public String toString() {
        return "PointPrizeRecordItemBean{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", type=" + type +
                ", status=" + status +
                ", ex_integrate=" + ex_integrate +
                ", ex_details='" + ex_details + '\'' +
                ", created_at='" + created_at + '\'' +
                '}';
    }
}
