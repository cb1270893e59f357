/*
 * Base list adapter for drill-down browsing: an optional block of fixed menu rows comes first,
 * followed by the data items, each row showing a title and a count. Items are copied into an
 * internal list and sorted by a Sorter with the current sort key and order; the sorted result
 * replaces the list before the view refreshes. Every refresh recomputes the fixed menu data
 * through overridable hooks. Delete mode and the delete selection live outside the adapter, in the
 * shared Cache and in the subclass's map.
 */
package com.jallevik.cyclone.field360.adapters.smallbrowser;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivivan.espresso.framework.events.scene.SceneSelectedItem;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserMultiselectionToggleEvent;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.VisibleDataObject;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.sorting.common.SortBy;
import com.jallevik.cyclone.field360.model.sorting.common.SortOrder;
import com.jallevik.cyclone.field360.model.sorting.common.Sorter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action0;

public abstract class DrilldownListAdapter<T extends VisibleDataObject> extends BaseAdapter {

    /**
     * Holds only data items; fixed menu rows are not stored here, so a list index equals the row
     * position minus the fixed menu count.
     */
    protected List<T> mList = new ArrayList<>();
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected Resources mResources;
    protected DateFormat mDateFormat;
    protected DateFormat mTimeFormat;
    protected Bundle mBundle;
    protected Setup mSetup;

    /**
     * Fixed menu rows are filled by the subclass hooks; labels and counts are indexed by row
     * position and need at least mFixedMenusCount entries.
     */
    protected String[] mFixedMenusLabels;
    protected int[] mFixedMenusNumberOfItems;
    protected int mFixedMenusCount;

    public static boolean sVisibilityIsEnabled = true;

    private SortBy mSortBy;
    private SortOrder mSortOrder;

    public DrilldownListAdapter(Context context, List<T> list) {
        this(context, list, null);
    }

    public DrilldownListAdapter(Context context, List<T> list, Action0 actionUponSorting) {

        if (list != null) {
            mList.addAll(list);
        }
        mContext = context;

        mResources = mContext.getResources();

        mInflater = LayoutInflater.from(context);

        mDateFormat = android.text.format.DateFormat.getDateFormat(context);
        mTimeFormat = android.text.format.DateFormat.getTimeFormat(context);

        // The default order is newest first by creation time.
        mSortBy = SortBy.CREATION_TIME;
        mSortOrder = SortOrder.DESCENDING;

        updateFixedMenuItems();

        sortData(actionUponSorting);
    }

    public void sortData(SortBy sortBy, SortOrder sortOrder) {
        sortData(sortBy, sortOrder, null);
    }

    /**
     * Stores the new key and order so later data updates sort the same way, then sorts.
     */
    public void sortData(SortBy sortBy, SortOrder sortOrder, Action0 actionUponSorting) {
        mSortBy = sortBy;
        mSortOrder = sortOrder;

        sortData(actionUponSorting);
    }

    void sortData(Action0 actionUponSorting) {
        if (mList == null) {
            return;
        }

        new Sorter.Builder<T>()
                .items(mList)
                .sortBy(mSortBy)
                .sortOrder(mSortOrder)
                .actionUponSorting((List<T> items) -> {
                            mList = items;
                            notifyDataSetChanged();
                            if (actionUponSorting != null) {
                                actionUponSorting.call();
                            }
                        }
                ).build().sort();
    }

    public SortBy getSortBy() {
        return mSortBy;
    }

    public SortOrder getSortOrder() {
        return mSortOrder;
    }

    /**
     * Returns the index of the item with this UUID among the data items, not counting fixed menu
     * rows; an empty UUID or no match also returns 0, so 0 alone does not prove a match.
     */
    public int getOrderOfItem(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return 0;
        }

        int order = 0;

