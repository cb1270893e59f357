/*
 * Presents a setup node read from the scanner as a VisibleDataObject, so it can be shown alongside
 * local setups. Nearly every getter reads straight from the held node, so the setters for uuid,
 * size, name and times change nothing, and description and visibility are fixed at null and false.
 * Only download progress and the processing flag are kept locally. They are seeded when the object
 * is built from a queue node and updated afterwards through their setters.
 */
package com.jallevik.cyclone.field360.model;

import androidx.annotation.Nullable;

import com.mivivan.espresso.framework.ESScannerDataModel;

import java.util.Date;

public class RemoteSetup extends VisibleDataObject {

  private int mScanDownloadProgress;
  private boolean mIsProcessing;
  private boolean mSynchronized;
  /**
   * Source for all node-backed getters; set once in the constructor and never replaced.
   */
  private ESScannerDataModel.SetupNode mSetupNode;

  public RemoteSetup(ESScannerDataModel.SetupNode setupNode) {
    mSetupNode = setupNode;
  }

  public RemoteSetup(ESScannerDataModel.QueueSetupNode setupNode) {
    // The cast makes this call the SetupNode constructor; without it the call would resolve to
    // this same constructor.
    this((ESScannerDataModel.SetupNode) setupNode);
    // The fraction is scaled to a whole percent and truncated, e.g. 0.456 gives 45.
    mScanDownloadProgress = (int)(setupNode.getProgress() * 100.0f);
    mIsProcessing = (setupNode.getState().getAction() == ESScannerDataModel.State.Action.POSTPROCESSING);
  }

  public String getUuid() {
    return mSetupNode.getUuid();
  }

  public void setUuid(String uuid) {
    // Not implemented
  }

  public long getSize() {
    return mSetupNode.getSize();
  }

  public void setSize(int size) { /* empty */ }

  public String getName() {
    String name = mSetupNode.getName();
    // Null names become empty so callers can use the result without a null check.
    return name != null ? name : "";
  }

  public void setName(String name) {
    // Not implemented
  }

  public Date getCreateTime() {
    return mSetupNode.getCreateTime();
  }

  public void setCreateTime(Date createTime) { /* empty */ }

  public Date getModifiedTime() {
    return mSetupNode.getModifiedTime();
  }

  public void setModifiedTime(Date modifiedTime) { /* empty */ }

  public String getDescription() {
    return null;
  }

  public void setDescription(String description) { /* empty*/ }

  public boolean getVisible() {
    return false;
  }

  public void setVisible(boolean visible) { /* empty */ }

  public String getThumbnailPath() {
    return mSetupNode.getThumbnailPath();
  }

  public boolean hasPanorama() {
    return mSetupNode.hasPanorama();
  }

  public boolean hasIR() {
    return mSetupNode.hasIR();
  }

  public boolean hasPointCloud() {
    return mSetupNode.hasPointCloud();
  }

  public boolean isHDR() {
    return mSetupNode.isHDR();
  }

  @Nullable
  public ESScannerDataModel.SetupNode.Resolution getResolution() {
    return mSetupNode.getResolution();
  }

  public int getScanDownloadProgress() {
    return mScanDownloadProgress;
  }

  public void setScanDownloadProgress(int downloadProgress) {
    mScanDownloadProgress = downloadProgress;
  }

  public void setProcessing(boolean isProcessing) {
    mIsProcessing = isProcessing;
  }

  public boolean isProcessing() {
    return mIsProcessing;
  }

  public boolean isSynchronized() {
    return mSetupNode.isSynchronized();
  }
}
