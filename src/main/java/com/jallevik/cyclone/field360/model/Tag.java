/*
 * Describes a tag held by a setup, with name, description and visibility, a Type, a MIME type,
 * thumbnail and data file paths, world coordinates as a string, a target type and a position flag.
 * Everything beyond the UUID is set through plain setters after construction. Only the
 * three-argument constructor fills name, description and visibility.
 */
package com.jallevik.cyclone.field360.model;

public class Tag extends VisibleDataObject {

  public enum Type {
    /**
     * Value 6 has no constant; fromInteger turns 6, 0 and any other unlisted number into
     * UNDEFINED.
     */
    UNDEFINED(0),
    DOCUMENT(1),
    VIDEO(2),
    AUDIO(3),
    PICTURE(4),
    TEXT(5),
    CMI(7),
    TARGET(8);

    private int mValue;

    Type(int value) {
      mValue = value;
    }

    public int toInt() {
      return mValue;
    }

    /**
     * Decodes by explicit cases instead of by position because the values skip 6; e.g. 7 gives CMI
     * and 6 gives UNDEFINED.
     */
    public static Type fromInteger(int typeValue) {
      switch (typeValue) {
        case 1: return Type.DOCUMENT;
        case 2: return Type.VIDEO;
        case 3: return Type.AUDIO;
        case 4: return Type.PICTURE;
        case 5: return Type.TEXT;
        case 7: return Type.CMI;
        case 8: return Type.TARGET;
        default: return Type.UNDEFINED;
      }
    }
  }

  public String getName() {
    return mName;
  }
  
  public void setName(String name) {
    mName = name;
  }

  public String getDescription() {
    return mDescription;
  }

  public void setDescription(String description) {
    mDescription = description;
  }

  public boolean getVisible() {
    return mVisible;
  }

  public void setVisible(boolean visible) {
    mVisible = visible;
  }

  public Tag() {
    super();
  }

  public Tag(String uuid) {
    super(uuid);
  }

  public Tag(String name, String description, boolean visible) {
    super();
    mName = name;
    mDescription = description;
    mVisible = visible;
  }

  public Type getType() {
    // Null until setType is called, because no constructor sets a type.
    return mType;
  }

  public void setType(Type type) {
    mType = type;
  }

  public String getMimeType() {
    return mMimeType;
  }

  public void setMimeType(String mimeType) {
    mMimeType = mimeType;
  }

  public String getThumbnailFile() {
    return mThumbnailFile;
  }

  public void setThumbnailFile(String thumbnailFile) {
    mThumbnailFile = thumbnailFile;
  }

  public String getDataFile() {
    return mDataFile;
  }

  public void setDataFile(String dataFile) {
    mDataFile = dataFile;
  }

  public String getWorldCoordinates() {
    return mWorldCoordinates;
  }

  public void setWorldCoordinates(String worldCoordinates) {
    mWorldCoordinates = worldCoordinates;
  }

  /**
   * Plain int kept separate from Type; zero until set.
   */
  public int getTargetType() {
    return mTargetType;
  }

  public void setTargetType(int targetType) {
    mTargetType = targetType;
  }

  /**
   * False until setHasPosition(true) is called.
   */
  public boolean hasPosition() {
    return mHasPosition;
  }

  public void setHasPosition(boolean hasPosition) {
    mHasPosition = hasPosition;
  }

  // Private members
  private String mDescription;

  private String mName;

  private Type mType;

  private String mMimeType;

  private String mThumbnailFile;

  private String mDataFile;

  private String mWorldCoordinates;

  private int mTargetType;

  private boolean mVisible;

  private boolean mHasPosition;
}
