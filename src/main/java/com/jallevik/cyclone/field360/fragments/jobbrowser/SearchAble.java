/*
 * Callback interface for components that react to a search key string.
 */
package com.jallevik.cyclone.field360.fragments.jobbrowser;

public interface SearchAble {

    void onSearchKey(final String key);
}
