/*
 * Runs a navigation bar with four browser tabs, two vertical sliders for exposure and point size,
 * and an auto exposure control, and reports user actions to the rest of the app as EventBus
 * events. Slider moves go straight to native ESGraphicsView calls, and the auto exposure flag is
 * also saved in VollutoSettings. The open tab is tracked in mCurrentSelectedTabButton, and opening
 * a tab or slider panel deselects whatever was current. On smartphones hidden slider layouts are
 * GONE and toggleRootView resizes the bar to fit; elsewhere they are INVISIBLE and the bar keeps
 * its size.
 */
package com.jallevik.cyclone.field360.fragments.navigationbar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.events.browser.BrowserEvent;
import com.jallevik.cyclone.field360.events.navigationbar.CloseBrowserEvent;
import com.jallevik.cyclone.field360.events.navigationbar.NavigationBarEvent;
import com.jallevik.cyclone.field360.events.navigationbar.OpenBundlesBrowserEvent;
import com.jallevik.cyclone.field360.events.navigationbar.OpenSettingsBrowserEvent;
import com.jallevik.cyclone.field360.events.navigationbar.OpenSetupsBrowserEvent;
import com.jallevik.cyclone.field360.events.navigationbar.OpenTagsBrowserEvent;
import com.jallevik.cyclone.field360.events.navigationbar.ToggleRootViewEvent;
import com.jallevik.cyclone.field360.fragments.base.BaseFragment;
import com.jallevik.cyclone.field360.model.cache.Cache;
import com.jallevik.cyclone.field360.model.fixedmenus.SetupDrilldownFixedMenus;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;
import com.jallevik.cyclone.field360.views.VerticalSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class NavigationBarFragment extends BaseFragment {

    @Bind(R.id.navigation_bar_setups_button)
    protected ImageButton mSetupsButton;

    @Bind(R.id.navigation_bar_bundles_button)
    protected ImageButton mBundlesButton;

    @Bind(R.id.navigation_bar_tags_button)
    protected ImageButton mTagsButton;

    @Bind(R.id.navigation_bar_settings_button)
    protected ImageButton mSettingsButton;

    protected ImageButton mAutoButton;

    @Bind(R.id.navigation_bar_exposure_auto_button)
    protected ImageButton mAutoExposureButton;

    @Bind(R.id.navigation_bar_exposure_layout)
    protected LinearLayout mExposureLayout;

    @Bind(R.id.navigation_bar_exposure_seek_bar)
    protected SeekBar mVerticalExposureSeekBar;

    @Bind(R.id.navigation_bar_point_size_layout)
    protected LinearLayout mPointSizeLayout;

    @Bind(R.id.navigation_bar_point_size_seek_bar)
    protected SeekBar mVerticalPointSizeSeekBar;

    @Bind(R.id.root)
    protected RelativeLayout rootView;

    /**
     * The tab whose browser is open, or on smartphones the auto exposure button while its slider
     * panel is open; null when nothing is selected.
     */
    private ImageButton mCurrentSelectedTabButton;
    /**
     * Listener for the smartphone-only mAutoButton; each click flips auto exposure.
     */
    private final View.OnClickListener autoButtonClickListener = v -> toggleAutoExposure();

    /**
     * Both sliders run from 0 to a maximum of 100 and start at the midpoint, 50.
     */
    private static int SEEKBAR_EXPOSURE_DEFAULT = 50;
    private static int SEEKBAR_EXPOSURE_MAX = 100;

    private static int SEEKBAR_POINT_DEFAULT = 50;
    private static int SEEKBAR_POINT_MAX = 100;

    /**
     * isHdr changes only through setExposureSlider(boolean), navigationBarCollapsed changes only
     * on smartphones, and mInBubbleView keeps the last setInBoobleView argument so
     * toggleAutoExposure can redraw the exposure controls for it.
     */
    private boolean mAutoExposureOn, isHdr, navigationBarCollapsed, mInBubbleView;

    public static NavigationBarFragment newInstance() {
        return new NavigationBarFragment();
    }

    /**
     * Reads the saved auto exposure flag, though onCreateView later sets it to false for each new
     * view.
     */
    public NavigationBarFragment() {
        this.mAutoExposureOn = VollutoSettings.getInstance().getBoolean("SettingsAutoExposureEnabled", false);
    }

    /**
     * Inflates without attaching to container and binds the views. Each slider is then set up in
     * the same order: set the maximum, push the default to native code, set the progress, and only
     * then attach the listener, so the first setProgress does not call back.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_bar, container, false);
        ButterKnife.bind(this, view);

        // VerticalSeekBar has its own setMaximum; a plain SeekBar uses setMax.
        if (this.mVerticalExposureSeekBar instanceof VerticalSeekBar) {
            ((VerticalSeekBar) this.mVerticalExposureSeekBar).setMaximum(SEEKBAR_EXPOSURE_MAX);
        }
        else {
            this.mVerticalExposureSeekBar.setMax(SEEKBAR_EXPOSURE_MAX);
        }

        ESGraphicsView.nativeUpdateExposure(SEEKBAR_EXPOSURE_DEFAULT);
        this.mVerticalExposureSeekBar.setProgress(SEEKBAR_EXPOSURE_DEFAULT);
        this.mVerticalExposureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, from touch or from code, goes to the native renderer; the
                // value is read back from the bound bar, which is the bar that fired.
                ESGraphicsView.nativeUpdateExposure(mVerticalExposureSeekBar.getProgress());
            }

            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            public void onStopTrackingTouch(final SeekBar seekBar) {
            }
        });

        if (this.mVerticalPointSizeSeekBar instanceof VerticalSeekBar) {
            ((VerticalSeekBar) this.mVerticalPointSizeSeekBar).setMaximum(SEEKBAR_POINT_MAX);
        }
        else {
            this.mVerticalPointSizeSeekBar.setMax(SEEKBAR_POINT_MAX);
        }

        ESGraphicsView.nativeSetPointSize(SEEKBAR_POINT_DEFAULT);
        this.mVerticalPointSizeSeekBar.setProgress(SEEKBAR_POINT_DEFAULT);
        this.mVerticalPointSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
                ESGraphicsView.nativeSetPointSize(mVerticalPointSizeSeekBar.getProgress());
            }

            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            public void onStopTrackingTouch(final SeekBar seekBar) {
            }
        });

        // Overrides the saved value from the constructor, so each new view starts with auto
        // exposure off and mAutoButton unselected.
        mAutoExposureOn = false;
        // Runs after ButterKnife.bind because the point size helpers find the button through
        // rootView.
        initPointSizeButton(view);
        if(isSmartphone()){
            mAutoButton = (ImageButton) view.findViewById(R.id.auto_button);
            mAutoButton.setOnClickListener(autoButtonClickListener);
            mAutoButton.setSelected(mAutoExposureOn);
        }

        return view;
    }

    /**
     * Clears the current tab, and on smartphones the point size panel, then returns the close
     * event for the caller to post; nothing is posted here.
     */
    public NavigationBarEvent closeBrowser() {
        deselectCurrentTab();
        return new CloseBrowserEvent();
    }

    /**
     * Like the other three select methods, marks its tab selected, makes it current (which
     * deselects the previous tab) and returns the open event without posting it.
     */
    public @NotNull NavigationBarEvent selectTags() {
        final NavigationBarEvent event = new OpenTagsBrowserEvent();
        mTagsButton.setSelected(true);
        setCurrentSelectedTab(mTagsButton);
        return event;
    }

    public @NotNull NavigationBarEvent selectSettings() {
        final NavigationBarEvent event = new OpenSettingsBrowserEvent();
        mSettingsButton.setSelected(true);
        setCurrentSelectedTab(mSettingsButton);
        return event;
    }

    public @NotNull NavigationBarEvent selectSetups() {
        final NavigationBarEvent event = new OpenSetupsBrowserEvent();
        mSetupsButton.setSelected(true);
        setCurrentSelectedTab(mSetupsButton);
        return event;
    }

    public @NotNull NavigationBarEvent selectBundles() {
        final NavigationBarEvent event = new OpenBundlesBrowserEvent();
        mBundlesButton.setSelected(true);
        setCurrentSelectedTab(mBundlesButton);
        return event;
    }

    /**
     * Flips the flag and updates the UI, then tells native code and saves the new value. On
     * smartphones the exposure slider is disabled and dimmed to half opacity while auto is on.
     * Elsewhere the exposure button selection and panel are redrawn for the current bubble state.
     */
    public void toggleAutoExposure() {
        mAutoExposureOn = !mAutoExposureOn;

        if(isSmartphone()) {
            mVerticalExposureSeekBar.setEnabled(!mAutoExposureOn);
            if(mAutoExposureOn)
                mVerticalExposureSeekBar.setAlpha(0.5f);
            else
                mVerticalExposureSeekBar.setAlpha(1.0f);
        } else {
            handleExposureSetting();
            showExposure(mInBubbleView);
        }
        ESGraphicsView.nativeSetAutoExposure(mAutoExposureOn);
        // Saved under the same key the constructor reads.
        VollutoSettings.getInstance().edit().put("SettingsAutoExposureEnabled", mAutoExposureOn).commit();
        if(isSmartphone())
            mAutoButton.setSelected(mAutoExposureOn);
    }

    /**
     * Clicking the selected tab closes the browser; clicking any other tab opens it. Example: with
     * tags open, a setups click finds setups unselected, so selectSetups deselects tags and
     * OpenSetupsBrowserEvent is posted; a second setups click posts CloseBrowserEvent.
     */
    @OnClick({R.id.navigation_bar_setups_button, R.id.navigation_bar_bundles_button, R.id.navigation_bar_tags_button, R.id.navigation_bar_settings_button})
    protected void onNavigationBarTabsClick(View view) {
        NavigationBarEvent event = null;
        switch (view.getId()) {
            case R.id.navigation_bar_setups_button:
                event = mSetupsButton.isSelected() ? closeBrowser() : selectSetups();
                break;
            case R.id.navigation_bar_bundles_button:
                event = mBundlesButton.isSelected() ? closeBrowser() : selectBundles();
                break;
            case R.id.navigation_bar_tags_button:
                event = mTagsButton.isSelected() ? closeBrowser() : selectTags();
                break;
            case R.id.navigation_bar_settings_button:
                event = mSettingsButton.isSelected() ? closeBrowser() : selectSettings();
                break;
        }
        EventBus.getDefault().post(event);
    }

    /**
     * On smartphones this button opens or closes the exposure slider panel and leaves auto
     * exposure unchanged; elsewhere it toggles auto exposure itself. Either way a
     * ToggleRootViewEvent follows.
     */
    @OnClick(R.id.navigation_bar_exposure_auto_button)
    protected void onAutoExsposureClick() {
        if(isSmartphone()) {
            setExposureButtonSelected(!mAutoExposureButton.isSelected());

        } else
            toggleAutoExposure();

        EventBus.getDefault().post(new ToggleRootViewEvent());
    }

    /**
     * Deselecting first resets the old button's selected state and Cache multi-selection mode
     * before the new button becomes current.
     */
    private void setCurrentSelectedTab(ImageButton button) {
        deselectCurrentTab();
        mCurrentSelectedTabButton = button;
    }

    /**
     * On smartphones this also closes the point size panel when the layout has that button.
     */
    public void deselectCurrentTab() {
        deselectBrowserButtons();
        if(isSmartphone()) {
            if (getPointSizeButton(rootView) != null) applyPointSizeButtonSelection(false);
        }
    }

    /**
     * showExposure runs before the flag is stored, so it works from its argument, not from
     * mInBubbleView.
     */
    public void setInBoobleView(boolean inBooble) {
        showExposure(inBooble);
        mInBubbleView = inBooble;
    }

    /**
     * In bubble view the auto exposure button is shown and the point size controls hidden; outside
     * it the auto button and exposure slider are hidden and point size is shown. Off smartphones,
     * bubble view shows the exposure slider only while auto exposure is off.
     */
    private void showExposure(boolean inBooble) {
        boolean auto = mAutoExposureOn;
        int defaultVis = isSmartphone() ? View.GONE : View.INVISIBLE;

        if(inBooble) {
            if(isSmartphone()) {
                mExposureLayout.setVisibility(defaultVis);
                collapseNavigationBar();
            } else {
                if (auto) {
                    mExposureLayout.setVisibility(defaultVis);
                    collapseNavigationBar();
                } else {
                    mExposureLayout.setVisibility(View.VISIBLE);
                    setExposureSlider();
                }
            }

            if(isSmartphone()) {
                mPointSizeLayout.setVisibility(defaultVis);
                View btn = getPointSizeButton(rootView);
                View edge = getPointSizeButtonEdge(rootView);
                if(btn != null) btn.setVisibility(defaultVis);
                if(edge != null) edge.setVisibility(defaultVis);
            }

            mAutoExposureButton.setVisibility(View.VISIBLE);
            View autoExpEdge = getExposureButtonEdge(rootView);
            if(autoExpEdge != null) autoExpEdge.setVisibility(View.VISIBLE);

            // On smartphones the layout was already hidden above, so this returns early; elsewhere
            // it makes the point size layout INVISIBLE.
            updatePointSizeLayoutVisibility(defaultVis);

        } else {
            mAutoExposureButton.setVisibility(defaultVis);
            View autoExpEdge = getExposureButtonEdge(rootView);
            if(autoExpEdge != null) autoExpEdge.setVisibility(defaultVis);

            mExposureLayout.setVisibility(defaultVis);

            mPointSizeLayout.setVisibility(View.VISIBLE);

            if(isSmartphone()) {
                View btn = getPointSizeButton(rootView);
                View edge = getPointSizeButtonEdge(rootView);
                if (btn != null) {
                    btn.setVisibility(View.VISIBLE);
                    if(edge != null) edge.setVisibility(View.VISIBLE);
                    // Reapplies the button's current selection so the point size layout and bar
                    // size match it.
                    applyPointSizeButtonSelection(btn.isSelected());
                }
            }
        }

        toggleRootView();
    }

    public void enableBrowserTabButtons() {
        mSetupsButton.setEnabled(true);
        mBundlesButton.setEnabled(true);
        mTagsButton.setEnabled(true);
    }

    /**
     * Posts CloseBrowserEvent, then disables and deselects setups, bundles and tags; settings
     * stays enabled. The current tab is cleared directly, so Cache multi-selection mode is not
     * reset here.
     */
    public void disableBrowserTabButtons() {
        EventBus.getDefault().post(new CloseBrowserEvent());

        mSetupsButton.setEnabled(false);
        mSetupsButton.setSelected(false);

        mBundlesButton.setSelected(false);
        mBundlesButton.setEnabled(false);

        mTagsButton.setEnabled(false);
        mTagsButton.setSelected(false);

        mCurrentSelectedTabButton = null;
    }

    /**
     * Disables and deselects bundles and tags; the setups button's own state is left unchanged.
     */
    public void selectSetupsButtonAndDisableRest() {
        mBundlesButton.setSelected(false);
        mBundlesButton.setEnabled(false);

        mTagsButton.setEnabled(false);
        mTagsButton.setSelected(false);
    }

    public void setExposureSlider(boolean isHdr) {
        this.isHdr = isHdr;
        setExposureSlider();
    }

    public void openUnlinkedSetups() {
        openSetupBrowser();
        showUnlinkedSetups();
    }

    public boolean isAutoExposureOn() {
        return mAutoExposureOn;
    }

    public SeekBar getExposureSeekBar() {
        return mVerticalExposureSeekBar;
    }

    public SeekBar getPointSizeSeekBar() {
        return mVerticalPointSizeSeekBar;
    }

    public boolean isSettingsSelected() {
        return mSettingsButton.isSelected();
    }

    /**
     * True when either slider panel button is selected: the auto exposure button or, if present,
     * the point size button.
     */
    public boolean isSliderOpened() {
        View btn = getPointSizeButton(rootView);
        return mAutoExposureButton.isSelected() || (btn != null && btn.isSelected());
    }

    /**
     * Toggles the point size panel; with no point size button in the layout nothing happens, not
     * even the event.
     */
    public void selectPointSize(){
        ImageButton btn = getPointSizeButton(rootView);
        if(btn != null) {
            applyPointSizeButtonSelection(!btn.isSelected());
            EventBus.getDefault().post(new ToggleRootViewEvent());
        }
    }

    /**
     * With HDR on, the exposure slider and auto button are enabled; on smartphones the exposure
     * panel is closed, elsewhere the button follows auto exposure and the slider panel shows only
     * while auto is off. With HDR off, the slider is hidden and the auto button disabled and
     * deselected, and on smartphones both slider layouts are hidden.
     */
    protected void setExposureSlider() {
        if (isHdr) {
            mVerticalExposureSeekBar.setVisibility(View.VISIBLE);
            mAutoExposureButton.setEnabled(true);

            if(isSmartphone()) setExposureButtonSelected(false);
            else setExposureButtonSelected(mAutoExposureOn);

            ESGraphicsView.nativeSetAutoExposure(mAutoExposureOn);
            if (mAutoExposureOn) {
                if(isSmartphone()) mExposureLayout.setVisibility(View.GONE);
                collapseNavigationBar();
            }
            else if(isSmartphone()) {
                collapseNavigationBar();

            } else {
                mExposureLayout.setVisibility(View.VISIBLE);
                expandNavigationBar();
            }
            toggleRootView();

        } else {
            int defaultVis = isSmartphone() ? View.GONE : View.INVISIBLE;

            mVerticalExposureSeekBar.setVisibility(defaultVis);

            if(isSmartphone()) {
                mExposureLayout.setVisibility(defaultVis);
                mPointSizeLayout.setVisibility(defaultVis);
                toggleRootView();
            }

            mAutoExposureButton.setEnabled(false);
            setExposureButtonSelected(false);
            collapseNavigationBar();
        }
    }

    private void showUnlinkedSetups() {
        // Finds the fixed menu entry by its own position and posts the browser event it supplies
        // for a click.
        BrowserEvent event = SetupDrilldownFixedMenus.getFromPositionIndex(SetupDrilldownFixedMenus.UNLINKED_SETUPS.getPosition()).getOnClickEvent();
        EventBus.getDefault().post(event);
    }

    private void openSetupBrowser() {
        // Returns early when setups is already open, so OpenSetupsBrowserEvent is not posted a
        // second time.
        if (!mSetupsButton.isSelected()) {
            mSetupsButton.setSelected(true);
            setCurrentSelectedTab(mSetupsButton);
            EventBus.getDefault().post(new OpenSetupsBrowserEvent());
        }
    }

    /**
     * Called only off smartphones, where the exposure button ends up selected exactly when auto is
     * on. On smartphones the selection would be inverted, opening the slider panel while auto is
     * off.
     */
    private void handleExposureSetting() {
        if(mAutoExposureOn) {
            setExposureButtonSelected(!isSmartphone());
            collapseNavigationBar();
        } else
            setExposureButtonSelected(isSmartphone());
    }

    /**
     * Only sets the flag, and only on smartphones; a repeated call returns early.
     */
    private void collapseNavigationBar() {
        if(navigationBarCollapsed) return;

        if(isSmartphone())
            navigationBarCollapsed = true;
    }

    private void expandNavigationBar() {
        if(!navigationBarCollapsed) return;

        if(isSmartphone()) {
            navigationBarCollapsed = false;
        }
    }

    /**
     * The setup runs through doOnSmallScreen: when the layout has a point size button, its clicks
     * toggle the point size panel, and it starts unselected with the point size layout GONE.
     */
    private void initPointSizeButton(final View view) {
        doOnSmallScreen(() -> {
            ImageButton button = getPointSizeButton(view);

            if(button != null) {
                button.setOnClickListener(v -> selectPointSize());
                applyPointSizeButtonSelection(false);
                updatePointSizeLayoutVisibility(View.GONE);
            }
        });
    }

    /**
     * Opening deselects any browser tab, posts CloseBrowserEvent and on smartphones swaps the
     * exposure layout for the point size layout; closing hides both layouts on smartphones. The
     * button's selected state is set last, and without the button nothing changes.
     */
    private void applyPointSizeButtonSelection(boolean select) {
        ImageButton btn = getPointSizeButton(rootView);
        if(btn != null){
            if (select) {
                deselectBrowserButtons();
                EventBus.getDefault().post(new CloseBrowserEvent());
                expandNavigationBar();
                if (isSmartphone()) {
                    mExposureLayout.setVisibility(View.GONE);
                    mPointSizeLayout.setVisibility(View.VISIBLE);
                    toggleRootView();
                }
            } else {
                collapseNavigationBar();
                if (isSmartphone()) {
                    mExposureLayout.setVisibility(View.GONE);
                    mPointSizeLayout.setVisibility(View.GONE);
                    toggleRootView();
                }
            }
            btn.setSelected(select);
        }
    }

    /**
     * Acts only on smartphones. Opening posts the event from closeBrowser, which also closes the
     * point size panel, then makes this button current so a later tab selection deselects it;
     * closing clears the current tab only when this button was selected.
     */
    private void applyExposureButtonSelection(boolean select) {
        if(isSmartphone()) {
            if (select) {
                EventBus.getDefault().post(closeBrowser());
                setCurrentSelectedTab(mAutoExposureButton);
                expandNavigationBar();
                mPointSizeLayout.setVisibility(View.GONE);
                mExposureLayout.setVisibility(View.VISIBLE);
                toggleRootView();
            } else {
                if (mAutoExposureButton.isSelected()) deselectBrowserButtons();
                collapseNavigationBar();
                mExposureLayout.setVisibility(View.GONE);
                mPointSizeLayout.setVisibility(View.GONE);
                toggleRootView();
            }
            mAutoExposureButton.setSelected(select);
        }
    }

    /**
     * Returns early when the layout already has this visibility, which skips the resize.
     */
    private void updatePointSizeLayoutVisibility(int visibility){
        if(mPointSizeLayout.getVisibility() == visibility) return;

        mPointSizeLayout.setVisibility(visibility);
        toggleRootView();
    }

    /**
     * Resizes only on smartphones: the bar's height in portrait and its width in landscape. When
     * both slider layouts are GONE it uses navigation_bar_width, otherwise
     * navigation_bar_width_container, rounded to whole pixels; INVISIBLE still counts as shown.
     */
    private void toggleRootView(){
        if(isSmartphonePortrait()){
            if(mPointSizeLayout.getVisibility() == View.GONE && mExposureLayout.getVisibility() == View.GONE){
                rootView.getLayoutParams().height = Math.round(getResources().getDimension(R.dimen.navigation_bar_width));
            } else rootView.getLayoutParams().height = Math.round(getResources().getDimension(R.dimen.navigation_bar_width_container));
        }
        if(isSmartphoneLandscape()){
            if(mPointSizeLayout.getVisibility() == View.GONE && mExposureLayout.getVisibility() == View.GONE){
                rootView.getLayoutParams().width = Math.round(getResources().getDimension(R.dimen.navigation_bar_width));
            } else rootView.getLayoutParams().width = Math.round(getResources().getDimension(R.dimen.navigation_bar_width_container));
        }
    }

    /**
     * Each of these lookups returns null when v is null, as rootView is before binding, or when
     * the layout has no view with that id.
     */
    private @Nullable ImageButton getPointSizeButton(View v){
        return v != null ? ((ImageButton) v.findViewById(R.id.navigation_bar_point_size_button)) : null;
    }

    private @Nullable View getPointSizeButtonEdge(View v){
        return v != null ? (v.findViewById(R.id.navigation_bar_point_size_button_edge)) : null;
    }

    private @Nullable View getExposureButtonEdge(View v){
        return v != null ? (v.findViewById(R.id.navigation_bar_exposure_auto_button_edge)) : null;
    }

    /**
     * Does nothing when no tab is current; otherwise leaves Cache multi-selection mode, deselects
     * the tab and forgets it.
     */
    private void deselectBrowserButtons() {
        if (mCurrentSelectedTabButton != null) {
            Cache.getInstance().setInMultiSelectionMode(false);
            mCurrentSelectedTabButton.setSelected(false);
            mCurrentSelectedTabButton = null;
        }
    }

    /**
     * On smartphones, selecting this button also opens or closes the exposure slider panel;
     * elsewhere only its selected state changes.
     */
    public void setExposureButtonSelected(boolean select) {
        if(isSmartphone()) applyExposureButtonSelection(select);
        else mAutoExposureButton.setSelected(select);
    }
}
