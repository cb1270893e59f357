/*
 * Hosts the move-tag picker. It keeps the job, bundle, setup and tag ids from its arguments, shows
 * a header with back and close buttons, and swaps list fragments in a child container. It starts
 * with AllOptionsListFragment. openUnlinkedSetups and openBundleSetups replace that list with a
 * SetupsPickListFragment and swap the close button for back, and onBackClicked returns to the full
 * list. moveTagToJob and moveTagToSetup look the tag up in the Cache and pass the ids to
 * ESDataModel.nativeMoveTagTo. Button visibilities are saved across recreation so the header
 * matches the restored child list.
 */
package com.jallevik.cyclone.field360.fragments.movetagpicker;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivivan.espresso.framework.ESDataModel;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.cache.Cache;

public class MoveTagPickerContentFragment extends Fragment {

    /**
     * Bundle keys under which onSaveInstanceState stores the header buttons' visibility for
     * onCreateView to restore.
     */
    private static final String BACK_BUTTON_VISIBILITY = "back_button_visibility";
    private static final String CLOSE_BUTTON_VISIBILITY = "close_button_visibility";

    private String mJobUuid;
    private String mBundleUuid;
    private String mSetupUuid;
    private String mTagUuid;

    @Bind(R.id.header_back_button) ImageButton mBackButton;
    @Bind(R.id.header_close_button) ImageButton mCloseButton;

    private FragmentManager mFragmentManager;

    /**
     * Stores the four ids under fixed argument keys that onCreateView reads back. A null id is
     * replaced by the fallback constant when read, because getString with a default also covers a
     * null value.
     */
    public static MoveTagPickerContentFragment newInstance(String jobUuid, String bundleUuid, String setupUuid, String tagUuid) {
        MoveTagPickerContentFragment setupPickerContentFragment = new MoveTagPickerContentFragment();

        Bundle args = new Bundle();
        args.putString("JobIdArgument", jobUuid);
        args.putString("BundleIdArgument", bundleUuid);
        args.putString("SetupIdArgument", setupUuid);
        args.putString("TagIdArgument", tagUuid);
        setupPickerContentFragment.setArguments(args);

        return setupPickerContentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_setup_picker_content, container, false);
        ButterKnife.bind(this, view);

        // Returning true consumes every touch, so taps on empty parts of this fragment do not
        // reach views underneath it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        mJobUuid = getArguments().getString("JobIdArgument", "00000000-0000-0000-0000-000000000000");
        mBundleUuid = getArguments().getString("BundleIdArgument", "00000000-0000-0000-0000-000000000000");
        mSetupUuid = getArguments().getString("SetupIdArgument", "00000000-0000-0000-0000-000000000000");
        mTagUuid = getArguments().getString("TagIdArgument", "00000000-0000-0000-0000-000000000000");

        // Without saved state the layout's initial visibilities apply. With saved state, the
        // buttons are restored to match whichever child list the fragment manager brings back.
        if (savedInstanceState != null) {
            mBackButton.setVisibility(savedInstanceState.getInt(BACK_BUTTON_VISIBILITY));
            mCloseButton.setVisibility(savedInstanceState.getInt(CLOSE_BUTTON_VISIBILITY));
        }

        mFragmentManager = getChildFragmentManager();

        // The child manager restores its own fragments after recreation. The initial list is
        // therefore added only when the container is empty, which avoids stacking a second copy on
        // the restored one.
        if (mFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            mFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, AllOptionsListFragment.newInstance())
                    .commit();
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The null checks cover a state save that happens before onCreateView has bound the
        // buttons.
        if (mBackButton != null) outState.putInt(BACK_BUTTON_VISIBILITY, mBackButton.getVisibility());
        if (mCloseButton != null) outState.putInt(CLOSE_BUTTON_VISIBILITY, mCloseButton.getVisibility());
    }

    public void moveTagToJob() {
        // Passing null makes the three-argument moveTag substitute the fixed constant for the
        // setup id.
        moveTag(null);
    }

    public void moveTagToSetup(String setupUuid) {
        moveTag(setupUuid);
    }

    private void moveTag(String setupUuid) {
        Cache cache = Cache.getInstance();
        Tag tag = cache.getCurrentJobTag(mBundleUuid, mSetupUuid, mTagUuid);

        // If the cache has no such tag, nothing is moved and no error is reported.
        if (tag == null) {
            return;
        }

        moveTag(tag, mJobUuid, setupUuid);
    }

    private void moveTag(Tag tag, String jobId, String setupUuid) {
        // Null ids are replaced by the fixed constant, so the job and setup ids passed to
        // nativeMoveTagTo are never null.
        String jobUuid = "00000000-0000-0000-0000-000000000000";
        if (jobId != null) jobUuid = jobId;

        String setupId = "00000000-0000-0000-0000-000000000000";
        if (setupUuid != null) setupId = setupUuid;

        ESDataModel.nativeMoveTagTo(jobUuid, setupId, tag.getUuid());
    }

    public void openUnlinkedSetups() {
        // Unlinked setups are listed by passing the fixed constant as the bundle id.
        mFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.animator.overlay_enter_from_right, R.animator.overlay_exit_to_left)
                .replace(R.id.fragment_container, SetupsPickListFragment.newInstance("00000000-0000-0000-0000-000000000000"))
                .commit();

        // Inside a drill-down, close is hidden and back is shown. onBackClicked reverses this.
        mCloseButton.setVisibility(View.INVISIBLE);
        mBackButton.setVisibility(View.VISIBLE);
    }

    public void openBundleSetups(String bundleUuid) {
        mFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.animator.overlay_enter_from_right, R.animator.overlay_exit_to_left)
                .replace(R.id.fragment_container, SetupsPickListFragment.newInstance(bundleUuid))
                .commit();

        mCloseButton.setVisibility(View.INVISIBLE);
        mBackButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.header_close_button)
    protected void onCloseClicked() {
        // Finishes the hosting activity without moving the tag.
        getActivity().finish();
    }

    @OnClick(R.id.header_back_button)
    protected void onBackClicked() {
        mCloseButton.setVisibility(View.VISIBLE);
        mBackButton.setVisibility(View.INVISIBLE);

        // Back always rebuilds a fresh AllOptionsListFragment instead of popping, since no
        // transaction here is added to a back stack. These animations run in the opposite
        // direction to the forward ones.
        mFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.animator.overlay_enter_from_left, R.animator.overlay_exit_to_right)
                .replace(R.id.fragment_container, AllOptionsListFragment.newInstance()).commit();
    }

}
