/*
 * Header event carrying a search key, kept exactly as passed, including null or empty values.
 */
package com.jallevik.cyclone.field360.events.browserheader;

public class SearchForStringEvent extends BrowserHeaderEvent {
    private String mSearchKey;

    public SearchForStringEvent(String searchKey) {
        super("SEARCH FOR STRING");
        mSearchKey = searchKey;
    }

    public String getSearchKey() {
        return mSearchKey;
    }
}
