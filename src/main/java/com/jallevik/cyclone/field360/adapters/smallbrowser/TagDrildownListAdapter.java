/*
 * Shows tag thumbnails in drill-down rows: setThumbnail picks an image file or a fixed icon from
 * the tag's type. Files load asynchronously through the shared ImageLoader, using options built
 * once in the constructor. The adapter registers itself as the loading listener, so a failed load
 * falls back to the picture icon. Subclasses supply the maximum thumbnail size, which the
 * pre-processor reads at decode time to scale each bitmap.
 */
package com.jallevik.cyclone.field360.adapters.smallbrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.Tag;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;

import rx.functions.Action0;

public abstract class TagDrildownListAdapter extends DrilldownListAdapter<Tag> implements ImageLoadingListener {
    private DisplayImageOptions imageOptions;
    private ImageLoader mImageLoader;

    public TagDrildownListAdapter(Context context, List<Tag> list, Action0 actionUponSorting) {
        super(context, list, actionUponSorting);

        // Decoding at half resolution in each dimension cuts memory before the pre-processor
        // scales further.
        final BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        decodingOptions.inSampleSize = 2;
        decodingOptions.inScaled = true;

        mImageLoader = ImageLoader.getInstance();

        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .considerExifParams(true)
                .decodingOptions(decodingOptions)
                .preProcessor(input -> {

                    // Dividing by the larger of the two ratios fits the image inside the bounds
                    // and keeps its aspect ratio: an 800x600 image with 200x200 bounds gets a
                    // divider of 4 and becomes 200x150. Smaller images are enlarged the same way,
                    // so 100x50 becomes 200x100.
                    final float divider = Math
                            .max(input.getWidth() / (float)getImageWidth(), input.getHeight() / (float)getImageHeight());
                    return Bitmap.createScaledBitmap(input, Math.round(input.getWidth() / divider),
                            Math.round(input.getHeight() / divider), true);
                }).build();
    }

    protected void setThumbnail(ImageView imageView, Tag tag) {
        // Pictures use their data file, and CMI and target tags their thumbnail file, each falling
        // back to a type icon when the path is empty; documents, video and audio always show an
        // icon, and any other type shows the text icon.
        switch (tag.getType()) {
            case PICTURE:
                if (!TextUtils.isEmpty(tag.getDataFile())) {
                    seThumbnail(imageView, Uri.fromFile(new File(tag.getDataFile())).toString());
                } else {
                    setIcon(imageView, R.drawable.volluto_ic_imageson_black);
                }
                break;
            case DOCUMENT:
                setIcon(imageView, R.drawable.volluto_ic_document_black);
                break;
            case VIDEO:
                setIcon(imageView, R.drawable.volluto_ic_video_black);
                break;
            case AUDIO:
                setIcon(imageView, R.drawable.volluto_ic_voice_black);
                break;
            case CMI:
                if (!TextUtils.isEmpty(tag.getThumbnailFile())) {
                    seThumbnail(imageView, Uri.fromFile(new File(tag.getThumbnailFile())).toString());
                } else {
                    setIcon(imageView, R.drawable.cmi_black);
                }
                break;
            case TARGET:
                if (!TextUtils.isEmpty(tag.getThumbnailFile())) {
                    seThumbnail(imageView, Uri.fromFile(new File(tag.getThumbnailFile())).toString());
                } else {
                    setIcon(imageView, R.drawable.target_tag_black);
                }
                break;
            default:
                setIcon(imageView, R.drawable.volluto_ic_text_black);
                break;
        }
    }

    private void setIcon(ImageView imageView, @DrawableRes int drawableRes) {
        if (imageView != null) {
            // Cancelling any pending load on this view stops a late thumbnail from replacing the
            // icon when rows are recycled.
            mImageLoader.cancelDisplayTask(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(drawableRes);
        }
    }

    private void seThumbnail(ImageView imageView, String imageUri) {
        if (imageUri != null) {
            // Thumbnails are centred and shrunk to fit, while icons are centred at their natural
            // size.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            final ImageViewAware imageAware = new ImageViewAware(imageView, false);
            // Passing this adapter as the listener routes load failures to onLoadingFailed.
            mImageLoader.displayImage(imageUri, imageAware, imageOptions, this);
        } else {
            setIcon(imageView, R.drawable.volluto_ic_imageson_black);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load shows the picture icon, whatever the tag type.
        setIcon(((ImageView) view), R.drawable.volluto_ic_imageson_black);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    /**
     * @return the maximum width that a thumbnail is scaled to
     */
    public abstract int getImageWidth();

    /**
     * @return the maximum height that a thumbnail is scaled to
     */
    public abstract int getImageHeight();
}
