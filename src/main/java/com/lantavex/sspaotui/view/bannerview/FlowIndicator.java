package com.lantavex.sspaotui.view.bannerview;

/**
 * Indicator Interface for ViewFlow
 * 
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Set ViewFlow instance to current indicator. This method is called by
	 * ViewFlow to link itself to this Indicator. Should not be called
	 * elsewhere.
	 * 
	 * @param view
	 *            ViewFLow instance
	 */
	public void setViewFlow(ViewFlow view);

	/**
	 * On Scrolling calculate the new FlowIndicator state
	 * 
	 * @param h
	 *            current horizontal scroll position
	 * @param v
	 *            current vertical scroll position
	 * @param oldh
	 *            old horizontal scroll position
	 * @param oldv
	 *            old vertical scroll position
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);

}
