/*
 * Builds the app's Job models from the storage DAOs and the native import queue, at two depths: a
 * light list of every job with summary counts and thumbnails, and one complete job with its
 * bundles, setups, tags and queued remote setups. A third call returns the repository's remote job
 * map unchanged. Each public method wraps a private Callable through the inherited makeObservable,
 * so the DAO reads happen inside the callable and not in the public method. The complete load
 * creates a fresh JobDaoImpl for the uuid and then fills the Job in a fixed order: scalar fields,
 * bundles, job-level setups, job-level tags and finally the import queue.
 */
package com.jallevik.cyclone.field360.model.storage.load;

import com.mivivan.espresso.framework.ESScannerDataModel;
import com.jallevik.cyclone.field360.model.Bundle;
import com.jallevik.cyclone.field360.model.Job;
import com.jallevik.cyclone.field360.model.RemoteSetup;
import com.jallevik.cyclone.field360.model.Setup;
import com.jallevik.cyclone.field360.model.Tag;
import com.jallevik.cyclone.field360.model.Thumbnail;
import com.jallevik.cyclone.field360.model.dao.BundleDao;
import com.jallevik.cyclone.field360.model.dao.JobDao;
import com.jallevik.cyclone.field360.model.dao.SetupDao;
import com.jallevik.cyclone.field360.model.dao.TagDao;
import com.jallevik.cyclone.field360.model.dao.ThumbnailDao;
import com.jallevik.cyclone.field360.model.dao.impl.JobDaoImpl;
import com.jallevik.cyclone.field360.model.dao.impl.RepositoryDaoImpl;
import com.jallevik.cyclone.field360.model.storage.Observabler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Job data model loader.
 * Load several level of data:
 *  - job metadata
 *  - complete job data
 *
 */
public class JobLoader extends Observabler {

    /**
     * Summary level: counts come from the DAO's total counters, not from loading the child lists.
     */
    public Observable<List<Job>> getJobs() {
        return makeObservable(loadJobs());
    }

    public Observable<Map<String,String>> getRemoteJobs() {
        return makeObservable(loadRemoteJobs());
    }

    /**
     * Full level for a single job, built from a JobDaoImpl opened by this uuid.
     */
    public Observable<Job> getCompleteJob(String uuid) {
        return makeObservable(loadCompleteJob(uuid));
    }

