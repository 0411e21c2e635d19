// Stand-in for the old AdMob SDK's AdView (not served here): a plain grey view of the ad's size that
// fetches nothing; touches pass through it.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private final AdSize mAdSize;

	public AdView(final Activity pActivity, final AdSize pAdSize, final String pAdUnitId) {
		super(pActivity);
		this.mAdSize = pAdSize;
		this.setBackgroundColor(Color.LTGRAY);
	}

	public void loadAd(final AdRequest pAdRequest) {
		// No ad server is reached: the placeholder stays.
	}

	@Override
	protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		final float density = this.getResources().getDisplayMetrics().density;
		this.setMeasuredDimension(Math.round(this.mAdSize.getWidth() * density), Math.round(this.mAdSize.getHeight() * density));
	}
}
