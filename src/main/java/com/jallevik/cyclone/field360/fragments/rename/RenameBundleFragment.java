/*
 * Fills in the bundle-specific parts of RenameFragment: its header string, no character filters on
 * the name, and a BundleRename as the storage call. RenameFragment handles the field, the
 * empty-name check and the Save button.
 */
package com.jallevik.cyclone.field360.fragments.rename;

import android.text.InputFilter;

import com.mivivan.espresso.framework.events.Event;
import com.mivivan.espresso.framework.events.scene.BundleRenamedEvent;
import com.jallevik.cyclone.field360.R;
import com.jallevik.cyclone.field360.model.storage.save.BundleRename;

import rx.Observable;

/**
 * Renames a bundle; posts BundleRenamedEvent (through OnSaveEvent) once it is renamed.
 */
public class RenameBundleFragment extends RenameFragment {

    /**
     * Packs the uuid and current title into arguments. onCreateView reads the uuid for the rename
     * and shows the title as the starting name.
     */
    public static RenameBundleFragment newInstance(String bundleUuid, String title) {
        RenameBundleFragment fragment = new RenameBundleFragment();
        fragment.setArguments(makeArguments(bundleUuid, title));
        return fragment;
    }

    public RenameBundleFragment() {
        // empty constructor for android
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.string_rename_bundle_title;
    }

    @Override
    protected InputFilter[] getNameFilters() {
        // Null makes RenameFragment leave the field's filters alone, so bundle names accept any
        // characters.
        return null;
    }

    @Override
    protected Observable<Boolean> rename(String uuid, String newName) {
        // A new BundleRename on each call. RenameFragment subscribes and re-enables Save if the
        // observable reports an error.
        return new BundleRename().renameBundle(uuid, newName);
    }

    @Override
    protected Event makeRenamedEvent() {
        return new BundleRenamedEvent();
    }
}
