/*
 * A named, describable map entry whose content is identified by a free-form data reference string.
 * Name, description and visibility implement the abstract accessors of its base class, and the
 * data reference belongs to this type alone.
 */
package com.jallevik.cyclone.field360.model;

public class BackgroundMap extends VisibleDataObject {

    private String mName;
    private String mDescription;
    /**
     * No constructor here sets this, so it starts false until setVisible is called.
     */
    private boolean mVisible;
    private String mDataReference;

    public BackgroundMap() {
        super();
    }

    public BackgroundMap(String uuid) {
        super(uuid);
    }

    /**
     * Leaves the uuid to the no-argument base constructor and visibility at false.
     */
    public BackgroundMap(String name, String description, String dataReference) {
        super();
        mName = name;
        mDescription = description;
        mDataReference = dataReference;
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

    public String getDataReference() {
        return mDataReference;
    }

    public void setDataReference(String reference) {
        mDataReference = reference;
    }

}
