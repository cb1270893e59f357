/*
 * A group of setups and thumbnails with a name, description and visibility flag. Every constructor
 * calls init, so both lists exist from construction on and the add, remove and get methods never
 * meet null lists. The getters return the lists themselves, so callers that change them change the
 * bundle.
 */
package com.jallevik.cyclone.field360.model;

import java.util.ArrayList;
import java.util.List;

public class Bundle extends VisibleDataObject {

    private String mName;
    private String mDescription;
    private boolean mVisible;
    private List<Setup> mSetups;
    private List<Thumbnail> mThumbnails;

    public Bundle() {
        super();
        init();
    }

    public Bundle(String uuid) {
        super(uuid);
        init();
    }

    public Bundle(String uuid, String name, String description, boolean visible) {
        // The chained constructor already calls init. This one then overwrites the uuid and calls
        // init again, which replaces both lists with new empty ones.
        this(name, description, visible);
        mUUID = uuid;
        init();
    }

    public Bundle(String name, String description, boolean visible) {
        super();
        mName = name;
        mDescription = description;
        mVisible = visible;
        init();
    }

    private void init() {
        mSetups = new ArrayList<Setup>();
        mThumbnails = new ArrayList<Thumbnail>();
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void setName(String name) {
        mName = name;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public void setDescription(String description) {
        mDescription = description;
    }

    @Override
    public boolean getVisible() {
        return mVisible;
    }

    @Override
    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void addSetup(Setup setup) {
        mSetups.add(setup);
    }

    public void removeSetup(Setup setup) {
        // List.remove uses equals and removes only the first match. Removing a setup that is not
        // present does nothing.
        mSetups.remove(setup);
    }

    public List<Setup> getSetups() {
        return mSetups;
    }

    public void addThumbnail(Thumbnail thumbnail) {
        mThumbnails.add(thumbnail);
    }

    public void removeThumbnail(Thumbnail thumbnail) {
        mThumbnails.remove(thumbnail);
    }

    public List<Thumbnail> getThumbnails() {
        return mThumbnails;
    }

}
