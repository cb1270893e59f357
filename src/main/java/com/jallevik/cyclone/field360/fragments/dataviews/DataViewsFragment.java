/*
 * Hosts the point-cloud GraphicsView for one job and pushes stored user settings into the native
 * ESGraphicsView renderer once that view reports it is initialized. The fragment tracks the
 * current view mode, starting in map mode. Incoming data-view events change that mode through
 * setViewMode, which can also tell the native side to switch its display. The mode matters when
 * settings are applied, because map mode forces a fixed point colour over the saved one.
 */
package com.jallevik.cyclone.field360.fragments.dataviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.dataviews.DataViewsEvent;
import com.jallevik.cyclone.field360.events.dataviews.LocateTagEvent;
import com.jallevik.cyclone.field360.events.dataviews.ShowBubbleViewEvent;
import com.jallevik.cyclone.field360.events.dataviews.ShowMapViewEvent;
import com.jallevik.cyclone.field360.events.dataviews.ShowPointCloudViewEvent;
import com.jallevik.cyclone.field360.fragments.base.BaseFragment;
import com.jallevik.cyclone.field360.model.ViewMode;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.views.GraphicsView;

public class DataViewsFragment extends BaseFragment {

    private String mJobUuid;

    /**
     * Filled in by DataViewsFragment$$ViewBinder when onCreateView calls ButterKnife.bind, so it
     * is null before that.
     */
    @Bind(R.id.point_cloud_view)
    protected GraphicsView mPointCloudView;

    /**
     * Current display mode; setDefaultSettingsToNative reads it to decide whether to override the
     * saved point colour.
     */
    private ViewMode mViewMode;


    /**
     * Factory that passes the job id through the fragment arguments, under the key that
     * onCreateView reads back.
     */
    public static DataViewsFragment newInstance(String jobUuid) {
        DataViewsFragment fragment = new DataViewsFragment();
        Bundle args = new Bundle();
        args.putString("JobIdArgument", jobUuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_views, container, false);
        ButterKnife.bind(this, view);
        mJobUuid = getArguments().getString("JobIdArgument", "00000000-0000-0000-0000-000000000000");

        // Map mode is the starting mode, so settings applied at initialization use the map point
        // colour unless setViewMode ran first.
        mViewMode = ViewMode.MODE_MAP;

        // Settings are applied when the view signals that it is initialized, not here while
        // inflating.
        mPointCloudView.setOnInitializedHandler(v -> setDefaultSettingsToNative());
        return view;
    }

    /**
     * Reads each display option from VollutoSettings, using the given default when none is stored,
     * and passes it to the matching static native setter. The map-mode colour override runs after
     * the saved colour is set, so it wins. For example, a stored SettingsPointColor of 0 is
     * replaced by 1 while the mode is MODE_MAP, and kept in 360 or 3D mode.
     */
    public void setDefaultSettingsToNative() {
        // show setup names
        ESGraphicsView.nativeSetDisplaySetupNames(VollutoSettings.getInstance().getBoolean("SettingsShowSetupNames", false));


        // show measurements
        ESGraphicsView.nativeSetDisplayMeasurements(VollutoSettings.getInstance().getBoolean("SettingsShowMeasurements", true));

        // show measurement components
        ESGraphicsView.nativeSetDisplayMeasurementComponents(VollutoSettings.getInstance().getBoolean("SettingsShowMeasurementComponents", true));


        // show grid
        ESGraphicsView.nativeSetDisplayGrid(VollutoSettings.getInstance().getBoolean("SettingsShowGrid", true));


        // enable silhouette
        ESGraphicsView.nativeSetEnableSilhouette(VollutoSettings.getInstance().getBoolean("SettingsEnableSilhouette", false));


        // point shape
        ESGraphicsView.nativeSetPointShapeType(VollutoSettings.getInstance().getInt("SettingsPointShape", 1));


        // point color
        ESGraphicsView.nativeSetPointColor(VollutoSettings.getInstance().getInt("SettingsPointColor", 0));


        // units
        ESGraphicsView.nativeSetUnits(VollutoSettings.getInstance().getInt("SettingsUnits", 0));


        //dynamic visibility
        ESGraphicsView.nativeSetDynamicDisplayModeVisibilityMode(VollutoSettings.getInstance().getInt("SettingsDynamicVisibility", 0));




        // the map view always uses point color mode 1
        if(mViewMode == ViewMode.MODE_MAP)
            ESGraphicsView.nativeSetPointColor(1);



        //setups in range
        ESGraphicsView.nativeSetBubbleDisplayRange(VollutoSettings.getInstance().getInt("SettingsSetupsInRange", 0));


        //IRTransparency
        ESGraphicsView.nativeUpdateInfraredTransparency(VollutoSettings.getInstance().getInt("SettingsIRTransparency", 67));

        //dynamic visibility
        ESGraphicsView.nativeSetDynamicDisplayModeVisibilityMode(VollutoSettings.getInstance().getInt("SettingsDynamicVisibility", 0));

        //show current position
        ESGraphicsView.nativeSetLifeVisEnabled(VollutoSettings.getInstance().getBoolean("SettingsShowCurrentPosition", false));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The GraphicsView follows the fragment lifecycle: it is resumed after super.onResume and,
        // in onPause, paused before super.onPause.
        mPointCloudView.onResume();
    }

    @Override
    public void onPause() {
        mPointCloudView.onPause();
        super.onPause();
    }

    public void closeView() {
        mPointCloudView.close();
    }


    /**
     * Maps each event type to a mode. Map keeps the event's own notify flag, bubble and locate-tag
     * both select 360 mode, and point cloud selects 3D; the last two branches always notify
     * native. Any other DataViewsEvent leaves the mode unchanged.
     */
    public void onDataViewsEvent(DataViewsEvent event) {
        if (event instanceof ShowMapViewEvent) setViewMode(ViewMode.MODE_MAP, ((ShowMapViewEvent)event).shouldNotifyNative());
        else if (event instanceof ShowBubbleViewEvent || event instanceof LocateTagEvent) setViewMode(ViewMode.MODE_360, true);
        else if (event instanceof ShowPointCloudViewEvent) setViewMode(ViewMode.MODE_3D, true);
    }

    public void setViewMode(@NonNull ViewMode viewMode, boolean notifyNative) {
        // The mode is stored even when native is not notified, so a later settings pass still sees
        // it.
        mViewMode = viewMode;

        if (notifyNative) {
            ESGraphicsView.nativeSetDisplayMode(viewMode.toInt());
        }
    }
}
