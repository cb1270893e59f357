/*
 * Lists where a tag can be moved within the current job: one row for the job itself, one for
 * unlinked setups, then one per bundle of the job. The adapter reads the job from the Cache
 * singleton once, when it is built in onCreate. Every row is drawn with the same drill-down layout
 * through a ViewHolder. Tapping a row only posts an event on the default EventBus: move to job,
 * open unlinked setups, or open a bundle's setups. A subscriber elsewhere acts on it.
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
import com.jallevik.cyclone.field360.events.movetagpicker.MoveTagToJobEvent;
import com.jallevik.cyclone.field360.events.movetagpicker.OpenBundleSetupsEvent;
import com.jallevik.cyclone.field360.events.movetagpicker.OpenUnlinkedSetupsEvent;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.cache.Cache;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllOptionsListFragment extends ListFragment {

    public static AllOptionsListFragment newInstance() {
        return new AllOptionsListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built here, so the job and bundle list it holds are those cached when the
        // fragment is created.
        setListAdapter(new AllOptionsAdapter());
    }

    protected class AllOptionsAdapter extends BaseAdapter {

        private Job mJob;
        private List<com.jallevik.cyclone.field360.model.Bundle> mBundles;

        protected LayoutInflater mInflater;

        public AllOptionsAdapter() {
            // Requires a current job in the cache. The job and its bundle list are captured once
            // and reused by getCount and getView.
            mJob= Cache.getInstance().getCurrentJob();

            mBundles = mJob.getBundles();

            mInflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            // Two fixed rows come before the bundles. For example, a job with 3 bundles gives 5
            // rows, and positions 2 to 4 map to mBundles indexes 0 to 2. This relies on
            // getNumberOfBundles matching the size of mBundles.
            return mJob.getNumberOfBundles() + 2;
        }

        @Override
        public Object getItem(int position) {
            // Rows carry no item object; getView configures each row directly from its position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A recycled row reuses the holder kept in its tag. Each make*Option method therefore
            // resets the title, visibilities and listener, because the row may previously have
            // shown a different kind of option.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_drilldown, parent, false);

                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (position == 0) {
                makeJobOption(viewHolder);
            }
            else if (position == 1) {
                makeUnlinkedSetupsOption(viewHolder);
            }
            else {
                // Subtracts the two fixed rows to get the bundle index.
                makeBundleOption(viewHolder, mBundles.get(position - 2));
            }

            return convertView;
        }

        private void makeJobOption(ViewHolder viewHolder) {
            viewHolder.mTitle.setText(R.string.string_small_browser_list_job_tags_group);
            viewHolder.mCount.setVisibility(View.INVISIBLE);
            // INVISIBLE keeps the space of the count and arrow, so the job row has the same layout
            // as the others.
            viewHolder.mNextArrow.setVisibility(View.INVISIBLE);

            viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new MoveTagToJobEvent());
                }
            });
        }

        private void makeUnlinkedSetupsOption(ViewHolder viewHolder) {
            viewHolder.mTitle.setText(R.string.string_small_browser_list_unlinked_setups_group);
            viewHolder.mCount.setVisibility(View.VISIBLE);

            // The count is padded with two spaces on each side. For example, 4 setups displays as
            // "  4  ".
            String countString = "  " + mJob.getNumberOfSetups() + "  ";
            viewHolder.mCount.setText(countString);
            viewHolder.mNextArrow.setVisibility(View.VISIBLE);

            viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new OpenUnlinkedSetupsEvent());
                }
            });
        }

        private void makeBundleOption(ViewHolder viewHolder, final com.jallevik.cyclone.field360.model.Bundle bundle) {
            viewHolder.mTitle.setText(bundle.getName());
            viewHolder.mCount.setVisibility(View.VISIBLE);

            String countString = "  " + bundle.getSetups().size() + "  ";
            viewHolder.mCount.setText(countString);
            viewHolder.mNextArrow.setVisibility(View.VISIBLE);

            // The bundle is captured as final, so the listener posts the bundle shown in this row.
            // Rebinding a recycled row replaces the listener with a new one.
            viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new OpenBundleSetupsEvent(bundle));
                }
            });
        }

        /**
         * Looks up its four views once per inflated row. The fields are public so the adapter's
         * helper methods can set them directly.
         */
        protected class ViewHolder {

            @Bind(R.id.item_root)
            public RelativeLayout mLayout;

            @Bind(R.id.item_title_text)
            public TextView mTitle;

            @Bind(R.id.count_text)
            public TextView mCount;

            @Bind(R.id.next_arrow)
            public ImageView mNextArrow;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
