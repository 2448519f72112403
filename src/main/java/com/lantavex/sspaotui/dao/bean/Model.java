package com.lantavex.sspaotui.dao.bean;

/**
 * Order payload interface. AOrderModel stores order details through it, so each implementing class
 * also implements Serializable. Every payload type shares the theme title through it.
 */
public interface Model {
    String getTheme();

    void setTheme(String theme);
}
