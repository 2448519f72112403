/*
 * Result wrapper extending PublicResultBean whose data field holds a list of
 * PointPrizeRecordItemBean records; toString shows data only.
 */
package com.lantavex.sspaotui.bean.point;

import com.lantavex.sspaotui.bean.PublicResultBean;

import java.util.List;

public class PointPrizeRecordBean extends PublicResultBean {

    public List<PointPrizeRecordItemBean> data;

    @Override
    public String toString() {
        return "PointPrizeRecordItemBean{" +
                "data=" + data +
                '}';
    }
}
