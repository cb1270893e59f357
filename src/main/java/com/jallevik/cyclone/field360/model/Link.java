/*
 * Models a typed connection between two setups, stored as from and to, with a quality value. Type
 * codes round-trip through toInt and fromInteger, and unknown codes map to UNKNOWN. Links have no
 * name: getName returns null and setName ignores its argument.
 */
package com.jallevik.cyclone.field360.model;

public class Link extends DataObject {

    public static enum Type {
        UNKNOWN(0), 
        LOGICAL(1), 
        VIS(2), 
        MANUAL(3), 
        REFINED(4);
        private int mValue;

        Type(int value){
            mValue = value;
        }

        public int toInt() {
            return mValue;
        }

        /**
         * Any value outside 1 to 4, 0 included, yields UNKNOWN.
         */
        public static Type fromInteger(int value) {
            switch(value) {
                case 1: return LOGICAL;
                case 2: return VIS;
                case 3: return MANUAL;
                case 4: return REFINED;
            }
            return UNKNOWN;
        }
    }

    private Type mType;
    private double mQuality;
    private Setup mFrom;
    private Setup mTo;

    /**
     * Type and both setups stay null until they are set.
     */
    public Link() {
        super();
    }

    public Link(String uuid) {
        super(uuid);
    }

    /**
     * Implicitly calls the no-argument base constructor, so the uuid is DUMMY_ID and quality
     * starts at 0.0.
     */
    public Link(Type type, Setup from, Setup to) {
        this.mType = type;
        this.mFrom = from;
        this.mTo = to;
    }

    public void setType(Type type) {
        mType = type;
    }

    public Type getType() {
        return mType;
    }

    public void setFromSetup(Setup from) {
        this.mFrom = from;
    }

    public Setup getFromSetup() {
        return mFrom;
    }

    public void setToSetup(Setup to) {
        this.mTo = to;
    }

    public Setup getToSetup() {
        return mTo;
    }

    public double getQuality() {
        return mQuality;
    }

    public void setQuality(double quality) {
        mQuality = quality;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setName(String name) {
    }

}