        if (mList != null) {

            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getUuid().equals(uuid)) {
                    return order;
                }
                order++;
            }
        }

        return 0;
    }

    public void setSetup(Setup setup) {mSetup = setup;}

    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }

    private void updateFixedMenuItems() {
        setFixedMenusCount();
        setFixedMenusLabels();
        setFixedMenusNumberOfItems();
    }

    /**
     * Recomputing the fixed menu data here keeps labels and counts current on every refresh,
     * including those triggered by sorting and by delete-selection changes.
     */
    @Override
    public void notifyDataSetChanged() {
        updateFixedMenuItems();
        super.notifyDataSetChanged();
    }

    /**
     * The flag lives in the shared Cache, so every adapter reading it sees the same mode; the
     * posted event lets listeners react to the toggle.
     */
    public void setDeleteMode(boolean deleteMode) {

        Cache.getInstance().setInMultiSelectionMode(deleteMode);

        notifyDataSetChanged();
        EventBus.getDefault().post(new JobBrowserMultiselectionToggleEvent());
    }

    public boolean isInDeleteMode() {
        return Cache.getInstance().isInMultiSelectionMode();
    }

    /**
     * A null list keeps the current content and skips sorting.
     */
    public void updateDataSet(List<T> list, Action0 actionUponSorting) {
        //empty old content
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            sortData(actionUponSorting);
        }
    }

    public void updateDataSet(List<T> list) {
        updateDataSet(list, null);
    }

    /**
     * Fixed rows plus data items: for example, 2 fixed rows and 5 items give 7 positions.
     */
    @Override
    public int getCount() {
        if (mList == null) {
            return mFixedMenusCount;
        }

        return mFixedMenusCount + mList.size();
    }

    /**
     * Positions inside the fixed block have no data object and return null; with 2 fixed rows,
     * position 3 maps to list index 1.
     */
    @Override
    public Object getItem(int position) {
        if (position < mFixedMenusCount) {
            return null;
        }

        if (mList == null) {
            return null;
        } else if (mList.isEmpty()) {
            return null;
        } else {
            return mList.get(position - mFixedMenusCount);
        }
    }

    /**
     * Fixed rows use their position as ID and data items the hash of their UUID, so an item keeps
     * its ID when sorting moves it, as hasStableIds declares.
     */
    @Override
    public long getItemId(int position) {
        if (position < mFixedMenusCount) {
            return position;
        }

        return mList.get(position - mFixedMenusCount).getUuid().hashCode();
    }

    public abstract Map<T,String> getDeleteMap();

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // Recycled rows reuse the ViewHolder stored in the view's tag; new rows inflate the layout
        // and store one.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_drilldown, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);

        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Fixed rows take their label and count from the arrays at the same position; data rows
        // take the item's name and a count derived from the object.
        if (position < mFixedMenusCount) {
            setTitleText(vh, mFixedMenusLabels[position]);
            setCountText(vh, mFixedMenusNumberOfItems[position]);
            setOnClickListener(vh, position);
        } else {

            T itemObject = mList.get(position - mFixedMenusCount);

            setTitleText(vh, itemObject.getName());
            setCountText(vh, (T)itemObject);
            setOnClickListener(vh, (T)itemObject);
        }
        return convertView;
    }

    private void setTitleText(ViewHolder vh, String text) {
        vh.mTitle.setText(text);
    }

    /**
     * The count is the number of setups for a Bundle, the number of tags for a Setup, and 0 for
     * any other type or a null collection.
     */
    private void setCountText(ViewHolder vh, T object) {
        int count = 0;
        if (object instanceof Bundle) {
            if (((Bundle) object).getSetups() != null) {
                count = ((Bundle) object).getSetups().size();
            }
        } else if (object instanceof Setup) {
            if (((Setup) object).getTags() != null) {
                count = ((Setup) object).getTags().size();
            }
        }
        setCountText(vh, count);
    }

    private void setCountText(ViewHolder vh, int count) {
        // The count is padded with two spaces on each side, so 3 becomes "  3  ".
        String text = "  " + count + "  ";
        vh.mCount.setText(text);
    }

    /**
     * These default hooks produce no fixed rows; a subclass overriding them must keep the count
     * within the array lengths.
     */
    protected void setFixedMenusCount() {
        mFixedMenusCount = 0;
    }

    protected void setFixedMenusLabels() {
        mFixedMenusLabels = null;
    }

    protected void setFixedMenusNumberOfItems() {
        mFixedMenusNumberOfItems = null;
    }

    protected void setOnClickListener(ViewHolder viewHolder, int itemListPosition) {
    }

    protected abstract void setOnClickListener(ViewHolder viewHolder, T itemObject);

    public List<T> getItems() {
        return mList;
    }

    /**
     * Returns the UUIDs of the selected objects, in the map's iteration order.
     */
    public List<String> getDeleteList() {
        return new ArrayList<>(getDeleteMap().values());
    }

    public void addDeleteObject(T object){
        Map<T,String> deleteMap = getDeleteMap();

        if(deleteMap != null){
            deleteMap.put(object, object.getUuid());
        }

        notifyDataSetChanged();
    }

    /**
     * Matches by UUID rather than by object identity, so a different instance of the same item
     * deselects it; only the first match is removed.
     */
    public void removeDeleteObject(T object){
        Map<T,String> deleteMap = getDeleteMap();

        if(deleteMap != null){
            T key = null;
            for(T deleteObject : deleteMap.keySet()){
                if(deleteObject.getUuid().equals(object.getUuid())){
                    key = deleteObject;
                    break;
                }
            }

            deleteMap.remove(key);
        }

        notifyDataSetChanged();
    }

    /**
     * Picks the scene item's bundle, setup or tag UUID, then sets visibility on the first list
     * item with that UUID; if the scene item is none of the three kinds, nothing changes.
     */
    public void setItemVisibility(SceneSelectedItem sceneItem, boolean isVisible) {
        for(T item : mList) {
            String sceneItemUuid = null;
            if(sceneItem.isBundle()) {
                sceneItemUuid = sceneItem.getBundleUuid();
            } else if(sceneItem.isSetup()) {
                sceneItemUuid = sceneItem.getSetupUuid();
            } else if(sceneItem.isTag()) {
                sceneItemUuid = sceneItem.getTagUuid();
            }

            if(item.getUuid().equals(sceneItemUuid)) {
                item.setVisible(isVisible);
                break;
            }
        }
    }

    /**
     * Holds the three views of a row, bound from the inflated layout by their IDs.
     */
    public static class ViewHolder {
        @Bind(R.id.item_root)
        public RelativeLayout mLayout;

        @Bind(R.id.item_title_text)
        public TextView mTitle;

        @Bind(R.id.count_text)
        public TextView mCount;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
