/*
 * Shows RemoteSetup items as grid cells. Each cell has a thumbnail, the setup name, its creation
 * time, a selection check box, a sync badge, and resolution and image-mode labels. The constructor
 * runs the base init, sets up the image loader options, and reads all localized format and label
 * strings once, so getView only fills them in. getView reuses cells through ViewHolder and uses
 * the last bound position to decide whether check box changes animate. It also cancels any pending
 * thumbnail load before starting a new one. In import mode it removes click handling from setups
 * that are already synchronized.
 */
package com.jallevik.cyclone.field360.adapters.blk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.RemoteSetup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import it.emperor.animatedcheckbox.AnimatedCheckBox;

import java.io.File;
import java.util.List;
import java.util.Map;

public class BLKSetupsGridAdapter extends BLKSetupsBaseAdapter {

    /**
     * Obtained from ImageLoader.getInstance(), so this loader is shared across the process.
     */
    private ImageLoader mImageLoader;

    private DisplayImageOptions mImageOptions;

    /**
     * A format that takes one argument, filled with mImageHdr, mImageLdr or mImageOff.
     */
    private String mImageFormat;

    private String mImageHdr;

    private String mImageLdr;

    private String mImageOff;

    /**
     * A format that takes one argument, filled with the low, medium, high or no-point-cloud label.
     */
    private String mResolutionFormat;

    private String mResolutionLow;

    private String mResolutionMedium;

    private String mResolutionHigh;

    private String mResolutionNoPointCloud;

    public BLKSetupsGridAdapter(Context context, List<RemoteSetup> setupsList,
        Map<String, RemoteSetup> selectedSetupsMap, OnSelectionChange onSelectionChange,
        boolean importing) {
        init(context, setupsList, selectedSetupsMap, onSelectionChange, importing);
        initImageLoader();

        mResolutionFormat = context.getString(R.string.string_blk_resolution);
        mResolutionLow = context.getString(R.string.string_blk_resolution_low);
        mResolutionMedium = context.getString(R.string.string_blk_resolution_medium);
        mResolutionHigh = context.getString(R.string.string_blk_resolution_high);
        mResolutionNoPointCloud = context
            .getString(R.string.string_blk_resolution_no_point_cloud);
        mImageFormat = context.getString(R.string.string_blk_images);
        mImageHdr = context.getString(R.string.string_blk_images_hdr);
        mImageLdr = context.getString(R.string.string_blk_images_ldr);
        mImageOff = context.getString(R.string.string_blk_images_off);
    }

    /**
     * Thumbnails are decoded at full size (inSampleSize 1, no density scaling) and cached in
     * memory. EXIF orientation is applied.
     */
    private void initImageLoader() {
        final BitmapFactory.Options mOptions = new BitmapFactory.Options();
        mOptions.inSampleSize = 1;
        mOptions.inScaled = false;

        mImageLoader = ImageLoader.getInstance();
        mImageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .decodingOptions(mOptions)
            .considerExifParams(true)
            .build();
    }

    /**
     * Expects a non-null list and selection map. Unlike getCount, it does not guard against a null
     * list.
     */
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;

