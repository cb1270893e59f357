/*
 * A plain holder for three strings. Its fields are public, so any caller can change them directly.
 */
package com.mivivan.espresso.framework.model;

public class Target {
    public String mLabel;
    public String mPosition;
    public String mComment;

    public Target(String label, String position, String comment) {
        mLabel = label;
        mPosition = position;
        mComment = comment;
    }
}
