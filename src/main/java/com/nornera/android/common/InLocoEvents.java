package com.nornera.android.common;

import android.content.Context;

import com.nornera.android.common.core.c;
import com.nornera.android.common.core.d;
import com.nornera.android.common.core.i;
import com.nornera.android.common.private_.aj;
import com.nornera.android.common.private_.cp;
import com.nornera.android.core.log.DevLogger;
import com.nornera.android.core.private_.eh;
import com.nornera.android.core.private_.ej;
import com.nornera.android.core.private_.eo;
import com.nornera.android.core.util.Validator;

import java.util.Map;

/**
 * This class gives you access to the InLocoEvents API which allows you to log custom events.
 */
public class InLocoEvents
{
    /**
     * Logs a custom event.
     *
     * @param context   The application context. <br/>
     *                  All API calls in the SDK require a reference to the current context. We
     *                  recommend using <code>context.getApplicationContext()</code> to prevent
     *                  leaks.
     * @param eventName Name of the custom event.
     */
    public static void trackEvent(Context context, final String eventName)
    {
        // Same as the full overload with null properties.
        trackEvent(context, eventName, null);
    }

    /**
     * Logs a custom event.
     *
     * @param context   The application context. <br/>
     *                  All API calls in the SDK require a reference to the current context. We
     *                  recommend using <code>context.getApplicationContext()</code> to prevent
     *                  leaks.
     * @param eventName Name of the custom event.
     * @param properties map containing all custom event properties.
     */
    public static void trackEvent(Context context, final String eventName, final Map<String, String> properties)
    {
        try
        {
            Validator.notNull(eventName, "eventName");

            // Nothing is sent from b(). The event is dropped after the warning.
            i.a(context, c.a_4, new d()
            {
                @Override
                public void a()
                {
                    broadcastCustomEvent(eventName, properties);
                }

                @Override
                public void b()
                {
                    DevLogger.w("SDK initialization unsuccessful. Check the logs for more details.");
                }
            });
        }
        catch (Throwable e)
        {
            // eventName may be null in this message when validation failed.
            DevLogger.w("Could not track event " + eventName, e);
        }
    }

    /**
     * Builds one eh task. The first eo posts an aj event to cp.b(). The second eo only logs the
     * name and properties, which may be null.
     */
    private static void broadcastCustomEvent(final String eventName, final Map<String, String> properties)
    {
        eh.m()
                .b(ej.b())
                .b(new eo()
                {
                    @Override
                    public void a()
                    {
                        cp.b()
                                .a(new aj(eventName, properties));
                    }
                })
                .a(new eo()
                {
                    @Override
                    public void a()
                    {
                        DevLogger.i("Event logged successfully: " + eventName + " " + properties);
                    }
                })
                .a(com.nornera.android.common.core.b.a_4)
                .b();
    }
}
