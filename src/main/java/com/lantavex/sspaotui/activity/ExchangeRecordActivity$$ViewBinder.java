/*
 * Binds the five annotated views of ExchangeRecordActivity by id from the given source and clears
 * them again on unbind. bind looks up each id, casts it into its field on the target, and sends
 * clicks on the return button to target.onClick through a debouncing listener. unbind sets the
 * same five fields to null.
 */
package com.lantavex.sspaotui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lantavex.sspaotui.R;

public class ExchangeRecordActivity$$ViewBinder<T extends ExchangeRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, for the error raised when the required
    // view is absent.
    view = finder.findRequiredView(source, R.id.abc_other_title_ibtn_return, "field 'ivPublicTitleBack' and method 'onClick'");
    target.ivPublicTitleBack = finder.castView(view, R.id.abc_other_title_ibtn_return, "field 'ivPublicTitleBack'");
    // Only the return button gets a listener, matching the one id in the activity's @OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.abc_other_title_name, "field 'tvPublicTitleName'");
    target.tvPublicTitleName = finder.castView(view, R.id.abc_other_title_name, "field 'tvPublicTitleName'");
    view = finder.findRequiredView(source, R.id.abc_other_title_ibtn_extra, "field 'tvPublicTitleExtra'");
    target.tvPublicTitleExtra = finder.castView(view, R.id.abc_other_title_ibtn_extra, "field 'tvPublicTitleExtra'");
    view = finder.findRequiredView(source, R.id.lv_exchange_record, "field 'lvExchangeRecord'");
    target.lvExchangeRecord = finder.castView(view, R.id.lv_exchange_record, "field 'lvExchangeRecord'");
    view = finder.findRequiredView(source, R.id.ll_exchange_record_no_data, "field 'noDataLinearLayout'");
    target.noDataLinearLayout = finder.castView(view, R.id.ll_exchange_record_no_data, "field 'noDataLinearLayout'");
  }

  /**
   * Only the fields are cleared; the click listener stays set on the view.
   */
  @Override public void unbind(T target) {
    target.ivPublicTitleBack = null;
    target.tvPublicTitleName = null;
    target.tvPublicTitleExtra = null;
    target.lvExchangeRecord = null;
    target.noDataLinearLayout = null;
  }
}
