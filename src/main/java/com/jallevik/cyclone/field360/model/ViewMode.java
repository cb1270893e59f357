/*
 * Three view modes with numeric codes; fromInteger maps 1 and 2 directly and every other number,
 * e.g. 5, to MODE_MAP.
 */
package com.jallevik.cyclone.field360.model;

public enum ViewMode {

  MODE_MAP(0),
  MODE_360(1),
  MODE_3D(2);

  ViewMode(int mode) {
    this.mode = mode;
  }

  private int mode;

  public int toInt() {
    return mode;
  }

  public static ViewMode fromInteger(int x) {
    switch(x) {
      case 1:
        return ViewMode.MODE_360;
      case 2:
        return ViewMode.MODE_3D;
    }
    return ViewMode.MODE_MAP;
  }
}
