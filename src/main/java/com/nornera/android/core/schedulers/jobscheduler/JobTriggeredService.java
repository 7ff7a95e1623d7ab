package com.nornera.android.core.schedulers.jobscheduler;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import com.nornera.android.core.private_.eh;

/**
 * Runs scheduled jobs on the SDK executor and finishes them when done.
 */
public class JobTriggeredService extends JobService
{
    private static final String TAG = com.nornera.android.core.log.a.a(JobTriggeredService.class);

    public JobTriggeredService()
    {
    }

    /**
     * Returns true, so the job counts as running until jobFinished is called from the posted
     * runnable.
     */
    @Override
    public boolean onStartJob(final JobParameters jobParameters)
    {
        try
        {
            final Context context = getApplicationContext();

            // The returned description is not used. Only the job id chooses what runs.
            jobParameters.getTransientExtras()
                    .getString("com.nornera.android.core.schedules.jobscheduler.EXTRA_JOB_DESCRIPTION");
            final int jobId = jobParameters.getJobId();

            eh.m()
                    .a(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // This job id is dispatched without an id, all others by their own id
                            if (823745823 == jobId)
                            {
                                a.a(context)
                                        .c();
                            }
                            else
                            {
                                a.a(context)
                                        .c(jobId);
                            }
                            // false means a finished job is not rescheduled.
                            jobFinished(jobParameters, false);
                        }
                    })
                    .b();

        }
        catch (Throwable thr)
        {
            // The job did not start, so it is not left running
            return false;
        }

        return true;
    }

    /**
     * true asks JobScheduler to reschedule the job when it is stopped early.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters)
    {
        return true;
    }
}
