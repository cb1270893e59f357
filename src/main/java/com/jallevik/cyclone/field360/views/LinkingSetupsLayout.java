/*
 * A bar that shows up to two selected setups as buttons, with a link indicator between them. In
 * alignment mode it marks one setup as master and the other as slave. Selection callbacks fill,
 * show and hide the buttons. mCurrentSelectedSetup records which setup is master and is compared
 * by reference with the two selected setups. Only a button click asks the native graphics view to
 * switch its master item; setSetupAsMaster, switchMaster and updateAlignementModeState update just
 * the colors and the recorded master.
 */
package com.jallevik.cyclone.field360.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESGraphicsView;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.cache.Cache;

public class LinkingSetupsLayout extends LinearLayout {

    @Bind(R.id.data_views_first_selected_setup)
    protected Button mFirstSelectedSetupButton;

    @Bind(R.id.data_views_second_selected_setup)
    protected Button mSecondSelectedSetupButton;

    @Bind(R.id.data_views_link_selected)
    protected View mLinkSelectedIndicator;

    private Setup mFirstSelectedSetup;
    private Setup mSecondSelectedSetup;

    /**
     * Points to the same object as mFirstSelectedSetup or mSecondSelectedSetup, or is null; the
     * identity checks in the master setters depend on this.
     */
    private Setup mCurrentSelectedSetup;

    private boolean mInAlignementMode = false;
    /**
     * Set only by updateAlignementModeState. While it is true, button clicks leave the master
     * unchanged.
     */
    private boolean mIsFixedSetupSelected = false;

    public LinkingSetupsLayout(Context context) {
        super(context);
        init();
    }

