/*
 * Menu of four image buttons that sets how many point clouds the native view may show at once.
 * initResources gives each button a selected and a deselected drawable. notifyNative turns a view
 * mode into a limit, passes it to the native view, shows a toast and posts a VisibilityFilterEvent
 * with the same number.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.dataviews.VisibilityFilterEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Provides image buttons that limit how many point clouds are shown at once.
 */
public class VisibilityFilterMenu extends ViewModeMenu
{

    public VisibilityFilterMenu(Context context) {
        super(context);
    }

    public VisibilityFilterMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibilityFilterMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VisibilityFilterMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initResources() {

        // Both drawable arrays are sized from this count, and their four entries line up with view
        // modes 0 to 3 handled in notifyNative.
        mNumberOfButtons = 4;

        mImageSelectedResources = new int[mNumberOfButtons];
        mImageSelectedResources[0] = R.drawable.view_all;
        mImageSelectedResources[1] = R.drawable.view_3;
        mImageSelectedResources[2] = R.drawable.view_5;
        mImageSelectedResources[3] = R.drawable.view_7;

        mImageDeselectedResources = new int[mNumberOfButtons];
        mImageDeselectedResources[0] = R.drawable.view_all_black;
        mImageDeselectedResources[1] = R.drawable.view_3_black;
        mImageDeselectedResources[2] = R.drawable.view_5_black;
        mImageDeselectedResources[3] = R.drawable.view_7_black;
    }

    @Override
    protected void notifyNative(int viewMode) {
        // set the number here too so it is consistent with the toast message

        int imgBtnViewNumber = 0;

        // Modes map to limits 0, 3, 5 and 7. For example, mode 2 sets the native maximum to 5, and
        // the toast and the event both receive 5.
        switch(viewMode) {
            case 3:
                ESGraphicsView.nativeSetDynamicDisplayModeMaximumVisiblePointClouds(7);
                imgBtnViewNumber = 7;
                break;

            case 2:
                ESGraphicsView.nativeSetDynamicDisplayModeMaximumVisiblePointClouds(5);
                imgBtnViewNumber = 5;
                break;

            case 1:
                ESGraphicsView.nativeSetDynamicDisplayModeMaximumVisiblePointClouds(3);
                imgBtnViewNumber = 3;
                break;

            case 0:
                ESGraphicsView.nativeSetDynamicDisplayModeMaximumVisiblePointClouds(0);
                imgBtnViewNumber = 0;
                break;

        }

        showToast(imgBtnViewNumber);
        EventBus.getDefault().post(new VisibilityFilterEvent(imgBtnViewNumber));
    }

    private void showToast(int imgBtnViewNumber)
    {
        String msg;

        // A limit of 0 gets its own fixed message; any other limit is formatted into the second
        // string resource.
        if (imgBtnViewNumber == 0)
        {
            msg = getContext().getString(R.string.string_dynamic_visibility_message_manual);
        }
        else
        {
            msg = String.format(getContext().getString(R.string.string_dynamic_visibility_message), imgBtnViewNumber);
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
