/*
 * Exposes the stored jobs and a string-to-string map of remote jobs.
 */
package com.jallevik.cyclone.field360.model.dao;

import java.util.List;
import java.util.Map;

public interface RepositoryDao 
{
	List<JobDao> getJobs();
	Map<String, String> getRemoteJobs();
}
