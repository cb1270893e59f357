/*
 * Binds EditVideoTagFragment's six view fields by ID and hooks up its input. Touches on the video
 * view go to onVideoTouch, and clicks on both the large and the small record button go to
 * recordVideo. Each lookup is required, so binding fails with the quoted field description when
 * the layout lacks an ID. unbind nulls all six fields.
 */
package com.jallevik.cyclone.field360.fragments.edittag;

import android.view.View;

import butterknife.ButterKnife;

public class EditVideoTagFragment$$ViewBinder<T extends com.jallevik.cyclone.field360.fragments.edittag.EditVideoTagFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, com.jallevik.cyclone.field360.R.id.edit_video_tag_video, "field 'mVideo' and method 'onVideoTouch'");
        target.mVideo = finder.castView(view, com.jallevik.cyclone.field360.R.id.edit_video_tag_video, "field 'mVideo'");
        // This is a plain touch listener, not a debounced one. onVideoTouch runs for every motion
        // event of a gesture, and its return value decides whether the event is consumed.
        view.setOnTouchListener(
                new android.view.View.
                        OnTouchListener() {
                    @Override
                    public boolean onTouch(
                            android.view.View p0,
                            android.view.MotionEvent p1
                    ) {
                        return target.onVideoTouch();
                    }
                });
        // The placeholder image is bound as a field only and gets no listener.
        view = finder.findRequiredView(source, com.jallevik.cyclone.field360.R.id.edit_video_tag_fake_video, "field 'mFakeVideo'");
        target.mFakeVideo = finder.castView(view, com.jallevik.cyclone.field360.R.id.edit_video_tag_fake_video, "field 'mFakeVideo'");
        view = finder.findRequiredView(source, com.jallevik.cyclone.field360.R.id.edit_video_record_button, "field 'mVideoButton' and method 'recordVideo'");
        target.mVideoButton = finder.castView(view, com.jallevik.cyclone.field360.R.id.edit_video_record_button, "field 'mVideoButton'");
        // Debouncing filters out rapid repeat clicks on the large record button.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.recordVideo();
                    }
                });
        // The small record button gets its own listener that calls the same recordVideo, so both
        // buttons behave alike.
        view = finder.findRequiredView(source, com.jallevik.cyclone.field360.R.id.edit_video_record_small_button, "field 'mVideoSmallButton' and method 'recordVideo'");
        target.mVideoSmallButton = finder.castView(view, com.jallevik.cyclone.field360.R.id.edit_video_record_small_button, "field 'mVideoSmallButton'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.recordVideo();
                    }
                });
        // The name and description fields get no listeners here; the fragment registers its own
        // text callbacks on them.
        view = finder.findRequiredView(source, com.jallevik.cyclone.field360.R.id.edit_video_tag_name, "field 'mNameText'");
        target.mNameText = finder.castView(view, com.jallevik.cyclone.field360.R.id.edit_video_tag_name, "field 'mNameText'");
        view = finder.findRequiredView(source, com.jallevik.cyclone.field360.R.id.edit_video_tag_description, "field 'mDescriptionText'");
        target.mDescriptionText = finder.castView(view, com.jallevik.cyclone.field360.R.id.edit_video_tag_description, "field 'mDescriptionText'");
    }

    @Override
    public void unbind(T target) {
        // Listeners stay attached to the views; only the fragment's references are cleared.
        target.mVideo = null;
        target.mFakeVideo = null;
        target.mVideoButton = null;
        target.mVideoSmallButton = null;
        target.mNameText = null;
        target.mDescriptionText = null;
    }
}
