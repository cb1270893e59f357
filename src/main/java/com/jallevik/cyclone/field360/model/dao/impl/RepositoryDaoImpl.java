/*
 * Serves as the entry point to the native store as a whole. One shared instance lists local jobs
 * as JobDaoImpl wrappers, lists remote jobs by name, and can delete the entire database. It keeps
 * no state of its own.
 */
package com.jallevik.cyclone.field360.model.dao.impl;

import com.mivivan.espresso.framework.ESDataModel;
import com.jallevik.cyclone.field360.model.dao.JobDao;
import com.jallevik.cyclone.field360.model.dao.RepositoryDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepositoryDaoImpl implements RepositoryDao {

    /**
     * The nested class is initialized on the first getInstance call, and class initialization runs
     * only once, so all callers share one instance.
     */
    private static class Holder {
        private static final RepositoryDaoImpl INSTANCE = new RepositoryDaoImpl();
    }

    public static RepositoryDaoImpl getInstance() {
        return Holder.INSTANCE;
    }

    public void deleteDataBase() {
        ESDataModel.nativeDeleteDatabase();
    }

    @Override
    public List<JobDao> getJobs() {
        // Null from native code is returned as null; otherwise each id becomes a new JobDaoImpl.
        String[] jobs = ESDataModel.nativeGetJobs();
        if (jobs == null) {
            return null;
        } else {
            List<JobDao> jobDaoList = new ArrayList<>();
            for (String job : jobs) {
                JobDao jobDao = new JobDaoImpl(job);
                jobDaoList.add(jobDao);
            }
            return jobDaoList;
        }
    }

    @Override
    public Map<String, String> getRemoteJobs() {
        String[] jobs = ESDataModel.nativeGetRemoteJobs();
        if (jobs == null) {
            return null;
        } else {
            Map<String, String> remoteJobs = new HashMap<>();
            for (String job : jobs) {
                // Each string maps to itself, so duplicate entries collapse into one key and the
                // map can be smaller than the array.
                remoteJobs.put(job, job);
            }
            return remoteJobs;
        }
    }
}
