/*
 * Groups a list of DataImgs entries with a list of plain strings; toString prints both lists,
 * using each element's own toString.
 */
package com.lantavex.sspaotui.bean.bannerbean;

import java.util.ArrayList;

public class BannerDataBean {
    public ArrayList<DataImgs> imgs;
    public ArrayList<String> dynamic;//跑腿最新动态

    @Override
    public String toString() {
        return "BannerDataBean{" +
                "imgs=" + imgs +
                ", dynamic=" + dynamic +
                '}';
    }

}
