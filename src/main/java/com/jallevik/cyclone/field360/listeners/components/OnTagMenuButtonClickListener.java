/*
 * Opens a tag row's overflow menu from the tag browser menu resource, tied to an
 * OnTagItemContextMenuListener with the same tag, setup and bundle. It adjusts entries before
 * showing the menu. Locate is hidden when there is no setup, and for CMI tags the edit and publish
 * entries depend on CmiUtil checks against the context.
 */
package com.jallevik.cyclone.field360.listeners.components;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.util.CmiUtil;
import com.jallevik.cyclone.field360.views.CustomContextMenu;

public class OnTagMenuButtonClickListener implements View.OnClickListener {

	private Context mContext;
	private Tag mTag;
	private Setup mSetup;
    private Bundle mBundle;

	public OnTagMenuButtonClickListener(Context context, Tag tag, Setup setup, Bundle bundle) {
		this.mContext = context;
		this.mTag = tag;
		this.mSetup = setup;
        this.mBundle = bundle;
	}

	@Override
	public void onClick(View view) {
		CustomContextMenu contextMenu = new CustomContextMenu(mContext, view, new OnTagItemContextMenuListener(mTag, mSetup, mBundle) , R.menu.menu_tag_browser_item);

		if(mSetup == null) {
			contextMenu.getMenu().findItem(R.id.tag_browser_item_locate_menu).setVisible(false);
		}

		// For CMI tags, edit is only ever hidden here and publish is only ever shown. In every
		// other case each entry keeps the visibility the menu resource gives it.
		if (mTag.getType() == Tag.Type.CMI) {
			MenuItem item = contextMenu.getMenu().findItem(R.id.tag_browser_item_edit_menu);

            if (!CmiUtil.isCmiMeasureAvailable(mContext)) {
                item.setVisible(false);
            }

			item = contextMenu.getMenu().findItem(R.id.tag_browser_item_publish_menu);

			if (CmiUtil.isCmiPublishAvailable(mContext)) {
				item.setVisible(true);
			}
		}
		contextMenu.show();
	}
}
