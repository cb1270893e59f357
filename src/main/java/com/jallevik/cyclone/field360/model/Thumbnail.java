/*
 * Reference to a thumbnail's data, identified by UUID. The reference is optional at construction
 * and can be set later; getName always returns null.
 */
package com.jallevik.cyclone.field360.model;

public class Thumbnail extends DataObject{
  
	private String mDataReference;
  
  public Thumbnail(String UUID) {
    super(UUID);
  }

  public Thumbnail(String UUID, String reference) {
    super(UUID);
    mDataReference = reference;
  }

  public String getDataReference() {
    return mDataReference;
  }

  public void setDataReference(String reference) {
    mDataReference = reference;
  }

  public String getName() {
    return null;
  }

  public void setName(String name) {
    // Not implemented
  }
}
