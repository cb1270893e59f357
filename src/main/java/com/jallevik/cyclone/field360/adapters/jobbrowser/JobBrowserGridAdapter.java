/*
 * Builds the grid cells of the job browser. Each cell shows a job's name, creation time, size,
 * counts, preview image, on-scanner marker, type icon and either a menu button or a selection
 * checkbox. The constructor fills the base state and then sets up the shared image loader.
 * `getView` reuses recycled cells through a tag-stored `ViewHolder`, and rewrites every view and
 * listener on each call, so no state from a previous job survives the reuse. Selection state and
 * job-type facts are read from the `Cache` singleton, and a long press posts an event on the
 * default `EventBus`.
 */
package com.jallevik.cyclone.field360.adapters.jobbrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.jobbrowser.JobBrowserMultiselectionToggleEvent;
import com.jallevik.cyclone.field360.listeners.job.OnJobBrowserItemPreviewClick;
import com.jallevik.cyclone.field360.listeners.job.OnJobItemMenuButtonClickListener;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Thumbnail;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.util.Converter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JobBrowserGridAdapter extends JobBrowserBaseAdapter {

    private static final String TAG = JobBrowserGridAdapter.class.getSimpleName();

    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;

    /**
     * `init` must come before `initImageLoader`, because the loader setup reads `mContext` to get
     * its resources and to build its configuration.
     */
    public JobBrowserGridAdapter(Context context, List<Job> jobsList) {
        super();
        init(context, jobsList);
        initImageLoader();
    }

    private void initImageLoader() {

        // Every preview is scaled to this fixed height, with the width following the image's own
        // aspect ratio.
        int imageHeight = (int) mContext.getResources().getDimension(R.dimen.job_browser_item_preview_height);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks the decoder to subsample large photos when reading them, which cuts memory before
        // the pre-processor rescales the bitmap to its final size.
        options.inSampleSize = 5;
        options.inScaled = true;

        imageLoader = ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .considerExifParams(true)
                .decodingOptions(options)
                .preProcessor(bitmap -> {
                    // Example: a 4000x3000 bitmap gives a ratio of 1.333, and with a 200 px height
                    // the scaled bitmap is 266x200, since the cast truncates.
                    float imageRatio = (float) bitmap.getWidth() / bitmap.getHeight();
                    return Bitmap.createScaledBitmap(bitmap, (int)(imageHeight * imageRatio), imageHeight, false);
                })
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                .defaultDisplayImageOptions(imageOptions)
                .build();
        // This configures the process-wide `ImageLoader` singleton, so these display options
        // become its defaults for callers outside this adapter as well.
        imageLoader.init(config);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        JobBrowserGridAdapter.ViewHolder holder;

        // A null `convertView` means no recycled cell is available: a new cell is inflated and its
        // holder is stored in the tag. Otherwise the stored holder is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_grid_job_browser, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position is used as is, so it must lie within the current list. `getView` is only
        // called for positions below `getCount`.
        final Job job = mJobsList.get(position);

        // Click/long-click listeners on the JobBrowser's grid item
        holder.mLayout.setOnClickListener(new OnJobBrowserItemPreviewClick(mContext, job));
        // Returning true consumes the long press, so the plain click listener does not also fire
        // and open the job.
        holder.mLayout.setOnLongClickListener(v -> {
            EventBus.getDefault().post(new JobBrowserMultiselectionToggleEvent());
            return true;
        });

        // JobBrowser's item title
        holder.mTitle.setText(job.getName());

        // Set the job's metadata
        holder.mMetaData.setText(String.format(
                mResources.getString(R.string.creation_time_format),
                // Format the time correctly
                mDateFormat.format(job.getCreateTime()),
                mTimeFormat.format(job.getCreateTime())
        ));

        // Size
        holder.mSize.setText(Converter.bytesToString(job.getSize()));

        // Setups
        holder.mSetupsNumber.setText(Integer.toString(job.getNumberOfSetups()));

        // Bundles
        if (holder.mBundlesNumber != null) {
            // Skipped when the layout has no bundles view, since the optional binding leaves the
            // field null.
            holder.mBundlesNumber.setText(Integer.toString(job.getNumberOfBundles()));
        }

        // Tags
        holder.mTagsNumber.setText(Integer.toString(job.getNumberOfTags()));

        // Menu button
        holder.mMenuButton.setOnClickListener(new OnJobItemMenuButtonClickListener(mContext, job));

        // Get preview images for the job
        List<Thumbnail> thumbnails = job.getThumbnails();

        // Only the first thumbnail is shown, and its data reference is treated as a local file
        // path and turned into a file URI.
        if (thumbnails.size() > 0) {  // If there is a preview, show it

            // Job preview
            String imageUri = Uri.fromFile(new File(thumbnails.get(0).getDataReference())).toString();
            // The `false` flag tells the wrapper not to measure the actual view size, so the
            // loader relies on the options above for sizing.
            ImageViewAware imageViewAware = new ImageViewAware(holder.mPreview, false);
            imageLoader.displayImage(imageUri, imageViewAware, imageOptions);

            // GONE removes the default placeholder from the layout so it does not cover the loaded
            // preview.
            holder.mDefaultPreview.setVisibility(View.GONE);

        } else {    // Otherwise, show the default one

            // Clear the preview image, and stop a load still running for the job shown before
            imageLoader.cancelDisplayTask(holder.mPreview);
            // Cancelling matters on a recycled cell: without it, a load started for the earlier
            // job could finish late and show that job's image on this one.
            holder.mPreview.setImageDrawable(null);

            // Set the visibility of the default preview
            holder.mDefaultPreview.setVisibility(View.VISIBLE);
        }

        // Check if the job is on the Scanner
        if (Cache.getInstance().isJobOnScanner(job.getUuid())) {
            // INVISIBLE keeps the marker's space in the layout, so cells line up whether or not
            // the job is on the scanner.
            holder.mRemoteImage.setVisibility(View.VISIBLE);
        } else {
            holder.mRemoteImage.setVisibility(View.INVISIBLE);
        }

        // Job type icon, hidden when all jobs share a single type
        if (hasOnlyOneTypeOfJob()) {
            // GONE drops the icon's space entirely. NEW jobs use INVISIBLE so they keep the
            // spacing of cells that show an icon.
            holder.mJobTypeImage.setVisibility(View.GONE);
        } else {
            if (job.getType() == Job.Type.NEW) {
                holder.mJobTypeImage.setVisibility(View.INVISIBLE);
            } else {
                holder.mJobTypeImage.setVisibility(View.VISIBLE);
                if (job.getType() == Job.Type.RTC360) {
                    holder.mJobTypeImage.setImageResource(R.drawable.rtc_job_deco_black);
                } else if (job.getType() == Job.Type.PXX){
                    holder.mJobTypeImage.setImageResource(R.drawable.pxx_job_deco_black);
                } else {
                    // Any type other than NEW, RTC360 or PXX gets the `blk` icon.
                    holder.mJobTypeImage.setImageResource(R.drawable.blk_job_deco_black);
                }
            }
        }

        // Handle job selection
        if (Cache.getInstance().isInMultiSelectionMode()) {
            holder.selectionCheckbox.setVisibility(View.VISIBLE);
            // The listener is removed before `setChecked`, so restoring a recycled cell's state
            // does not fire the previous job's listener and change the selection in `Cache`.
            holder.selectionCheckbox.setOnChangeListener(null);
            holder.selectionCheckbox.setChecked(Cache.getInstance().isSelected(job));
            // A fresh listener bound to this cell's job is attached only after the checked state
            // is set, so only user changes reach `Cache`.
            holder.selectionCheckbox.setOnChangeListener(new JobBrowserSelectionListener(job));
            holder.mMenuButton.setVisibility(View.INVISIBLE);
        } else {
            // Outside multi-selection the checkbox is hidden, detached and unchecked, so a cell
            // reused later starts from a clean state.
            holder.selectionCheckbox.setVisibility(View.GONE);
            holder.selectionCheckbox.setOnChangeListener(null);
            holder.selectionCheckbox.setChecked(false);
            holder.mMenuButton.setVisibility(View.VISIBLE);
        }

        // Return the new view
        return convertView;
    }

    /**
     * View holder that holds all the views we need to inflate for each Job preview
     */
    static class ViewHolder {

        /**
         * Whole-cell container that receives the click and long-click listeners.
         */
        @Bind(R.id.job_browser_item_layout)
        public RelativeLayout mLayout;

        // Preview image view
        @Bind(R.id.job_browser_item_preview_image)
        public ImageView mPreview;

        /**
         * Marker shown when `Cache` reports the job as on the scanner.
         */
        @Bind(R.id.job_browser_item_is_remote_image)
        public ImageView mRemoteImage;

        // Job type image view
        @Bind(R.id.job_browser_job_type_icon)
        public ImageView mJobTypeImage;

        /**
         * Placeholder shown when the job has no thumbnail.
         */
        @Bind(R.id.job_browser_item_default_preview_image)
        public ImageView mDefaultPreview;

        // Data for the job
        @Bind(R.id.job_browser_component_title)
        public TextView mTitle;

        /**
         * Shows the creation date and time through the `creation_time_format` string.
         */
        @Bind(R.id.job_browser_list_component_metadata)
        public TextView mMetaData;

        @Bind(R.id.job_browser_component_size)
        public TextView mSize;

        @Bind(R.id.job_browser_item_setups_number)
        public TextView mSetupsNumber;

        /**
         * May be null when the inflated layout has no bundles view, so every use must check for
         * null first.
         */
        @Nullable
        @Bind(R.id.job_browser_item_bundles_number)
        public TextView mBundlesNumber;

        @Bind(R.id.job_browser_item_tags_number)
        public TextView mTagsNumber;

        // Menu button
        @Bind(R.id.job_browser_item_menu_button)
        public ImageButton mMenuButton;

        /**
         * Visible only in multi-selection mode, where it takes the menu button's place.
         */
        @Bind(R.id.selection_checkbox)
        public AnimatedCheckBox selectionCheckbox;

        /**
         * Fills every annotated field from the given cell view. Required views missing from the
         * layout make this call fail.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
