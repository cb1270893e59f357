/*
 * Wraps one scanner settings record in the native data model. It has no name here: setName is
 * ignored and getName returns null.
 */
package com.jallevik.cyclone.field360.model.dao.impl;

import com.mivivan.espresso.framework.ESDataModel;
import com.jallevik.cyclone.field360.model.dao.ScannerSettingsDao;

public class ScannerSettingsDaoImpl extends DataObjectDaoImpl implements ScannerSettingsDao {

    public ScannerSettingsDaoImpl(String uuid) {
        super(uuid);
    }

    /**
     * Unlike the other DAOs, the no-argument constructor creates a new native record; use the id
     * constructor to wrap an existing one.
     */
    public ScannerSettingsDaoImpl() {
        mUuid = ESDataModel.nativeCreateScannerSettigns();
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void remove() {
        ESDataModel.nativeRemoveScannerSettings(mUuid);
    }
}
