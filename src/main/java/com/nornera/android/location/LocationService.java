/*
 * Runs as a started, non-bindable Android service whose lifecycle callbacks post their work to the
 * SDK executor. onCreate keeps the shared event stream in eventStream, registers the context with
 * dw.a and publishes ds. onStartCommand passes the intent's action and extras to eu.e() while
 * d_3.d() is true, and otherwise publishes dt and stops. onDestroy unregisters through dw.a.b and
 * publishes dt. Failures in these tasks go to uncaughtException.
 */
package com.nornera.android.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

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
 * Service that processes location operations on the SDK thread.
 */
public class LocationService extends Service
{
    private static final String TAG = com.nornera.android.core.log.a.a(LocationService.class);

    /**
     * Assigned inside the task posted from onCreate, and it stays null if that task throws before
     * the assignment.
     */
    private dh eventStream;

    @Override
    public void onCreate()
    {
        super.onCreate();

        postToInLocoThread(new eo()
        {
            @Override
            public void a()
            {
                try
                {
                    eventStream = cp.b();
                    dw.a.a(getApplicationContext());
                    eventStream.a(new ds());
                }
                catch (Throwable thr)
                {
                    uncaughtException(thr);
                }
            }
        });
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId)
    {
        postToInLocoThread(new eo()
        {
            @Override
            public void a()
            {
                try
                {
                    if (com.nornera.android.location.core.d.d_3.d())
                    {
                        com.nornera.android.core.a.a(getApplicationContext());
                        // The intent can be null, and an intent with no action is skipped without
                        // error.
                        if (intent != null)
                        {
                            final String action = intent.getAction();
                            if (action != null)
                            {
                                eu.e().a(action, intent.getExtras());
                            }
                        }
                    }
                    else
                    {
                        eventStream.a(new dt());
                        stopSelf();
                    }
                }
                catch (Throwable thr)
                {
                    uncaughtException(thr);
                }
            }
        });

        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // start requests are pending.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported
        return null;
    }

    @Override
    public void onDestroy()
    {
        postToInLocoThread(new eo()
        {
            @Override
            public void a()
            {
                try
                {
                    dw.a.b(getApplicationContext());
                    eventStream.a(new dt());
                }
                catch (Throwable thr)
                {
                    uncaughtException(thr);
                }
            }
        });
        // This runs at once, before the posted cleanup task has executed.
        super.onDestroy();
    }

    private static void postToInLocoThread(ek runnable)
    {
        eh.m()
                .b(ej.f())
                .b(runnable)
                .c();
    }

    private void uncaughtException(Throwable e)
    {
        try
        {
            // Publishes dt when the stream was obtained, and otherwise stops the service directly,
            // since there is no stream to publish to.
            if (null != eventStream)
                eventStream.a(new dt());
            else
                stopSelf();

            // The error is reported with this class's tag, and anything thrown while handling it
            // is swallowed.
            cp.a().a(TAG, e, com.nornera.android.location.core.d.d_3);
        }
        catch (Throwable ignored)
        {
        }
    }
}
