/*
 * Binds the views of PointExchangeActivity to its fields and routes their clicks to its onClick
 * method. bind looks up each view by id in source, casts it to the field's type and stores it on
 * target, so fields become usable only after bind has run. Four of the views (back button,
 * location row, time row, submit button) also get a click listener that forwards to
 * target.onClick. unbind clears the same fields so the binder no longer holds the views once the
 * screen is torn down.
 */
package com.lantavex.sspaotui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lantavex.sspaotui.R;

public class PointExchangeActivity$$ViewBinder<T extends com.lantavex.sspaotui.activity.PointExchangeActivity> implements ButterKnife.ViewBinder<T>{
  /**
   * Each findRequiredView call throws with its description string, such as "field
   * 'tvPublicTitleName'", when the id is absent from source. So a layout lacking any of these
   * fourteen ids fails here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.<View>findRequiredView(source, R.id.abc_other_title_ibtn_return, "field 'ivPublicTitleBack' and method 'onClick'");
    // castView casts to the field's declared type (ImageView here), and reports the field name if
    // the view at that id has a different type.
    target.ivPublicTitleBack = finder.castView(view, R.id.abc_other_title_ibtn_return, "field 'ivPublicTitleBack'");
    // DebouncingOnClickListener guards against rapid repeated clicks. Each listener passes the
    // clicked view, so onClick can tell the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.abc_other_title_name, "field 'tvPublicTitleName'");
    target.tvPublicTitleName = finder.castView(view, R.id.abc_other_title_name, "field 'tvPublicTitleName'");
    view = finder.<View>findRequiredView(source, R.id.abc_other_title_ibtn_extra, "field 'tvPublicTitleExtra'");
    target.tvPublicTitleExtra = finder.castView(view, R.id.abc_other_title_ibtn_extra, "field 'tvPublicTitleExtra'");
    view = finder.<View>findRequiredView(source, R.id.et_point_exchange_name, "field 'etPointExchangeName'");
    target.etPointExchangeName = finder.castView(view, R.id.et_point_exchange_name, "field 'etPointExchangeName'");
    view = finder.<View>findRequiredView(source, R.id.et_point_exchange_phone, "field 'etPointExchangePhone'");
    target.etPointExchangePhone = finder.castView(view, R.id.et_point_exchange_phone, "field 'etPointExchangePhone'");
    view = finder.<View>findRequiredView(source, R.id.tv_point_exchange_location, "field 'tvPointExchangeLocation'");
    target.tvPointExchangeLocation = finder.castView(view, R.id.tv_point_exchange_location, "field 'tvPointExchangeLocation'");
    view = finder.<View>findRequiredView(source, R.id.et_point_exchange_address, "field 'etPointExchangeAddress'");
    target.etPointExchangeAddress = finder.castView(view, R.id.et_point_exchange_address, "field 'etPointExchangeAddress'");
    view = finder.<View>findRequiredView(source, R.id.tv_point_exchange_time, "field 'tvPointExchangeTime'");
    target.tvPointExchangeTime = finder.castView(view, R.id.tv_point_exchange_time, "field 'tvPointExchangeTime'");
    view = finder.<View>findRequiredView(source, R.id.iv_point_exchange_ico, "field 'ivPointExchangeIco'");
    target.ivPointExchangeIco = finder.castView(view, R.id.iv_point_exchange_ico, "field 'ivPointExchangeIco'");
    view = finder.<View>findRequiredView(source, R.id.tv_point_prize_name, "field 'tvPointPrizeName'");
    target.tvPointPrizeName = finder.castView(view, R.id.tv_point_prize_name, "field 'tvPointPrizeName'");
    view = finder.<View>findRequiredView(source, R.id.tv_point_prize_point, "field 'tvPointPrizePoint'");
    target.tvPointPrizePoint = finder.castView(view, R.id.tv_point_prize_point, "field 'tvPointPrizePoint'");
    // The location row is both stored and made clickable. Its click leads to the map picker whose
    // result fills tvPointExchangeLocation.
    view = finder.<View>findRequiredView(source, R.id.ll_point_exchange_location, "field 'llPointExchangeLocation' and method 'onClick'");
    target.llPointExchangeLocation = finder.castView(view, R.id.ll_point_exchange_location, "field 'llPointExchangeLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.ll_point_exchange_time, "field 'llPointExchangeTime' and method 'onClick'");
    target.llPointExchangeTime = finder.castView(view, R.id.ll_point_exchange_time, "field 'llPointExchangeTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.btn_point_exchange, "field 'btnPointExchange' and method 'onClick'");
    target.btnPointExchange = finder.castView(view, R.id.btn_point_exchange, "field 'btnPointExchange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fourteen fields that bind assigned. The click listeners set on the views are
   * left in place.
   */
  @Override public void unbind(T target) {
    target.ivPublicTitleBack = null;
    target.tvPublicTitleName = null;
    target.tvPublicTitleExtra = null;
    target.etPointExchangeName = null;
    target.etPointExchangePhone = null;
    target.tvPointExchangeLocation = null;
    target.etPointExchangeAddress = null;
    target.tvPointExchangeTime = null;
    target.ivPointExchangeIco = null;
    target.tvPointPrizeName = null;
    target.tvPointPrizePoint = null;
    target.llPointExchangeLocation = null;
    target.llPointExchangeTime = null;
    target.btnPointExchange = null;
  }
}
