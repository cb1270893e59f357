/*
 * Base for the last level of the small drilldown browser, where the user can select items for
 * deletion. The subclass owns the delete map, and EventBus drives changes to it. The select-all
 * checkbox posts a JobBrowserSelectAllEvent, and this fragment handles that event by refilling or
 * clearing the map, redrawing the adapter and updating the header title and checkbox. The shared
 * Cache says whether multi-selection mode is on, which sets both the header button's icon and what
 * a tap on it does. Events reach this fragment only between onResume and onPause, because it
 * registers and unregisters there.
 */
package com.jallevik.cyclone.field360.fragments.smallbrowser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.activities.base.BaseNavigationBarActivity;
import com.jallevik.cyclone.field360.adapters.smallbrowser.DrilldownListAdapter;
import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.delete.CancelDeleteEvent;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserMultiselectionToggleEvent;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserSelectAllEvent;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.VisibleDataObject;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.fixedmenus.DrilldownFixedMenus;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A fragment representing a drilldown end list.
 *
 */
public abstract class DrilldownEndListFragment<T extends VisibleDataObject> extends DrilldownListFragment<T>
{

    /**
     * Used only outside multi-selection mode, to decide whether a multiselection toggle shows or
     * hides the back button.
     */
    protected boolean hasBackButton;
    /**
     * Passed to the adapter on each update call.
     */
    protected Bundle mBundle;
    protected DrilldownFixedMenus mFixedMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState)
    {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The checkbox change is not applied here but broadcast, and this fragment picks it up in
        // onEvent(JobBrowserSelectAllEvent); the listener has to return a value, null here.
        selectAllCheckbox.setOnChangeListener(selected -> {
            EventBus.getDefault().post(new JobBrowserSelectAllEvent(selected));
            return null;
        });
        return rootView;
    }

    /**
     * In multi-selection mode the back button is always shown; outside it, hasBackButton decides.
     * The title and the header button's action are rebuilt afterwards because both depend on the
     * mode.
     */
    @Subscribe
    public void onEvent(JobBrowserMultiselectionToggleEvent event)
    {
        final Cache cache = Cache.getInstance();
        if (cache.isInMultiSelectionMode()) {
            showBackButton();
        }
        else {
            if (hasBackButton) {
                showBackButton();
            }
            else {
                hideBackButton();
            }
        }
        setApplicationBarTitle();
        initBackBrowserButton();
    }

    @Subscribe
    public void onEvent(JobBrowserSelectAllEvent event)
    {
        // The map is rebuilt from scratch, so a select-all after a partial selection leaves no
        // stale entries and a deselect leaves it empty. Each item is keyed to its UUID, and equal
        // items collapse into one key.
        final Map<T, String> deleteMap = getDeleteMap();
        deleteMap.clear();

        if (event.isAllSelected()) {
            for (T object : getContentData()) {
                deleteMap.put(object, object.getUuid());
            }
        }

        // Redraws the rows so the checkmarks match the map, then shows the new count in the title
        // and resyncs the select-all checkbox.
        mAdapter.notifyDataSetChanged();
        setApplicationBarTitle();
        updateSelectAllCheckState();
    }

    @Override
    protected void initBackBrowserButton()
    {
        if (Cache.getInstance().isInMultiSelectionMode()) {
            // In multi-selection mode a tap with items selected posts a deselect-all, and a tap
            // with nothing selected leaves delete mode, so leaving takes two taps from a non-empty
            // selection.
            mHeaderButton.setOnClickListener((view) -> {
                // Leave delete mode when nothing is selected, otherwise clear the selection.
                if (getDeleteMap().size() == 0) {
                    mAdapter.setDeleteMode(false);
                    EventBus.getDefault().post(new CancelDeleteEvent());
                }
                else {
                    EventBus.getDefault().post(new JobBrowserSelectAllEvent(false));
                }
            });

        }
        else {
            // Outside multi-selection mode the header button posts the subclass's back event.
            mHeaderButton.setOnClickListener(v -> EventBus.getDefault().post(getBackEvent()));
        }
    }

    @Override
    protected int getLayoutId()
    {
        int contentLayoutId;
        // Smartphone portrait uses the grid layout; any other activity or orientation falls back
        // to the parent's list layout.
        if (getActivity() instanceof BaseNavigationBarActivity && ((BaseNavigationBarActivity) getActivity()).isSmartphonePortrait()) {
            contentLayoutId = R.layout.fragment_small_browser_drilldown_grid;
        }
        else {
            contentLayoutId = super.getLayoutId();
        }
        return contentLayoutId;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        final Cache cache = Cache.getInstance();

        // Restores the delete UI if the shared Cache still reports multi-selection mode, since
        // that mode can outlive this fragment's pause.
        if (cache.isInMultiSelectionMode()) {
            onEnterDeleteMode();
            showBackButton();
        }

        // Paired with unregister in onPause, so events are handled only while the fragment is
        // resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    protected abstract BrowserEvent getBackEvent();

    protected abstract DrilldownListAdapter<T> makeAdapter();

    @Override
    protected void setContentListAdapter()
    {
        // The adapter is created only once and reused afterwards, so the scroll to the selected
        // item happens only when it is first created.
        if (mAdapter == null) {
            mAdapter = makeAdapter();
            setSelected();
        }
        mContentList.setAdapter(mAdapter);
    }

    /**
     * Try to figure out what is selected.
     */
    protected void setSelected()
    {
        // Asks the native view for the selected item at index 0. A setup scrolls to its UUID and
        // anything else scrolls to the top; with no selection at all, it scrolls to the current
        // download item if there is one.
        SceneSelectedItem sceneSelectedItem = ESGraphicsView.nativeGetSelectedItem(0);
        if (sceneSelectedItem != null) {
            if (sceneSelectedItem.isSetup()) {
                smoothScrollToItem(sceneSelectedItem.getSetupUuid());
            }
            else {
                // Defaults to the first item
                mContentList.scrollTo(0, 0);
            }
        }
        else {
            String uuid = Cache.getInstance().getCurrentDownloadItem();
            if (uuid != null) {
                smoothScrollToItem(uuid);
            }
        }
    }

    @Override
    public void update(boolean useCache, String... menuId)
    {
        mAdapter.setBundle(mBundle);
        // Clears the fixed menu and retitles after handing the adapter the current bundle.
        mFixedMenu = null;
        setTitle();
    }

    @Override
    public void init()
    {
        showSortButton();
        showBackButton();
    }

    public void onSort(SortBy sortBy, SortOrder sortOrder)
    {
        // Sorts through the adapter and then runs setSelected as its callback, so the list scrolls
        // back to the selected item at its new position.
        mAdapter.sortData(sortBy, sortOrder, () -> setSelected());
    }

    @Override
    protected SortBy getSortBy()
    {
        return mAdapter.getSortBy();
    }

    public void addToDeleteList(T object)
    {
        // Adds one item through the adapter, then refreshes the title count and the select-all
        // state the same way a select-all does.
        mAdapter.addDeleteObject(object);
        setApplicationBarTitle();
        updateSelectAllCheckState();
    }

    /**
     * Removes the object from the deletion map.
     *
     * @param object
     */
    public void removeFromDeleteList(T object)
    {
        mAdapter.removeDeleteObject(object);
        setApplicationBarTitle();
        updateSelectAllCheckState();
    }

    @Override
    protected void showDeleteButton()
    {
        super.showDeleteButton();
        // The select-all control is shown and hidden together with the delete button, and its
        // checked state is resynced when shown.
        selectAll.setVisibility(View.VISIBLE);
        updateSelectAllCheckState();
    }

    @Override
    protected void hideDeleteButton()
    {
        super.hideDeleteButton();
        selectAll.setVisibility(View.GONE);
    }

    private void setApplicationBarTitle()
    {
        // Returns early without a title view; mHeaderButton is null-checked separately.
        if (mHeaderTitle == null) {
            return;
        }

        final Cache cache = Cache.getInstance();

        // In multi-selection mode the title is the selection count. With 0 selected the title is
        // blank and the previous icon shows; with 3 it reads "3" and a close icon shows, matching
        // the clear-selection tap.
        if (cache.isInMultiSelectionMode()) {
            int deleteSize = getDeleteMap().size();
            if (deleteSize == 0) {
                mHeaderTitle.setText("");
                if (mHeaderButton != null) {
                    mHeaderButton.setImageResource(R.drawable.volluto_ic_previous_black);
                }
            }
            else {
                mHeaderTitle.setText(String.valueOf(deleteSize));
                if (mHeaderButton != null) {
                    mHeaderButton.setImageResource(R.drawable.volluto_ic_close_black);
                }
            }

        }
        else {
            // show the "|<" icon
            if (mHeaderButton != null) {
                mHeaderButton.setImageResource(R.drawable.volluto_ic_previous_black);
            }

            setTitle();
        }
    }

    /**
     * Updates the state of the selectAll button according to the state of the delete map.
     */
    private void updateSelectAllCheckState()
    {
        // Checked only when the counts match, for example 5 of 5; an empty list with an empty map
        // counts as all selected.
        selectAllCheckbox.setChecked(getDeleteMap().size() == getContentData().size());
    }

    public abstract Map<T, String> getDeleteMap();

    public abstract List<T> getContentData();
}
