/*
 * Numbers each browser event kind and builds the matching event objects. getByValue turns a stored
 * number back into a constant, and getEvent builds a fresh event for that constant, passing the
 * bundle and connection names only to the kinds that take them. The numbers are distinct from 0 to
 * 11, so getByValue(c.getValue()) returns c for every constant.
 */
package com.jallevik.cyclone.field360.events.browser;

import androidx.annotation.Nullable;

import com.jallevik.cyclone.field360.events.browser.drilldown.SetupDrilldownBundlesEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.SetupDrilldownOneBundleSelectedEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.SetupDrilldownUnlinkedSetupsSelectedEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownBundlesEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownJobTagsSelectedEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownOneBundleSelectedEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownOneSetupSelectedEvent;
import com.jallevik.cyclone.field360.events.browser.drilldown.TagDrilldownUnlinkedSetupsSelectedEvent;

/**
 * This enum holds all possible browser event types
 */
public enum  BrowserEventEnum {
    EnmUnknown                                              (0),
    EnmCloseSmallBrowserEvent                               (1),
    EnmCloseFullBrowserEvent                                (2),
    EnmExpandSmallBrowserEvent                              (3),

    // tag drilldown
    EnmTagDrilldownOneBundleSelectedEvent                   (4),
    EnmTagDrilldownBundlesEvent                             (5),
    EnmTagDrilldownUnlinkedSetupsSelectedEvent              (6),
    EnmTagDrilldownJobTagsSelectedEvent                     (7),
    EnmTagDrilldownOneSetupSelectedEvent                    (8),

    // setup drilldown
    EnmSetupDrilldownBundlesEvent                           (9),
    EnmSetupDrilldownOneBundleSelectedEvent                 (10),
    EnmSetupDrilldownUnlinkedSetupsSelectedEvent            (11);

    /**
     * Explicit number, independent of declaration order; getByValue relies on each number being
     * unique.
     */
    private int value;
    BrowserEventEnum(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }

    /**
     * Linear scan over all constants; a number with no match, such as 12 or -1, yields EnmUnknown
     * rather than null.
     */
    public static BrowserEventEnum getByValue(int value) {
        for (BrowserEventEnum event: BrowserEventEnum.values()) {
            if (event.getValue() == value) {
                return event;
            }
        }

        return EnmUnknown;
    }

    /**
     * Returns a new event on each call. bundleName reaches the two one-bundle events and the
     * one-setup event, and connectionName only the one-setup event. EnmUnknown and
     * EnmExpandSmallBrowserEvent have no case and yield null; ExpandSmallBrowserEvent's
     * constructor takes a tab, which is not among these parameters.
     */
    @Nullable
    public BrowserEvent getEvent(String bundleName, String connectionName) {

        switch (this)
        {
            // tag drilldown
            case EnmTagDrilldownBundlesEvent                    :return new TagDrilldownBundlesEvent();
            case EnmTagDrilldownJobTagsSelectedEvent            :return new TagDrilldownJobTagsSelectedEvent();
            case EnmTagDrilldownOneBundleSelectedEvent          :return new TagDrilldownOneBundleSelectedEvent(bundleName);
            case EnmTagDrilldownOneSetupSelectedEvent           :return new TagDrilldownOneSetupSelectedEvent(bundleName, connectionName);
            case EnmTagDrilldownUnlinkedSetupsSelectedEvent     :return new TagDrilldownUnlinkedSetupsSelectedEvent();

            // setup drilldown
            case EnmSetupDrilldownBundlesEvent                  :return new SetupDrilldownBundlesEvent();
            case EnmSetupDrilldownOneBundleSelectedEvent        :return new SetupDrilldownOneBundleSelectedEvent(bundleName);
            case EnmSetupDrilldownUnlinkedSetupsSelectedEvent   :return new SetupDrilldownUnlinkedSetupsSelectedEvent();

            // small/full browser
            case EnmCloseFullBrowserEvent                       :return new CloseFullBrowserEvent();
            case EnmCloseSmallBrowserEvent                      :return new CloseSmallBrowserEvent();
        }

        return null;
    }
}
