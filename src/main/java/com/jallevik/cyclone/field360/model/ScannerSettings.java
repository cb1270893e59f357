/*
 * Settings record identified only by its DataObject UUID; getName always returns null.
 */
package com.jallevik.cyclone.field360.model;

public class ScannerSettings extends DataObject {

  public ScannerSettings() {
  }

  public ScannerSettings(String UUID) {
    super(UUID);
  }

  public String getName() {
    return null;
  }

  public void setName(String name) {
    // Not implemented
  }
}
