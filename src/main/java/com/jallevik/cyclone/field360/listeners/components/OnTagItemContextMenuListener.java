/*
 * Dispatches the tag row popup menu. Delete, edit, move and publish post EventBus events, while
 * locate calls the native graphics view directly to start attaching the tag for its setup. The
 * tag, setup and bundle are captured at construction. Setup and bundle may be null, and in that
 * case a fixed constant UUID string is sent in their place.
 */
package com.jallevik.cyclone.field360.listeners.components;

import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.delete.TagsDeleteEvent;
import com.jallevik.cyclone.field360.events.movetagpicker.OpenMoveTagPickerEvent;
import com.jallevik.cyclone.field360.events.tag.CmiPublishTagEvent;
import com.jallevik.cyclone.field360.events.tag.StartTaggingOverlayEvent;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.cache.Cache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnTagItemContextMenuListener implements PopupMenu.OnMenuItemClickListener {
	private Setup mSetup;
	private Tag mTag;
	private Bundle mBundle;

	public OnTagItemContextMenuListener(Tag tag, Setup setup, Bundle bundle) {
		this.mTag = tag;
		this.mSetup = setup;
        this.mBundle = bundle;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		String tagUuid = mTag.getUuid();
		// These are resolved before the switch so the edit and locate cases can share them. A null
		// mSetup or mBundle becomes the constant string instead of causing a NullPointerException.
		String setupUuid = mSetup == null ? "00000000-0000-0000-0000-000000000000" : mSetup.getUuid();
		String bundleUuid = mBundle == null ? "00000000-0000-0000-0000-000000000000" : mBundle.getUuid();

		switch (item.getItemId()) {
			case R.id.tag_browser_item_delete_menu:
				List<String> tagsToDelete = new ArrayList<>();
				tagsToDelete.add(mTag.getUuid());
				EventBus.getDefault().post(new TagsDeleteEvent(tagsToDelete));
				return true;
			case R.id.tag_browser_item_edit_menu:
				EventBus.getDefault().post(new StartTaggingOverlayEvent(bundleUuid, setupUuid, tagUuid));
				return true;
			case R.id.tag_browser_item_move_menu:
				// The move event also needs the current job's UUID from the Cache singleton, so a
				// current job must be set. Its null checks repeat the ones made above.
				EventBus.getDefault().post(new OpenMoveTagPickerEvent(
						Cache.getInstance().getCurrentJob().getUuid(),
						mBundle != null ? mBundle.getUuid() : "00000000-0000-0000-0000-000000000000",
						mSetup != null ? mSetup.getUuid() : "00000000-0000-0000-0000-000000000000",
						mTag != null ? mTag.getUuid() : "00000000-0000-0000-0000-000000000000"));
				return true;
			case R.id.tag_browser_item_locate_menu:
				// OnTagMenuButtonClickListener hides locate when there is no setup, so this branch
				// is reached with a setup present.
				ESGraphicsView.nativeStartAttachingTag(setupUuid, tagUuid);
				return true;
			case R.id.tag_browser_item_publish_menu:
				// Passes the model objects themselves rather than UUIDs, and mSetup may be null
				// here.
				EventBus.getDefault().post(new CmiPublishTagEvent(mTag, mSetup));
				return true;
			default:
				return false;
		}
	}
}
