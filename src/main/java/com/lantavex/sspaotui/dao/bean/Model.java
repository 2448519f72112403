package com.lantavex.sspaotui.dao.bean;

/**
 * Empty marker interface. AOrderModel stores order details through it, so each implementing class
 * also implements Serializable.
 */
public interface Model {
}
