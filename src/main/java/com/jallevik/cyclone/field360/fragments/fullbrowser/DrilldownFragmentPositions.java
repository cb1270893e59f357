/*
 * Maps each drilldown level to a fixed integer position, from bundles at 0 through setups to tags
 * at 2.
 */
package com.jallevik.cyclone.field360.fragments.fullbrowser;

/**
 * The positions of the drilldown fragments
 */
public enum DrilldownFragmentPositions
{
    BUNDLES(0),
    SETUPS(1),
    TAGS(2);

    private final int mPosition;

    DrilldownFragmentPositions(int position)
    {
        mPosition = position;
    }

    public int getPosition()
    {
        return mPosition;
    }
}
