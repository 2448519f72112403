/*
 * Fills the three TextView fields of ExchangeRecordAdapter.ViewHolder from a row view by id, and
 * clears them on unbind. Each lookup goes through findRequiredView, which fails with the field
 * name in its message if the layout lacks that id. castView then checks the view's type before the
 * field is assigned.
 */
package com.lantavex.sspaotui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantavex.sspaotui.R;

public class ExchangeRecordAdapter$ViewHolder$$ViewBinder<T extends ExchangeRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_exchange_record_name, "field 'tvExchangeRecordName'");
    target.tvExchangeRecordName = (TextView) finder.castView(view, R.id.tv_exchange_record_name, "field 'tvExchangeRecordName'");
    view = (View) finder.findRequiredView(source, R.id.tv_exchange_record_time, "field 'tvExchangeRecordTime'");
    target.tvExchangeRecordTime = (TextView) finder.castView(view, R.id.tv_exchange_record_time, "field 'tvExchangeRecordTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_exchange_record_ponit, "field 'tvExchangeRecordPonit'");
    target.tvExchangeRecordPonit = (TextView) finder.castView(view, R.id.tv_exchange_record_ponit, "field 'tvExchangeRecordPonit'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.tvExchangeRecordName = null;
    target.tvExchangeRecordTime = null;
    target.tvExchangeRecordPonit = null;
  }
}
