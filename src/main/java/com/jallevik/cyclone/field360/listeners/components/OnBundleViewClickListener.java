/*
 * Toggles a bundle's visibility when its row is clicked. The native graphics view is told the new
 * value first, then the Bundle model is updated to match, before the base class posts its click
 * event.
 */
package com.jallevik.cyclone.field360.listeners.components;

import android.widget.BaseAdapter;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.jallevik.cyclone.field360.model.Bundle;

public class OnBundleViewClickListener extends BaseViewClickListener {

	private Bundle mBundle;

	public OnBundleViewClickListener(BaseAdapter adapter, Bundle bundle) {
		super(adapter);
		this.mBundle = bundle;
	}

	@Override
	protected void notifyGraphicsView() {
		boolean newVisibilityVal = !mBundle.getVisible();

		ESGraphicsView.nativeSetBundleVisible(mBundle.getUuid(), newVisibilityVal);
		mBundle.setVisible(newVisibilityVal);
	}
}
