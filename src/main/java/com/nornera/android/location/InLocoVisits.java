package com.nornera.android.location;

import android.content.Context;

import com.nornera.android.common.core.d;
import com.nornera.android.common.core.i;
import com.nornera.android.common.private_.ad;
import com.nornera.android.core.log.DevLogger;
import com.nornera.android.core.private_.eh;
import com.nornera.android.core.private_.ej;
import com.nornera.android.core.private_.eo;
import com.nornera.android.core.util.Validator;
import com.nornera.android.location.authentication.AuthenticationRegisterListener;
import com.nornera.android.location.core.f;
import com.nornera.android.location.private_.ca;
import com.nornera.android.location.private_.cb;
import com.nornera.android.location.private_.eu;

import java.util.Map;

/**
 * This class gives you access to functions that may be called to start the service of Visits.
 */
public class InLocoVisits
{
    /**
     * Changes the enabled state of visits detection.
     *
     * @param context Android context.
     * @param enabled Enabled/disabledState.
     */
    public static void setEnabled(Context context, final boolean enabled)
    {
        final Context appContext = context.getApplicationContext();

        i.a(context, f.a_4, new d()
        {
            @Override
            public void a()
            {
                // The flag is written through ad first, and only then passed to eu.i() on the SDK
                // executor.
                ad.a(appContext)
                        .b(enabled);
                setLocallyEnabledAtRuntime(enabled);
            }

            @Override
            public void b()
            {
                DevLogger.w("SDK initialization unsuccessful. Check the logs for more details.");
            }
        });
    }

    /**
     * Registers a user check-in to a registered place.
     *
     * @param context The application context. <br/>
     *                All API calls in the SDK require a reference to the current context. We
     *                recommend using <code>context.getApplicationContext()</code> to prevent
     *                leaks.
     * @param checkIn The {@link CheckIn} entity with check-in data.
     */
    public static void registerCheckIn(Context context, final CheckIn checkIn)
    {
        try
        {
            Validator.notNull(checkIn, "checkIn");

            i.a(context, f.a_4, new d()
            {
                @Override
                public void a()
                {
                    // The check-in is wrapped in ca and handed to eu.k() inside an eh task, not on
                    // the calling thread.
                    eh.m()
                            .b(ej.b())
                            .b(new eo()
                            {
                                @Override
                                public void a()
                                {
                                    eu.k().a(new ca(checkIn));
                                }
                            })
                            .b();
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
            DevLogger.w("Could not register check-in", e);
        }
    }

    /**
     * Logs a custom localized event.
     *
     * @param context   The application context. <br/>
     *                  All API calls in the SDK require a reference to the current context. We
     *                  recommend using <code>context.getApplicationContext()</code> to prevent
     *                  leaks.
     * @param eventName Name of the custom event.
     */
    public static void trackLocalizedEvent(Context context, final String eventName)
    {
        // Same as the full overload with null properties.
        trackLocalizedEvent(context, eventName, null);
    }

    /**
     * Logs a custom localized event.
     *
     * @param context    The application context. <br/>
     *                   All API calls in the SDK require a reference to the current context. We
     *                   recommend using <code>context.getApplicationContext()</code> to prevent
     *                   leaks.
     * @param eventName  Name of the custom event.
     * @param properties map containing all custom event properties.
     */
    public static void trackLocalizedEvent(Context context, final String eventName, final Map<String, String> properties)
    {
        try
        {
            Validator.notNull(eventName, "eventName");

            i.a(context, f.a_4, new d()
            {
                @Override
                public void a()
                {
                    eh.m()
                            .b(ej.b())
                            .b(new eo()
                            {
                                @Override
                                public void a()
                                {
                                    // The localized event differs from InLocoEvents.trackEvent in
                                    // its target: cb goes to eu.k() instead of aj to cp.b().
                                    eu.k().a(new cb(eventName, properties));
                                }
                            })
                            .a(new eo()
                            {
                                @Override
                                public void a()
                                {
                                    DevLogger.i("Event logged successfully: " + eventName +
                                            " " + properties);
                                }
                            }).b();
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
            DevLogger.w("Could not track event " + eventName, e);
        }
    }

    /**
     * The enabled flag is applied to eu.i() inside an eh task rather than on the caller's thread.
     */
    private static void setLocallyEnabledAtRuntime(final boolean enabled)
    {
        eh.m()
                .b(ej.b())
                .b(new eo()
                {
                    @Override
                    public void a()
                    {
                        eu.i().a(enabled);
                    }
                })
                .b();
    }

    /**
     * Registers a user event for authentication purposes
     *
     * @param context           The application context. <br/>
     *                          All API calls in the SDK require a reference to the current context. We
     *                          recommend using <code>context.getApplicationContext()</code> to prevent
     *                          leaks.
     *
     * @param reCaptchaToken    A reCAPTCHA token.
     *
     * @param attestationToken  An attestation token obtained from the Google Play Integrity API.
     *
     * @param listener          An {AuthenticationRegisterListener} to be notified of an operation
     *                          results
     */
    public static void registerAuthenticationEvent(Context context, String reCaptchaToken, String attestationToken, final AuthenticationRegisterListener listener)
    {
        try
        {
            Validator.notNull(reCaptchaToken, "reCaptchaToken");
            Validator.notNull(attestationToken, "attestationToken");

            i.a(context, f.a_4, new d()
            {
                @Override
                public void a()
                {
                    eh.m()
                            .b(ej.b())
                            .b(new eo()
                            {
                                @Override
                                public void a()
                                {
                                    // The tokens and listener are forwarded unchanged to eu.m().
                                    eu.m().a(reCaptchaToken, attestationToken, listener);
                                }
                            })
                            .b();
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
            DevLogger.w("could not register authentication event", e);
        }
    }
}
