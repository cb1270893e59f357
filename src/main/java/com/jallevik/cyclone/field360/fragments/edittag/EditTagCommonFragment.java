/*
 * Shared base for the tag editor fragments. It keeps the tag being edited, supplies empty receive
 * hooks that subclasses override for the media they accept, and declares the validate and save
 * steps each editor implements. It also builds numbered default names and passes a saved tag to
 * the native graphics view to start attaching it.
 */
package com.jallevik.cyclone.field360.fragments.edittag;

import android.net.Uri;

import com.mivivan.espresso.framework.ESDataModel;
import com.mivivan.espresso.framework.ESGraphicsView;
import com.jallevik.cyclone.field360.fragments.base.BaseFragment;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.cache.Cache;

public abstract class EditTagCommonFragment extends BaseFragment {
    protected Tag mEditingTag;

    public void setEditTagData(final Tag tag) {
        mEditingTag = tag;
    }

    public abstract Tag.Type editsTagType();

    /**
     * Example with the image pattern: a next id of 7 gives "Image 007", an id of 0 is raised to 1
     * and gives "Image 001", and ids above 999 print in full, as in "Image 1234".
     */
    protected String getDefaultName(final String defaultName, final String defaultNameRegex) {
        // Get next tag id
        int id = ESDataModel.nativeGetNextTagId(Cache.getInstance().getCurrentJob().getUuid(), defaultNameRegex);

        // Start numbering at 1 when no next tag id was found
        if(id == 0) {
            id++;
        }

        // create new name
        return String.format(defaultName, String.format("%03d", id));
    }

    public void receiveFile(final Uri uri) {

    }

    public void receiveFiles(final Uri uri1, final Uri uri2){

    }

    public void receiveImage(final Uri uri) {

    }

    public void receiveVideo(final Uri uri){

    }

    public abstract void saveTag();

    public abstract void saveAndAttachTag();

    protected void startAttachProcess(final String setupUuid, final String tagUuid) {
        ESGraphicsView.nativeStartAttachingTag(setupUuid, tagUuid);
    }

    public abstract boolean validateData();

}
