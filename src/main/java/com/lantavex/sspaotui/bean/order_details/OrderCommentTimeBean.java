package com.lantavex.sspaotui.bean.order_details;

/**
 * One comment entry: four int star ratings, the comment text and a creation time.
 */
public class OrderCommentTimeBean {
    public int stars;
    public int speed_stars;
    public int attitude_stars;
    public int mix_stars;
    public String comment;
    public String created_at;
}
