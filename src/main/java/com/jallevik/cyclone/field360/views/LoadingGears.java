/*
 * A loading indicator made of two gear images that turn in opposite directions. init inflates the
 * layout, binds the gears and attaches a clockwise and an anticlockwise rotation loaded from
 * animation resources.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jallevik.cyclone.field360.R;

public class LoadingGears extends RelativeLayout {
    Animation animationClock;
    Animation animationAntiClock;

    @Bind(R.id.gear1)
    ImageView mTopGear;
    @Bind(R.id.gear2)
    ImageView mBottomGear;

    public LoadingGears(Context context) {
        super(context);
        init();
    }

    public LoadingGears(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingGears(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LoadingGears(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_loading_gear, this);
        // Binding comes after inflation because the gear ImageViews only exist once the layout has
        // been added to this view.
        ButterKnife.bind(this, this);

        animationClock = AnimationUtils.loadAnimation(getContext(), R.anim.rotation_clock);
        animationAntiClock = AnimationUtils.loadAnimation(getContext(), R.anim.rotatiton_anti_clock);

        // The top gear gets the anticlockwise animation and the bottom gear the clockwise one, so
        // the two turn against each other.
        mTopGear.setAnimation(animationAntiClock);
        mBottomGear.setAnimation(animationClock);
    }
}
