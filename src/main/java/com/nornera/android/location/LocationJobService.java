package com.nornera.android.location;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.nornera.android.common.private_.ah;
import com.nornera.android.common.private_.cp;
import com.nornera.android.common.private_.dh;
import com.nornera.android.core.private_.eh;
import com.nornera.android.core.private_.ej;
import com.nornera.android.core.private_.ek;
import com.nornera.android.core.private_.eo;
import com.nornera.android.location.private_.ds;
import com.nornera.android.location.private_.dt;
import com.nornera.android.location.private_.dw;
import com.nornera.android.location.private_.eu;

/**
 * Job service that runs location tasks on the SDK thread.
 */

public class LocationJobService extends JobService
{
    /**
     * Tag passed to the error notifier when a lifecycle step fails.
     */
    private static final String TAG = com.nornera.android.core.log.a.a(LocationJobService.class);

    /**
     * Written only from work posted to the SDK thread. It is true from the start step until the
     * stop step runs.
     */
    private static boolean running;

    private dh eventStream;
    private ah errorNotifier;

    @Override
    public boolean onStartJob(final JobParameters jobParameters)
    {
        // All start work runs on the SDK thread, so this callback returns at once.
        postToInLocoThread(new eo()
        {
            @Override
            public void a()
            {
                try
                {
                    // The flag is set before the stream and notifier are fetched, so it is already
                    // true if a later step throws.
                    running = true;
                    eventStream = cp.b();
                    errorNotifier = cp.a();
                    dw.a.a(getApplicationContext());
                    eventStream.a(new ds());

                    eu.e().a("com.nornera.android.location.35P9UYOU7RMPTCR0VX7B", null);
                }
                catch (Throwable thr)
                {
                    uncaughtException(thr, jobParameters);
                }
            }
        });

        // true keeps the job open. It ends through onStopJob, or through jobFinished in
        // uncaughtException.
        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters jobParameters)
    {
        postToInLocoThread(new eo()
        {
            @Override
            public void a()
            {
                try
                {
                    dw.a.b(getApplicationContext());
                    // This relies on eventStream having been set by onStartJob's task.
                    eventStream.a(new dt());
                    running = false;
                }
                catch (Throwable thr)
                {
                    uncaughtException(thr, jobParameters);
                }
            }
        });

        // The job is not rescheduled
        return false;
    }

    /**
     * Checks if the JobService is running
     *
     * @return <code>true</code> while the job is running
     */
    public static boolean isJobServiceRunning()
    {
        return running;
    }

    /**
     * Queues the task on the SDK executor chosen by ej.f().
     */
    private static void postToInLocoThread(ek runnable)
    {
        eh.m()
                .b(ej.f())
                .b(runnable)
                .c();
    }

    private void uncaughtException(Throwable e, JobParameters jobParameters)
    {
        try
        {
            // Without a stream, the job is ended directly with no reschedule. Otherwise a dt event
            // is sent instead of calling jobFinished.
            if (null != eventStream)
                eventStream.a(new dt());
            else
                jobFinished(jobParameters, false);

            errorNotifier.a(TAG, e, com.nornera.android.location.core.d.d_3);
        }
        catch (Throwable ignored)
        {
        }
    }
}
