/*
 * Extends PublicResultBean with one GoodsDetailsBean field named data.
 */
package com.lantavex.sspaotui.bean.goodsdetailsbean;

import com.lantavex.sspaotui.bean.PublicResultBean;

public class GoodsDetailsDataBean extends PublicResultBean {
    public GoodsDetailsBean data;

}
