/*
 * Middle level of the tag drill-down, listing setups either of one bundle or, for the
 * UNLINKED_SETUPS fixed menu, those held directly on the current job. Each of the two update
 * overloads sets its own source and clears the other, so after an update only one of mBundle and
 * mFixedMenuType is non-null. refresh reruns whichever overload matches that state, and setTitle
 * reads the same two fields. The back button posts an event to return to the bundle list.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser.tags;

import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.adapters.smallbrowser.tags.TagsDrilldownSetupsAdapter;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownBundlesEvent;
import com.jallevik.cyclone.field360.fragments.smallbrowser.DrilldownIntermediateListFragment;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.fixedmenus.TagDrilldownFixedMenus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TagDrilldownSetupsFragment extends DrilldownIntermediateListFragment<Setup> {

    /**
     * Bundle whose setups are listed. It is null in fixed-menu mode or when the lookup in init
     * finds nothing.
     */
    private Bundle mBundle;

    private TagDrilldownFixedMenus mFixedMenuType;

    public static TagDrilldownSetupsFragment newInstance(String jobUuid, String bundleUuid){
        TagDrilldownSetupsFragment fragment = new TagDrilldownSetupsFragment();

        android.os.Bundle args = new android.os.Bundle();
        args.putString("JobIdArgument", jobUuid);
        args.putString("BundleIdArgument", bundleUuid);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DrilldownListAdapter<Setup> makeAdapter() {
        // Until a bundle is known, the adapter starts with a null list.
        List<Setup> setups = mBundle == null ? null : mBundle.getSetups();
        return new TagsDrilldownSetupsAdapter(getActivity(), setups);
    }

    @Override
    public void update(boolean selfCall, String... args) {
        // args[0] is the bundle UUID. The lookup must succeed, because getSetups is called on the
        // result without a check.
        mBundle = Cache.getInstance().getCurrentJobBundle(args[0]);
        mAdapter.setBundle(mBundle);
        mAdapter.updateDataSet(mBundle.getSetups());
        mFixedMenuType = null;
        setTitle();
    }

    @Override
    public void update(boolean selfCall, int position) {
        mFixedMenuType = TagDrilldownFixedMenus.getFromPositionIndex(position);
        mBundle = null;
        mAdapter.setBundle(null);
        Job job = Cache.getInstance().getCurrentJob();
        // For any other fixed menu the list keeps its previous data; only the bundle and the title
        // change.
        if(mFixedMenuType == TagDrilldownFixedMenus.UNLINKED_SETUPS) {
            mAdapter.updateDataSet(job.getSetups());
        }
        setTitle();
    }

    @Override
    public void refresh(boolean updateSelected) {
        if(isAdded()
                && !isDetached()
                && !isRemoving()) {
            // A fresh instance that never got an update has neither field set, so nothing is
            // reloaded.
            if(mBundle != null)
                update(updateSelected, mBundle.getUuid());
            else if(mFixedMenuType != null)
                update(updateSelected, mFixedMenuType.getPosition());
        }
    }

    @Override
    public void init() {
        super.init();
        // The bundle from the arguments is looked up after super.init(). If none is found, mBundle
        // stays null and setTitle shows an empty header.
        mBundle = Cache.getInstance().getCurrentJobBundle(getArguments().getString("BundleIdArgument", "00000000-0000-0000-0000-000000000000"));
        showBackButton();
    }

    @Override
    protected void initBackBrowserButton() {
        // The same bundles event is posted in both bundle and fixed-menu mode.
        mHeaderButton.setOnClickListener(v -> EventBus.getDefault().post(new TagDrilldownBundlesEvent()));
    }

    @Override
    protected void setTitle() {
        // The fixed-menu label takes precedence over a bundle name.
        if(mFixedMenuType != null) {
            mHeaderTitle.setText(mFixedMenuType.getLabel());
        } else if(mBundle != null) {
            mHeaderTitle.setText(mBundle.getName());
        } else {
            mHeaderTitle.setText("");
        }
    }

}
