/*
 * Holds a locally created setup: name, description and visibility, plus tags, links, thumbnails,
 * scanner settings and several free-form string fields. Every constructor ends by calling init, so
 * the three lists always exist and are empty at creation. The add and remove methods edit those
 * lists in place, and the getters hand out the same live lists.
 */
package com.jallevik.cyclone.field360.model;

import java.util.ArrayList;
import java.util.List;

public class Setup extends VisibleDataObject {

    //Setup definition
    public Setup() {
        super();
        init();
    }

    public Setup(String UUID) {
        super(UUID);
        init();
    }

    public Setup(ScannerSettings scannerSettings, String name, String description, boolean visible) {
        super();
        mName = name;
        mDescription = description;
        mVisible = visible;
        init();
    }

    public Setup(String UUID, ScannerSettings scannerSettings, String name, String description, boolean visible) {
        this(scannerSettings, name, description, visible);
        // The UUID is written to the inherited field after the delegated constructor, replacing
        // any value set by DataObject's no-argument constructor.
        mUUID = UUID;
        init();
    }

    @Override
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    @Override
    public boolean getVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void addTag(Tag tag) {
        // Duplicates are allowed; the same tag can be added twice.
        mTags.add(tag);
    }

    public void removeTag(Tag tag) {
        // List.remove matches with equals and drops only the first match; a tag that is not
        // present is ignored.
        mTags.remove(tag);
    }

    public List<Tag> getTags() {
        // Returns the live list, so changes the caller makes also change this setup's tags.
        return mTags;
    }

    public void setScannerSettings(ScannerSettings scannerSettings) {
        mScannerSettings = scannerSettings;
    }

    public ScannerSettings getScannerSettings() {
        return mScannerSettings;
    }

    public void setLWPORef(String LWPORef) {
        mLWPORef = LWPORef;
    }

    public String getLWPORef() {
        return mLWPORef;
    }

    public void setScannerSensorValues(String scannerSensorValues) {
        mScannerSensorValues = scannerSensorValues;
    }

    public String getScannerSensorValues() {
        return mScannerSensorValues;
    }

    public void setScannerSerialNumber(String scannerSerialNumber) {
        mScannerSerialNumber = scannerSerialNumber;
    }

    public String getScannerSerialNumber() {
        return mScannerSerialNumber;
    }

    public void setDataStatistics(String dataStatistics) {
        mDataStatistics = dataStatistics;
    }

    public String getDataStatistics() {
        return mDataStatistics;
    }

    public void addLink(Link link) {
        // Same rules as addTag: duplicates are allowed and insertion order is kept.
        mLinks.add(link);
    }

    public void removeLink(Link link) {
        mLinks.remove(link);
    }

    public List<Link> getLinks() {
        // Live list, like getTags.
        return mLinks;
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

    // Private methods and members
    private void init() {
        // Replaces the lists with new empty ones, so calling it on a filled setup discards its
        // tags, links and thumbnails.
        mTags = new ArrayList<>();
        mLinks = new ArrayList<>();
        mThumbnails = new ArrayList<>();
    }

    private String mName;

    private String mDescription;

    private boolean mVisible;

    private List<Tag> mTags;

    private List<Link> mLinks;

    private List<Thumbnail> mThumbnails;

    private ScannerSettings mScannerSettings;

    private String mLWPORef;

    private String mScannerSensorValues;

    private String mScannerSerialNumber;

    private String mDataStatistics;
}
