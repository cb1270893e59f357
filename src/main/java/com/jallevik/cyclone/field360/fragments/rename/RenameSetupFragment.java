/*
 * Fills in the setup-specific parts of RenameFragment. Its header string differs, and the field is
 * limited by the same filters as a new setup's name. The storage call is a SetupRename, and each
 * successful save gets a new SetupRenamedEvent.
 */
package com.jallevik.cyclone.field360.fragments.rename;

import android.text.InputFilter;

import com.mivivan.espresso.framework.events.Event;
import com.mivivan.espresso.framework.events.scene.SetupRenamedEvent;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.storage.save.SetupRename;
import com.jallevik.cyclone.field360.util.ExtendedAsciiWindowsFileSystemProofFilter;

import rx.Observable;

/**
 * Renames a setup; posts SetupRenamedEvent (through OnSaveEvent) once it is renamed.
 */
public class RenameSetupFragment extends RenameFragment {

    /**
     * Same argument packing as the bundle fragment. The uuid goes straight to SetupRename, so it
     * must identify a setup.
     */
    public static RenameSetupFragment newInstance(String setupUuid, String title) {
        RenameSetupFragment fragment = new RenameSetupFragment();
        fragment.setArguments(makeArguments(setupUuid, title));
        return fragment;
    }

    public RenameSetupFragment() {
        // empty constructor for android
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.string_rename_setup_title;
    }

    /**
     * Same characters as a new setup's name.
     */
    @Override
    protected InputFilter[] getNameFilters() {
        // RenameFragment sets these filters before it puts the starting title into the field, so
        // TextView filters that title too.
        return ExtendedAsciiWindowsFileSystemProofFilter.getFiltersForSetupName();
    }

    @Override
    protected Observable<Boolean> rename(String uuid, String newName) {
        // A new SetupRename on each call. A failed rename only logs and re-enables Save in
        // RenameFragment.
        return new SetupRename().renameSetup(uuid, newName);
    }

    @Override
    protected Event makeRenamedEvent() {
        // A new event on each call, so each save posts its own instance.
        return new SetupRenamedEvent();
    }
}