    /**
     * The map comes straight from the repository singleton with no conversion.
     */
    private Callable<Map<String, String>> loadRemoteJobs() {
        return new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                RepositoryDaoImpl repositoryDao = RepositoryDaoImpl.getInstance();
                return repositoryDao.getRemoteJobs();
            }
        };
    }

    private Callable<List<Job>> loadJobs() {
        return new Callable<List<Job>>() {
            @Override
            public List<Job> call() {
                List<Job> jobs = new ArrayList<>();

                RepositoryDaoImpl repositoryDao = RepositoryDaoImpl.getInstance();
                // Each JobDao from the repository yields exactly one Job, in repository order.
                List<JobDao> jobDaoList = repositoryDao.getJobs();
                for (JobDao jobDao : jobDaoList) {
                    Job job = new Job(jobDao.getUuid());
                    job.setType(jobDao.getType());
                    job.setName(jobDao.getName());
                    job.setDescription(jobDao.getDescription());
                    job.setVisible(jobDao.getVisible());
                    // These totals are read as stored counters, so bundles, setups and tags
                    // themselves are not loaded here.
                    job.setNumberOfBundles(jobDao.getTotalBundlesCount());
                    job.setNumberOfSetups(jobDao.getTotalSetupsCount());
                    job.setNumberOfTags(jobDao.getTotalTagsCount());
                    job.setCreateTime(jobDao.getCreationTime());
                    job.setModifiedTime(jobDao.getModifiedTime());
                    job.setTargetsFilePath(jobDao.getTargetsFile());

                    List<ThumbnailDao> thumbnailDaoList = jobDao.getThumbnails();
                    for (ThumbnailDao thumbnailDao : thumbnailDaoList) {
                        // Here the two-argument Thumbnail constructor sets the data reference
                        // directly, while the complete load sets it with a setter after
                        // construction.
                        Thumbnail thumbnail = new Thumbnail(thumbnailDao.getUuid(), thumbnailDao.getDataReference());
                        job.addThumbnail(thumbnail);
                    }

                    jobs.add(job);
                }

                return jobs;
            }
        };
    }

    private Callable<Job> loadCompleteJob(final String jobUuid) {
        return new Callable<Job>() {
            @Override
            public Job call() {
                // Opening the DAO by uuid and building the Job with the same uuid keeps the
                // model's identity equal to the caller's argument.
                JobDao jobDao = new JobDaoImpl(jobUuid);
                Job job = new Job(jobUuid);
                job.setType(jobDao.getType());
                job.setName(jobDao.getName());
                job.setDescription(jobDao.getDescription());
                job.setVisible(jobDao.getVisible());
                // Counts here come from the sizes of the loaded child lists; loadBundles and
                // loadSetups then set the bundle and setup counts again from those same lists.
                job.setNumberOfBundles(jobDao.getBundles().size());
                job.setNumberOfSetups(jobDao.getSetups().size());
                job.setNumberOfTags(jobDao.getTags().size());
                job.setCreateTime(jobDao.getCreationTime());
                job.setModifiedTime(jobDao.getModifiedTime());
                job.setTargetsFilePath(jobDao.getTargetsFile());
                // Only the complete load reads the targets list; the summary load sets just the
                // targets file path.
                job.setTargetsList(jobDao.getTargetsList());

                // Bundles and job-level setups are mapped separately, so a setup reached through a
                // bundle and one in the job's own list are distinct Setup objects.
                loadBundles(jobDao, job);
                loadSetups(jobDao, job);
                loadTags(jobDao, job);
                // The queue is read from native code with the job's uuid, so it must run after the
                // Job is built with that uuid.
                loadRemoteSetupsImportQueue(job);
                return job;
            }
        };
    }

    /**
     * Maps each bundle with its thumbnails, and each of its setups with their thumbnails and tags,
     * into a three-level model tree added to the job.
     */
    private void loadBundles(JobDao dao, Job model) {
        List<BundleDao> bundleList = dao.getBundles();

        model.setNumberOfBundles(dao.getBundles().size());
        for (BundleDao bundleDao : bundleList) {
            Bundle bundle = new Bundle(bundleDao.getUuid());
            bundle.setName(bundleDao.getName());
            bundle.setDescription(bundleDao.getDescription());
            bundle.setVisible(bundleDao.getVisible());
            bundle.setCreateTime(bundleDao.getCreationTime());
            bundle.setModifiedTime(bundleDao.getModifiedTime());

            List<ThumbnailDao> thumbnailDaoList = bundleDao.getThumbnails();
            for (ThumbnailDao thumbnailDao : thumbnailDaoList) {
                Thumbnail thumbnail = new Thumbnail(thumbnailDao.getUuid());
                thumbnail.setDataReference(thumbnailDao.getDataReference());
                bundle.addThumbnail(thumbnail);
            }

            // Setups are attached to their bundle here, not to the job.
            List<SetupDao> setupList = bundleDao.getSetups();
            for (SetupDao setupDao : setupList) {
                Setup setup = new Setup(setupDao.getUuid());
                setup.setName(setupDao.getName());
                setup.setDescription(setupDao.getDescription());
                setup.setVisible(setupDao.getVisible());
                setup.setCreateTime(setupDao.getCreationTime());
                setup.setModifiedTime(setupDao.getModifiedTime());

                List<ThumbnailDao> setupThumbnails = setupDao.getThumbnails();
                for (ThumbnailDao thumbnailDao : setupThumbnails) {
                    Thumbnail thumbnail = new Thumbnail(thumbnailDao.getUuid());
                    thumbnail.setDataReference(thumbnailDao.getDataReference());
                    setup.addThumbnail(thumbnail);
                }

                // Each tag is copied in full, including position flag, world coordinates and
                // target type, before being added to its setup.
                List<TagDao> tagList = setupDao.getTags();
                for (TagDao tagDao : tagList) {
                    Tag tag = new Tag(tagDao.getUuid());
                    tag.setName(tagDao.getName());
                    tag.setDescription(tagDao.getDescription());
                    tag.setVisible(tagDao.getVisible());
                    tag.setType(tagDao.getType());
                    tag.setMimeType(tagDao.getMimeType());
                    tag.setDataFile(tagDao.getDataFile());
                    tag.setCreateTime(tagDao.getCreationTime());
                    tag.setModifiedTime(tagDao.getModifiedTime());
                    tag.setHasPosition(tagDao.hasPosition());
                    tag.setThumbnailFile(tagDao.getThumbnailFile());
                    tag.setWorldCoordinates(tagDao.getWorldCoordinates());
                    tag.setTargetType(tagDao.getTargetType());
                    setup.addTag(tag);
                }
                // The setup is added only after its thumbnails and tags are filled.
                bundle.addSetup(setup);
            }

            model.addBundle(bundle);
        }
    }

    /**
     * Maps the job's own setup list, each with thumbnails and tags, onto the Job model.
     */
    private void loadSetups(JobDao dao, Job model) {
        List<SetupDao> setupList = dao.getSetups();

        // The setup count is set from this list's size, the same value the complete load already
        // set.
        model.setNumberOfSetups(setupList.size());
        for (SetupDao setupDao : setupList) {
            Setup setup = new Setup(setupDao.getUuid());
            setup.setName(setupDao.getName());
            setup.setDescription(setupDao.getDescription());
            setup.setVisible(setupDao.getVisible());
            setup.setCreateTime(setupDao.getCreationTime());
            setup.setModifiedTime(setupDao.getModifiedTime());

            List<ThumbnailDao> setupThumbnails = setupDao.getThumbnails();
            for (ThumbnailDao thumbnailDao : setupThumbnails) {
                Thumbnail thumbnail = new Thumbnail(thumbnailDao.getUuid());
                thumbnail.setDataReference(thumbnailDao.getDataReference());
                setup.addThumbnail(thumbnail);
            }

            List<TagDao> tagList = setupDao.getTags();
            for (TagDao tagDao : tagList) {
                Tag tag = new Tag(tagDao.getUuid());
                tag.setName(tagDao.getName());
                tag.setDescription(tagDao.getDescription());
                tag.setVisible(tagDao.getVisible());
                tag.setType(tagDao.getType());
                tag.setMimeType(tagDao.getMimeType());
                tag.setDataFile(tagDao.getDataFile());
                tag.setThumbnailFile(tagDao.getThumbnailFile());
                tag.setCreateTime(tagDao.getCreationTime());
                tag.setModifiedTime(tagDao.getModifiedTime());
                tag.setHasPosition(tagDao.hasPosition());
                tag.setWorldCoordinates(tagDao.getWorldCoordinates());
                tag.setTargetType(tagDao.getTargetType());
                setup.addTag(tag);
            }

            model.addSetup(setup);
        }
    }

    /**
     * Adds the job's own tag list to the model; unlike the setup-level tag mapping it does not set
     * the position flag, and it does not touch the tag count.
     */
    private void loadTags(JobDao dao, Job model) {
        List<TagDao> tagList = dao.getTags();
        for (TagDao tagDao : tagList) {
            Tag tag = new Tag(tagDao.getUuid());
            tag.setName(tagDao.getName());
            tag.setDescription(tagDao.getDescription());
            tag.setVisible(tagDao.getVisible());
            tag.setType(tagDao.getType());
            tag.setMimeType(tagDao.getMimeType());
            tag.setDataFile(tagDao.getDataFile());
            tag.setThumbnailFile(tagDao.getThumbnailFile());
            tag.setCreateTime(tagDao.getCreationTime());
            tag.setModifiedTime(tagDao.getModifiedTime());
            tag.setWorldCoordinates(tagDao.getWorldCoordinates());
            tag.setTargetType(tagDao.getTargetType());
            model.addTag(tag);
        }
    }

    /**
     * Each queue node from native code becomes a RemoteSetup through its QueueSetupNode
     * constructor; an empty array adds nothing.
     */
    private void loadRemoteSetupsImportQueue(Job job) {
        ESScannerDataModel.QueueSetupNode[] nodes = ESScannerDataModel.nativeGetImportQueue(job.getUuid());
        for (ESScannerDataModel.QueueSetupNode node : nodes) {
            job.addRemoteSetup(new RemoteSetup(node));
        }
    }
}
