/*
 * Lists the setups of the current job, or of one of its bundles, and posts a MoveTagToSetupEvent
 * on the default EventBus when a row is tapped. onCreate reads the bundle id from the fragment
 * arguments before it builds the adapter, because the adapter's field initialisers read
 * mBundleUuid through getSetups. setBundleUuid later swaps the adapter's list in place and
 * notifies the list so the rows redraw. Setups are read from the Cache singleton on each lookup
 * and are not kept in the fragment.
 */
package com.jallevik.cyclone.field360.fragments.movetagpicker;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.movetagpicker.MoveTagToSetupEvent;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.cache.Cache;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetupsPickListFragment extends ListFragment
{
    private SetupsOptionsAdapter mAdapter;
    /**
     * Id of the bundle whose setups are listed. getSetups reads it when the adapter is created,
     * and setBundleUuid replaces it.
     */
    private String mBundleUuid;

    private static final String BUNDLE_UUID_KEY = "bundle_uuid";

    /**
     * Stores uuid in the arguments bundle so that onCreate can read it back, including when the
     * framework recreates the fragment from its arguments.
     */
    public static SetupsPickListFragment newInstance(String uuid)
    {
        SetupsPickListFragment setupsPickListFragment = new SetupsPickListFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_UUID_KEY, uuid);
        setupsPickListFragment.setArguments(args);
        return setupsPickListFragment;
    }

    public void setBundleUuid(String uuid)    {
        mBundleUuid = uuid;

        // Before onCreate there is no adapter, so only the field is set. onCreate then overwrites
        // it with the argument value whenever arguments are present.
        if (mAdapter != null)    {
            mAdapter.mSetups = getSetups(uuid);
            mAdapter.notifyDataSetChanged();
        }
    }

    /* The null GUID stands for the current job itself rather than one of its bundles */
    private List<Setup> getSetups(String bundleUuid)   {
        // bundleUuid must be non-null here because equals is called on it. Any other id is
        // resolved as a bundle of the current job through getCurrentJobBundle.
        return (bundleUuid.equals("00000000-0000-0000-0000-000000000000")) ? Cache.getInstance().getCurrentJob().getSetups() : Cache.getInstance().getCurrentJobBundle(bundleUuid).getSetups();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //get passed in variables
        Bundle arguments = getArguments();
        // Without arguments, mBundleUuid keeps any value already set through setBundleUuid.
        if (arguments != null)  {
            mBundleUuid = arguments.getString(BUNDLE_UUID_KEY);
        }

        //create list adapter items
        mAdapter = new SetupsOptionsAdapter();
        setListAdapter(mAdapter);
    }

    protected class SetupsOptionsAdapter extends BaseAdapter
    {
        private Job mJob = Cache.getInstance().getCurrentJob();
        /**
         * Fetched when the adapter is constructed, and again whenever setBundleUuid is called.
         */
        private List<Setup> mSetups = getSetups(mBundleUuid);

        protected LayoutInflater mInflater = LayoutInflater.from(getActivity());

        public SetupsOptionsAdapter() { }

        @Override
        public int getCount() {
            // The row count is the size of the current setups list, so replacing mSetups and
            // notifying also changes how many rows are shown.
            return mSetups.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated and its holder stored as the view tag only when no recycled view
            // is passed in. A recycled row reuses the holder from its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_drilldown, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Setup setup = mSetups.get(position);
            holder.mTitle.setText(setup.getName());
            // INVISIBLE hides the count and arrow but keeps their layout space, so these rows line
            // up with rows that show them.
            holder.mCount.setVisibility(View.INVISIBLE);
            holder.mNextArrow.setVisibility(View.INVISIBLE);

            // A new listener is set on every bind and replaces the one from the row's previous
            // position. A tap therefore posts the setup the row shows now.
            holder.mLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    EventBus.getDefault().post(new MoveTagToSetupEvent(setup));
                }
            });

            return convertView;
        }

        /**
         * Holds the row's views, found once by ButterKnife, so getView does not search for them on
         * each bind.
         */
        protected class ViewHolder {

            @Bind(R.id.item_root) public RelativeLayout mLayout;
            @Bind(R.id.item_title_text) public TextView mTitle;
            @Bind(R.id.count_text) public TextView mCount;
            @Bind(R.id.next_arrow) public ImageView mNextArrow;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
