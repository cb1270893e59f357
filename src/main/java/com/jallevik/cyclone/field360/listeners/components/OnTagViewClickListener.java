/*
 * Toggles a tag's visibility on row click by sending the inverted model flag to the native
 * graphics view and then saving it on the Tag. The base class then posts its event.
 */
package com.jallevik.cyclone.field360.listeners.components;

import android.widget.BaseAdapter;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.jallevik.cyclone.field360.model.Tag;

public class OnTagViewClickListener extends BaseViewClickListener {

	private Tag mTag;

	public OnTagViewClickListener(BaseAdapter adapter, Tag tag) {
		super(adapter);
		this.mTag = tag;
	}

	@Override
	protected void notifyGraphicsView() {
		boolean newVisibilityVal = !mTag.getVisible();

		ESGraphicsView.nativeSetTagVisible(mTag.getUuid(), newVisibilityVal);
		mTag.setVisible(newVisibilityVal);
	}
}