    public LinkingSetupsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LinkingSetupsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LinkingSetupsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_linking_setups, this, true);
        ButterKnife.bind(this, view);
    }

    public void onFirstSetupSelected(Setup firstSelectedSetup) {
        mFirstSelectedSetup = firstSelectedSetup;
        mCurrentSelectedSetup = mFirstSelectedSetup;

        mFirstSelectedSetupButton.setText(firstSelectedSetup.getName());
        mFirstSelectedSetupButton.setVisibility(View.VISIBLE);
        // GONE takes the indicator and the second button out of the layout, so the first button
        // has the space to itself.
        mLinkSelectedIndicator.setVisibility(View.GONE);
        mSecondSelectedSetupButton.setVisibility(View.GONE);

        // Both backgrounds go back to the plain selected color, which drops any master or slave
        // coloring.
        mFirstSelectedSetupButton.setBackgroundResource(R.color.color_selected_setup);
        mSecondSelectedSetupButton.setBackgroundResource(R.color.color_selected_setup);
    }

    public void onFirstSetupDeselected(Setup item) {
        mFirstSelectedSetup = null;
        mCurrentSelectedSetup = null;
        mFirstSelectedSetupButton.setText("");
        mFirstSelectedSetupButton.setVisibility(View.GONE);
        mLinkSelectedIndicator.setVisibility(View.GONE);
    }

    public void onSecondSetupSelected(Setup secondSelectedSetup) {
        mSecondSelectedSetup = secondSelectedSetup;
        mSecondSelectedSetupButton.setText(secondSelectedSetup.getName());
        mSecondSelectedSetupButton.setVisibility(View.VISIBLE);
        // INVISIBLE hides the indicator but keeps its space between the two buttons;
        // onEditOrDeleteMode later makes it VISIBLE.
        mLinkSelectedIndicator.setVisibility(View.INVISIBLE);
    }

    public void onSecondSetupDeselected(Setup item) {
        // If the deselected item is the first setup, the second one becomes the first
        boolean isFirstSetupSelect = (mFirstSelectedSetup.getUuid().equalsIgnoreCase(item.getUuid()));
        if(isFirstSetupSelect) {
            // This needs a first setup to exist; the UUIDs are compared ignoring case.
            // onFirstSetupSelected moves the second setup into the first button and makes it
            // current before the second slot is emptied.
            onFirstSetupSelected(mSecondSelectedSetup);
        }

        mSecondSelectedSetup = null;

        mSecondSelectedSetupButton.setText("");
        mSecondSelectedSetupButton.setVisibility(View.GONE);
        mLinkSelectedIndicator.setVisibility(View.GONE);
    }

    @OnClick(R.id.data_views_first_selected_setup)
    public void setFirstSetupAsMaster() {
        if(mIsFixedSetupSelected) return;
        setFirstSetupAsMaster(true);
    }

    public void setSetupAsMaster(String masterSetupUuid) {
        // A null or empty UUID, or one equal to the first setup's, makes the first setup master.
        // Any other value makes the second setup master, without checking it against the second
        // setup's UUID.
        if(!TextUtils.isEmpty(masterSetupUuid) && !masterSetupUuid.equals(mFirstSelectedSetup.getUuid())) {
            setSecondSetupAsMaster(false);
        } else {
            setFirstSetupAsMaster(false);
        }
    }

    private void setFirstSetupAsMaster(boolean callNative) {
        if(!mInAlignementMode) return;

        mFirstSelectedSetupButton.setBackgroundResource(R.color.color_linking_master_setup);
        mSecondSelectedSetupButton.setBackgroundResource(R.color.color_linking_slave_setup);

        // Outside alignment mode the method has already returned. The native switch runs only from
        // a click and only when the master actually changes, so clicking the current master again
        // toggles nothing natively.
        if((mCurrentSelectedSetup != mFirstSelectedSetup) && callNative) ESGraphicsView.nativeSwitchMasterItemSelection();

        mCurrentSelectedSetup = mFirstSelectedSetup;
    }

    @OnClick(R.id.data_views_second_selected_setup)
    public void setSecondSetupAsMaster() {
        if(mIsFixedSetupSelected) return;
        setSecondSetupAsMaster(true);
    }

    private void setSecondSetupAsMaster(boolean callNative) {
        if(!mInAlignementMode) return;

        mFirstSelectedSetupButton.setBackgroundResource(R.color.color_linking_slave_setup);
        mSecondSelectedSetupButton.setBackgroundResource(R.color.color_linking_master_setup);

        if((mCurrentSelectedSetup != mSecondSelectedSetup) && callNative) ESGraphicsView.nativeSwitchMasterItemSelection();

        mCurrentSelectedSetup = mSecondSelectedSetup;
    }

    /**
     * Toggles the alignment mode slaves and master.
     */
    public void switchMaster() {
        // Any current value other than the first setup makes the first setup master. Passing false
        // leaves the native selection alone, so only the colors and mCurrentSelectedSetup change.
        if (mCurrentSelectedSetup == mFirstSelectedSetup) {
            setSecondSetupAsMaster(false);
        } else {
            setFirstSetupAsMaster(false);
        }
    }

    public void onEditOrDeleteMode() {
        mLinkSelectedIndicator.setVisibility(View.VISIBLE);
    }

    public void clear() {
        mFirstSelectedSetup = null;
        mSecondSelectedSetup = null;
        // Only the two setups, the alignment flag and the views are reset here.
        // mCurrentSelectedSetup and the fixed-setup flag keep their values until the next
        // selection or updateAlignementModeState.
        mInAlignementMode = false;
        mFirstSelectedSetupButton.setText("");
        mSecondSelectedSetupButton.setText("");
        mFirstSelectedSetupButton.setVisibility(View.GONE);
        mSecondSelectedSetupButton.setVisibility(View.GONE);
        mLinkSelectedIndicator.setVisibility(View.GONE);
    }

    public boolean isInAlignementMode() {
        return mInAlignementMode;
    }

    public void setInAlignementMode(boolean inAlignementMode) {
        this.mInAlignementMode = inAlignementMode;
        mLinkSelectedIndicator.setVisibility(View.INVISIBLE);
    }

    public void updateAlignementModeState(String masterSetupUuid, String firstSetupUuid, String secondSetupUuid, boolean isFixedSetupSelected) {
        mIsFixedSetupSelected = isFixedSetupSelected;
        // Both setups are looked up by UUID in the cached current job, and their names are read
        // straight away, so each UUID must resolve to a setup.
        Setup firstSetup = Cache.getInstance().getCurrentJobSetup(firstSetupUuid);
        Setup secondSetup = Cache.getInstance().getCurrentJobSetup(secondSetupUuid);
        mFirstSelectedSetup = firstSetup;
        mFirstSelectedSetupButton.setText(mFirstSelectedSetup.getName());
        mFirstSelectedSetupButton.setVisibility(View.VISIBLE);

        mSecondSelectedSetup = secondSetup;
        mSecondSelectedSetupButton.setText(mSecondSelectedSetup.getName());
        mSecondSelectedSetupButton.setVisibility(View.VISIBLE);

        // Applied last so that the master colors use the setups just stored. It only has an effect
        // in alignment mode.
        setSetupAsMaster(masterSetupUuid);
    }
}
