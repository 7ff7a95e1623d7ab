package com.nornera.android.location;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.nornera.android.core.private_.de;

/**
 * Service that hands location-based jobs to an instance of {@link c}.
 */

public class LocationReceiverJobService extends JobService
{
    private c receiverHandler;

    @Override
    public boolean onStartJob(final JobParameters jobParameters)
    {
        // The handler is created lazily, once per service instance, and reused for later jobs.
        if (receiverHandler == null)
        {
            receiverHandler = c.a();
        }
        receiverHandler.a(this, de.a(jobParameters), null);
        // false means no work is left pending for JobScheduler, so jobFinished is never called
        // here.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters)
    {
        // The job is not rescheduled
        return false;
    }
}
