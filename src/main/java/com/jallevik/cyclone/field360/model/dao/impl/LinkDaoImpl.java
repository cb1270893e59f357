/*
 * Wraps one link record between two setups in the native data model, addressed by mUuid. Its type,
 * its two endpoints and a quality value are read and written through native calls. Endpoints go in
 * as setup ids and come back wrapped in new SetupDaoImpl objects.
 */
package com.jallevik.cyclone.field360.model.dao.impl;

import com.mivivan.espresso.framework.ESDataModel;
import com.jallevik.cyclone.field360.model.Link;
import com.jallevik.cyclone.field360.model.dao.LinkDao;
import com.jallevik.cyclone.field360.model.dao.SetupDao;

public class LinkDaoImpl extends DataObjectDaoImpl implements LinkDao {

    public LinkDaoImpl() {
        super();
    }

    public LinkDaoImpl(String uuid) {
        super(uuid);
    }

    /**
     * Creates the native link from the type's integer and both setups' ids; a null argument throws
     * before the native call.
     */
    public LinkDaoImpl(Link.Type type, SetupDao fromSetup, SetupDao toSetup) {
        mUuid = ESDataModel.nativeCreateLink(type.toInt(), fromSetup.getUuid(), toSetup.getUuid());
    }

    /**
     * Links carry no name here: setName ignores its argument, and getName below returns null.
     */
    @Override
    public void setName(String name) {

    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setType(Link.Type type) {
        ESDataModel.nativeSetLinkType(mUuid, type.toInt());
    }

    @Override
    public Link.Type getType() {
        // The native integer is mapped back through Link.Type.fromInteger.
        return Link.Type.fromInteger(ESDataModel.nativeGetLinkType(mUuid));
    }

    @Override
    public void setFromSetup(SetupDao setupDao) {
        ESDataModel.nativeSetLinkFromSetup(mUuid, setupDao.getUuid());
    }

    @Override
    public SetupDao getFromSetup() {
        // Each call returns a new wrapper, so two calls give distinct objects that hold the same
        // id.
        String setupUuid = ESDataModel.nativeGetLinkFromSetup(mUuid);
        return new SetupDaoImpl(setupUuid);
    }

    @Override
    public void setToSetup(SetupDao setupDao) {
        ESDataModel.nativeSetLinkToSetup(mUuid, setupDao.getUuid());
    }

    @Override
    public SetupDao getToSetup() {
        // Same as getFromSetup, for the other end of the link.
        String setupUuid = ESDataModel.nativeGetLinkToSetup(mUuid);
        return new SetupDaoImpl(setupUuid);
    }

    @Override
    public double getQuality() {
        return ESDataModel.nativeGetLinkQuality(mUuid);
    }

    @Override
    public void setQuality(double quality) {
        ESDataModel.nativeSetLinkQuality(mUuid, quality);
    }

    @Override
    public void remove() {
        // Removes only the native link record; unlinking it from a setup is done through
        // SetupDaoImpl.removeLink.
        ESDataModel.nativeRemoveLink(mUuid);
    }
}
