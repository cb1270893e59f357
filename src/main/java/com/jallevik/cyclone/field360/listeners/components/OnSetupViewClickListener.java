/*
 * Toggles a setup's visibility on row click. It computes the inverse of the model flag, pushes it
 * to the native graphics view, then stores it on the Setup so the next click flips it back.
 */
package com.jallevik.cyclone.field360.listeners.components;

import android.widget.BaseAdapter;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.jallevik.cyclone.field360.model.Setup;

public class OnSetupViewClickListener extends BaseViewClickListener {

	private Setup mSetup;

	public OnSetupViewClickListener(BaseAdapter adapter, Setup setup) {
		super(adapter);
		this.mSetup = setup;
	}

	@Override
	protected void notifyGraphicsView() {
		boolean newVisibilityVal = !mSetup.getVisible();

		ESGraphicsView.nativeSetSetupVisible(mSetup.getUuid(), newVisibilityVal);
		mSetup.setVisible(newVisibilityVal);
	}

}