        if (view == null) {
            // Create new View from layout and add ViewHolder to it
            view = mInflater.inflate(R.layout.item_blk_setup_grid, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Only animate check-box changes when the view is re-bound to the same position, not
        // when it has been recycled for another row
        boolean mAnimate;
        // For example, a cell bound at position 3 and redrawn at 3 after a selection change
        // animates its check box. A recycled cell last used for 3 and now bound to 10 jumps
        // straight to its state. A new cell starts at -1, so its first bind never animates.
        if (position == viewHolder.mBoundPosition) {
            mAnimate = true;
        }
        else {
            mAnimate = false;
        }

        // Bind data from desired row in Adapter to it's corresponding View
        RemoteSetup mSetup = mSetupsList.get(position);
        viewHolder.mBoundPosition = position;
        viewHolder.mTitle.setText(mSetup.getName());
        viewHolder.mMetaData.setText(
            String.format(mResources.getString(R.string.creation_time_format),
                mDateFormat.format(mSetup.getCreateTime()),
                mTimeFormat.format(mSetup.getCreateTime())));

        // Check selectedSetups list to see if this setup is selected or not
        if (mSelectedSetupsMap.containsKey(mSetup.getUuid())) {
            viewHolder.mCheckBox.setChecked(true, mAnimate);
            viewHolder.mRootLayout.setBackgroundResource(R.drawable.preview_border);
        }
        else {
            viewHolder.mCheckBox.setChecked(false, mAnimate);
            viewHolder.mRootLayout.setBackgroundResource(R.drawable.preview_selector);
        }

        // Setup the preview thumbnail for this view
        mImageLoader.cancelDisplayTask(viewHolder.mPreviewImage);
        // The cancel above stops a load started for this cell's previous row from landing after
        // the cell is recycled. The default image stays until the new thumbnail arrives, or
        // permanently when there is no path.
        viewHolder.mPreviewImage.setImageResource(R.drawable.default_thumbnail);
        String mThumbImagePath = mSetup.getThumbnailPath();
        if (mThumbImagePath != null) {
            // The loader takes URI strings, so the local thumbnail path is turned into a file URI.
            String mImageId = Uri.fromFile(new File(mThumbImagePath)).toString();
            if (mImageId != null) {
                mImageLoader.displayImage(mImageId,
                    new ImageViewAware(viewHolder.mPreviewImage, false), mImageOptions);
            }
        }

        // Create a new OnItemSelectedListener and assign it to the check-box and the preview icon.
        // When clicked we can then process the data from this view with it's corresponding data
        // from the list (Adapter)
        OnItemSelectedListener mItemSelectedListener = new OnItemSelectedListener(mSetup);
        // Both the check box and the whole cell forward clicks to the same listener, so tapping
        // either one toggles selection.
        viewHolder.mCheckBox.setOnClickListener(mItemSelectedListener);
        viewHolder.mRootLayout.setOnClickListener(mItemSelectedListener);

        // When importing, already synchronized setups are hidden from selection and made
        // un-selectable
        if (mImporting) {
            // The listeners set just above are removed here, so a synchronized setup cannot be
            // selected. Each branch sets visibility explicitly because a recycled cell may still
            // carry the other state.
            if (mSetup.isSynchronized()) {
                viewHolder.mSynchronisedImage.setVisibility(View.VISIBLE);
                viewHolder.mCheckBox.setVisibility(View.GONE);
                viewHolder.mCheckBox.setOnClickListener(null);
                viewHolder.mRootLayout.setOnClickListener(null);
            }
            else {
                viewHolder.mSynchronisedImage.setVisibility(View.GONE);
                viewHolder.mCheckBox.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Outside import mode every setup stays selectable. The badge only shows its sync
            // state.
            viewHolder.mCheckBox.setVisibility(View.VISIBLE);
            if (mSetup.isSynchronized()) {
                viewHolder.mSynchronisedImage.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.mSynchronisedImage.setVisibility(View.GONE);
            }
        }

        String mResolutionValue;
        // For example, a point cloud at HIGH shows mResolutionHigh. Any resolution other than
        // MEDIUM or HIGH falls back to the low label. Without a point cloud, the resolution is not
        // read at all.
        if (mSetup.hasPointCloud()) {
            switch (mSetup.getResolution()) {
                case MEDIUM:
                    mResolutionValue = mResolutionMedium;
                    break;
                case HIGH:
                    mResolutionValue = mResolutionHigh;
                    break;
                default:
                    mResolutionValue = mResolutionLow;
                    break;
            }
        }
        else {
            mResolutionValue = mResolutionNoPointCloud;
        }
        viewHolder.mResolutionText.setText(String.format(mResolutionFormat, mResolutionValue));

        String mImagesValue;

        if (mSetup.hasPanorama()) {
            // The HDR flag only matters when a panorama exists. Without one, the off label is
            // shown.
            mImagesValue = mSetup.isHDR() ? mImageHdr : mImageLdr;
        }
        else {
            mImagesValue = mImageOff;
        }

        viewHolder.mImagesText.setText(String.format(mImageFormat, mImagesValue));
        return view;
    }

    protected class ViewHolder {
        /**
         * -1 means the holder has never been bound, which keeps the first bind from animating.
         */
        int mBoundPosition = -1;

        @Bind(R.id.root_layout)
        public RelativeLayout mRootLayout;

        @Bind(R.id.preview_image)
        public ImageView mPreviewImage;

        @Bind(R.id.component_title)
        public TextView mTitle;

        @Bind(R.id.component_metadata)
        public TextView mMetaData;

        @Bind(R.id.delete_checkbox)
        public AnimatedCheckBox mCheckBox;

        @Bind(R.id.synchronized_image)
        public ImageView mSynchronisedImage;

        @Bind(R.id.resolution)
        public TextView mResolutionText;

        @Bind(R.id.image)
        public TextView mImagesText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
