/*
 * Result wrapper extending PublicResultBean that carries a list of PointPrizeItemBean entries in
 * data; toString prints data alone.
 */
package com.lantavex.sspaotui.bean.point;

import com.lantavex.sspaotui.bean.PublicResultBean;

import java.util.List;

public class PointPrizeBean extends PublicResultBean {

    public List<PointPrizeItemBean> data;

    @Override
    public String toString() {
        return "PointPrizeItemBean{" +
                "data=" + data +
                '}';
    }
}
