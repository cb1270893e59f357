/*
 * Saves a Tag through its DAO and emits the stored tag's uuid. Save and clone share one callable;
 * the clone flag only forces the creating constructor. Type and target type are always written,
 * while data file, mime type, thumbnail file and world coordinates are written only when
 * non-empty. save() is called once, after every field is set.
 */
package com.jallevik.cyclone.field360.model.storage.save;

import android.text.TextUtils;

import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.dao.TagDao;
import com.jallevik.cyclone.field360.model.dao.impl.TagDaoImpl;
import com.jallevik.cyclone.field360.model.storage.Observabler;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Tag data saver
 *
 */
public class TagSaver extends Observabler {

    /**
     * Passing true takes the creation path even when the tag already has a uuid, so the copy gets
     * the DAO's uuid.
     */
    public Observable<String> cloneTag(final String jobUuid, final String setupUuid, final Tag tag) {
        return makeObservable(doSaveTag(jobUuid, setupUuid, tag, true));
    }

    public Observable<String> saveTag(final String jobUuid, final String setupUuid, final Tag tag) {
        return makeObservable(doSaveTag(jobUuid, setupUuid, tag, false));
    }

    private Callable<String> doSaveTag(final String jobUuid, final String setupUuid, final Tag tag, final boolean isClone) {
        return new Callable<String>() {
            @Override
            public String call() {
                TagDao tagDao;
                // A clone, a null uuid or the fixed constant uuid builds the DAO from job and
                // setup uuids; on the update path both of those arguments are ignored.
                if (isClone || null == tag.getUuid() || "00000000-0000-0000-0000-000000000000".equals(tag.getUuid())) {
                    tagDao = new TagDaoImpl(jobUuid, setupUuid, tag.getName(), tag.getDescription(), tag.getVisible());
                } else {
                    tagDao = new TagDaoImpl(tag.getUuid());
                    tagDao.setName(tag.getName());
                    tagDao.setDescription(tag.getDescription());
                    tagDao.setVisible(tag.getVisible());
                }

                // These optional string fields are written only when non-empty, so on the update
                // path an empty value leaves the stored one unchanged.
                tagDao.setType(tag.getType());
                if (!TextUtils.isEmpty(tag.getDataFile())) {
                    tagDao.setDataFile(tag.getDataFile());
                }
                if (!TextUtils.isEmpty(tag.getMimeType())) {
                    tagDao.setMimeType(tag.getMimeType());
                }

                if (!TextUtils.isEmpty(tag.getThumbnailFile())) {
                    tagDao.setThumbnailFile(tag.getThumbnailFile());
                }

                if (!TextUtils.isEmpty(tag.getWorldCoordinates())) {
                    tagDao.setWorldCoordinates(tag.getWorldCoordinates());
                }

                tagDao.setTargetType(tag.getTargetType());

                // save() runs after every setter, so all the field changes above are written
                // together.
                tagDao.save();

                return tagDao.getUuid();
            }
        };
    }
}
