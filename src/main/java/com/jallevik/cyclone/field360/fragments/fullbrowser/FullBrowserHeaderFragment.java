/*
 * Abstract header for full-browser screens that switches between a normal mode and a
 * multi-selection delete mode, chosen by the shared Cache flag. Subclasses supply the items, the
 * delete map of selected items and the events to post. The header posts select-all, cancel, delete
 * and back events on the default EventBus. It redraws its back icon, title and selected count from
 * the size of the delete map. onResume and the multi-selection toggle handler both re-run
 * initBackBrowserButton and then setApplicationBarTitle, so the bar matches the current mode.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.mivivan.espresso.framework.events.Event;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.delete.CancelDeleteEvent;
import com.jallevik.cyclone.field360.events.delete.FireDeleteEvent;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserMultiselectionToggleEvent;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserSelectAllEvent;
import com.jallevik.cyclone.field360.fragments.base.BaseBrowserHeaderFragment;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.cache.Cache;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class FullBrowserHeaderFragment<T> extends BaseBrowserHeaderFragment {
    @Bind(R.id.browser_header_delete_button) protected ImageButton mDeleteButton;
    protected Setup mSetup;
    protected Bundle mBundle;
    /**
     * Set to true by setSetup, setBundle or setFixedMenu and never cleared here. Outside
     * multi-selection mode it makes the back button call onBackButtonClick instead of the base
     * behaviour.
     */
    private boolean hasBackButton;
    protected Object mFixedMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Each change of the select-all box posts its new checked state as a
        // JobBrowserSelectAllEvent.
        selectAllCheckBox.setOnChangeListener(aBoolean -> {
            EventBus.getDefault().post(new JobBrowserSelectAllEvent(aBoolean));
            return null;
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initBackBrowserButton();
        setApplicationBarTitle();
    }

    @Override
    protected void initBackBrowserButton() {
        // Multi-selection mode takes precedence over hasBackButton. In that mode a back tap with
        // nothing selected posts CancelDeleteEvent, and with items selected it posts
        // JobBrowserSelectAllEvent(false) instead. So with 3 selected, the first tap posts the
        // deselect event, and a cancel follows only on a later tap once the map is empty.
        if(Cache.getInstance().isInMultiSelectionMode() == true) {
            mHeaderBackButton.setOnClickListener(v -> {
                if(getDeleteMap().size() == 0) {
                    EventBus.getDefault().post(new CancelDeleteEvent());
                } else {
                    EventBus.getDefault().post(new JobBrowserSelectAllEvent(false));
                }
            });
            showBackButton();
        } else if(hasBackButton) {
            mHeaderBackButton.setOnClickListener(v -> onBackButtonClick());
            showBackButton();
        } else {
            super.initBackBrowserButton();
        }
    }

    public void onJobBrowserMultiselectionToggleEvent(JobBrowserMultiselectionToggleEvent event) {
        initBackBrowserButton();
        setApplicationBarTitle();
    }

    @Override
    protected void showDivider() {
        mDivider.setVisibility(View.VISIBLE);
    }

    public void showDeleteButton() {
        mDeleteButton.setVisibility(View.VISIBLE);
        selectAll.setVisibility(View.VISIBLE);
        // Showing the select-all box also resyncs its checked state with the current selection.
        updateSelectAllCheckState();
    }

    public void hideDeleteButton() {
        mDeleteButton.setVisibility(View.GONE);
        selectAll.setVisibility(View.GONE);
    }

    public void setSetup(Setup setup) {
        hasBackButton = true;
        this.mSetup = setup;
        showBackButton();
    }

    public void setBundle(Bundle bundle) {
        hasBackButton = true;
        this.mBundle = bundle;
        showBackButton();
    }

    public void setFixedMenu(Object object) {
        mFixedMenu = object;
        hasBackButton = true;
        showBackButton();
    }

    @OnClick(R.id.browser_header_delete_button)
    protected void fireDeleteEvent() {
        EventBus.getDefault().post(getFireDelteEvent());
    }

    @Override
    protected void onBackButtonClick() {
        // The multi-selection flag is cleared before the back event is posted, so any handler of
        // that event already sees normal mode.
        Cache.getInstance().setInMultiSelectionMode(false);
        EventBus.getDefault().post(getBackEvent());
    }

    protected abstract Event getBackEvent();

    protected abstract FireDeleteEvent getFireDelteEvent();

    public abstract Map<T, String> getDeleteMap();

    @Override
    protected int getContextMenuId() {
        return R.menu.menu_full_browser;
    }

    public void setApplicationBarTitle() {
        // Nothing happens until mTitle is bound. In multi-selection mode the title stays hidden.
        // With 0 selected, no count is shown and the back icon is the previous arrow. With 4
        // selected, the count shows "4" next to the close icon, which matches a back tap that then
        // deselects rather than cancels.
        if (mTitle != null) {
            if (Cache.getInstance().isInMultiSelectionMode() == true) {
                int selectedItems = getDeleteMap().size();
                if(selectedItems == 0) {
                    mTitle.setText("");
                    if (mHeaderBackButton != null) {
                        mHeaderBackButton.setImageResource(R.drawable.volluto_ic_previous_black);
                    }
                    mTitle.setVisibility(View.GONE);
                    selectedCount.setVisibility(View.GONE);
                } else {
                    mTitle.setVisibility(View.GONE);
                    selectedCount.setVisibility(View.VISIBLE);
                    selectedCount.setText(String.valueOf(selectedItems));
                    if (mHeaderBackButton != null) {
                        mHeaderBackButton.setImageResource(R.drawable.volluto_ic_close_black);
                    }
                }
            } else {
                if (mHeaderBackButton != null) {
                    mHeaderBackButton.setImageResource(R.drawable.volluto_ic_previous_black);
                }
                setTitle();
            }
        }
    }

    public abstract List<T> getContentData();

    public void updateSelectAllCheckState() {
        // Compares counts only. With 5 items and 5 selected the box is checked, and with no items
        // and none selected, 0 equals 0, so it is also checked.
        selectAllCheckBox.setChecked(getDeleteMap().size() == getContentData().size());
    }
}
