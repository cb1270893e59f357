/*
 * Writes a Job model back to storage and emits the stored job's uuid. A job whose uuid equals the
 * fixed constant goes through the DAO's creating constructor; any other uuid opens the existing
 * DAO and updates name, description and visibility. Thumbnails and the targets file are then
 * written through that DAO.
 */
package com.jallevik.cyclone.field360.model.storage.save;

import android.text.TextUtils;

import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.Thumbnail;
import com.jallevik.cyclone.field360.model.dao.JobDao;
import com.jallevik.cyclone.field360.model.dao.ThumbnailDao;
import com.jallevik.cyclone.field360.model.dao.impl.JobDaoImpl;
import com.jallevik.cyclone.field360.model.dao.impl.ThumbnailDaoImpl;
import com.jallevik.cyclone.field360.model.storage.Observabler;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class JobSaver extends Observabler {

    public Observable<String> saveJob(final Job job) {
        return makeObservable(doSaveJob(job));
    }

    private Callable<String> doSaveJob(final Job job) {
        return new Callable<String>() {
            @Override
            public String call() {
                JobDao jobDao;
                // With the constant uuid, name, description and visibility are passed to the
                // three-argument constructor instead of being set one by one.
                if ("00000000-0000-0000-0000-000000000000".equals(job.getUuid())) {
                    jobDao = new JobDaoImpl(job.getName(), job.getDescription(), job.getVisible());
                } else {
                    jobDao = new JobDaoImpl(job.getUuid());
                    jobDao.setName(job.getName());
                    jobDao.setDescription(job.getDescription());
                    jobDao.setVisible(job.getVisible());
                }

                List<Thumbnail> thumbnailList = job.getThumbnails();
                for (Thumbnail thumbnail : thumbnailList) {
                    // A thumbnail with an empty or constant uuid is added to the job through
                    // addThumbnail; any other thumbnail is opened by uuid and only has its data
                    // reference updated.
                    if (TextUtils.isEmpty(thumbnail.getUuid()) || "00000000-0000-0000-0000-000000000000".equals(thumbnail.getUuid())) {
                        jobDao.addThumbnail(new ThumbnailDaoImpl("00000000-0000-0000-0000-000000000000", thumbnail.getDataReference()));
                    } else {
                        ThumbnailDao thumbnailDao = new ThumbnailDaoImpl(thumbnail.getUuid());
                        thumbnailDao.setDataReference(thumbnail.getDataReference());
                    }
                }

                // An empty or null path leaves the stored targets file as it is.
                if (!TextUtils.isEmpty(job.getTargetsFilePath())) {
                    jobDao.setTargetsFile(job.getTargetsFilePath());
                }

                // The uuid is read from the DAO, so on the constant path the caller gets the DAO's
                // uuid, not the job's.
                return jobDao.getUuid();
            }
        };
    }
}
