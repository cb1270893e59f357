/*
 * Abstract base that adds description and visibility accessors to DataObject; Setup and Tag store
 * these in fields, while RemoteSetup returns constants.
 */
package com.jallevik.cyclone.field360.model;

public abstract class VisibleDataObject extends DataObject {

  public VisibleDataObject() {
    super();
  }

  public VisibleDataObject(String UUID) {
    super(UUID);
  }

  public abstract String getDescription();

  public abstract void setDescription(String description);

  public abstract boolean getVisible();

  public abstract void setVisible(boolean visible);
}
