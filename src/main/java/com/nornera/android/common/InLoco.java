package com.nornera.android.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nornera.android.common.core.c;
import com.nornera.android.common.core.d;
import com.nornera.android.common.core.i;
import com.nornera.android.common.listener.ConsentListener;
import com.nornera.android.common.listener.InLocoListener;
import com.nornera.android.common.listener.Result;
import com.nornera.android.common.private_.ad;
import com.nornera.android.common.private_.cd;
import com.nornera.android.common.private_.cp;
import com.nornera.android.common.private_.du;
import com.nornera.android.core.log.DevLogger;
import com.nornera.android.core.profile.Device;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class gives you access to all functions of the SDK.
 */
public class InLoco
{
    /**
     * Not instantiable. Every member is static.
     */
    private InLoco()
    {
    }

    // *********************************************************************************************
    // INIT
    // *********************************************************************************************

    /**
     * Initializes InLoco SDKs with default settings.
     *
     * @param context The application context. <br/>
     *                All API calls in the SDK require a reference to the current context. We
     *                recommend using <code> {@link android.content.Context#getApplicationContext()
     *                getApplicationContext()}</code> from your app's current context.
     * @see InLoco#init(Context, InLocoOptions)
     */
    public static void init(Context context)
    {
        i.a(context);
    }

    /**
     * Initializes InLoco SDKs with custom settings.
     *
     * @param context The application context. <br/>
     *                All API calls in the SDK require a reference to the current context. We
     *                recommend using <code> {@link android.content.Context#getApplicationContext()
     *                getApplicationContext()}</code> from your app's current context.
     * @param options The options of the SDK, with all the options that can be set when initializing
     *                the SDK.
     */
    public static void init(Context context, InLocoOptions options)
    {
        i.a(context, options);
    }

    // *********************************************************************************************
    // USER MANAGEMENT
    // *********************************************************************************************

    /**
     * Assign an id to the current user of the device. <br/>
     *
     * @param context The application context. <br/>
     *                All API calls in the SDK require a reference to the current context. We
     *                recommend using <code>context.getApplicationContext()</code> to prevent leaks.
     * @param userId  An id representing the current user of the device.
     */
    public static void setUserId(final Context context, final String userId)
    {
        if (userId == null || userId.isEmpty())
        {
            DevLogger.w("Invalid UserId received: user won't be set. To clear the UserId, please call clearUserId().");
            return;
        }

        // a() stores the id. b() only logs, so the caller gets no signal that the id was not
        // stored.
        i.a(context, c.a_4, new d()
        {
            @Override
            public void a()
            {
                cp.n().a(new du(userId));
            }

            @Override
            public void b()
            {
                DevLogger.w("SDK initialization unsuccessful. Check the logs for more details.");
            }
        });
    }

    /**
     * Removes the assigned user id.
     *
     * @param context The application context. <br/>
     *                All API calls in the SDK require a reference to the current context. We
     *                recommend using <code>context.getApplicationContext()</code> to prevent leaks.
     */
    public static void clearUserId(final Context context)
    {
        i.a(context, c.a_4, new d()
        {
            @Override
            public void a()
            {
                cp.n().b();
            }

            @Override
            public void b()
            {
                DevLogger.w("SDK initialization unsuccessful. Check the logs for more details.");
            }
        });
    }

    // *********************************************************************************************
    // PRIVACY CONSENT
    // *********************************************************************************************

    /**
     * Show a pre-built dialog to obtain the user's privacy consent.
     *
     * @param options The {@link ConsentDialogOptions} object containing the necessary information about
     *                the dialog, including the application's Activity, and some customization options.
     * @return A {@link ConsentRequest} object for this consent request.
     */
    public static ConsentRequest requestPrivacyConsent(final ConsentDialogOptions options)
    {
        return requestPrivacyConsent(options, null);
    }

    /**
     * See {@link #requestPrivacyConsent(ConsentDialogOptions)}
     *
     * @param options  The {@link ConsentDialogOptions} object containing the necessary information about
     *                 the dialog, including the application's Activity, and some customization options.
     * @param listener Optional listener to be notified when the consent request completes.
     * @return A {@link ConsentRequest} object for this consent request.
     */
    public static ConsentRequest requestPrivacyConsent(final ConsentDialogOptions options, final ConsentListener listener)
    {
        final ConsentRequest request = new ConsentRequest();
        i.a(options.getContext(), c.a_4, new d()
        {
            @Override
            public void a()
            {
                request.show(options, listener);
            }

            @Override
            public void b()
            {
                DevLogger.w("SDK initialization unsuccessful. Check the logs for more details.");
                // A null listener is allowed. When one is given, it still receives an empty
                // ConsentResult on the main thread, so it always hears back.
                if (listener != null)
                {
                    runOnMainThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            listener.onConsentResult(new ConsentResult());
                        }
                    });
                }
            }
        });
        return request;
    }

    /**
     * Set the privacy consent for all In Loco SDK features that require it.
     *
     * @param context Android context.
     * @param consent Use {@code true} to provide consent, or {@code false} to deny.
     */
    public static void givePrivacyConsent(Context context, boolean consent)
    {
        // true maps to ConsentTypes.ALL and false maps to ConsentTypes.NONE.
        givePrivacyConsent(context, consent
                ? ConsentTypes.ALL
                : ConsentTypes.NONE);
    }

    /**
     * Set the privacy consent for all In Loco SDK features that require it.
     *
     * @param consentTypes The types of consent provided.
     *                     <br>To record a full consent, set to {@link ConsentTypes#ALL}.
     *                     <br>To record a consent denial, set to {@link ConsentTypes#NONE}.
     */
    public static void givePrivacyConsent(Context context, Set<String> consentTypes)
    {
        setAllowedConsentTypes(context, consentTypes);
    }

    /**
     * Set the privacy consent for all In Loco SDK features that require it.
     *
     * @param consentTypes The types of consent provided.
     *                     <br>To record a full consent, set to {@link ConsentTypes#ALL}.
     *                     <br>To record a consent denial, set to {@link ConsentTypes#NONE}.
     */
    public static void setAllowedConsentTypes(final Context context, final Set<String> consentTypes)
    {
        // The application context is captured instead of the caller's context, so the queued
        // callback does not hold on to an Activity.
        final Context appContext = context.getApplicationContext();
        i.a(context, c.a_4, new d()
        {
            @Override
            public void a()
            {
                ad adManager = ad.a(appContext);
                // The stored value is built from the given types plus adManager.h(). The same
                // result object is then handed to both ad and cp.i().
                cd result = cd.a(consentTypes, adManager.h());

                adManager.a(result);
                cp.i().a(result);
            }

            @Override
            public void b()
            {
                DevLogger.w("SDK initialization unsuccessful. Check the logs for more details.");
            }
        });
    }

    /**
     * Notify the In Loco SDKs that the user's consent for the given {@code consentTypes} has been allowed.
     */
    public static void allowConsentTypes(final Context context, String... consentTypes)
    {
        // Duplicate names in the varargs collapse in the set. Passing no names gives an empty set.
        allowConsentTypes(context, new HashSet<>(Arrays.asList(consentTypes)));
    }

    /**
     * See {@link #allowConsentTypes(Context, String...)}
     *
     * @param consentTypes The consent types that should be allowed.
     */
    public static void allowConsentTypes(final Context context, Set<String> consentTypes)
    {
        // A null context throws a NullPointerException here, before anything is queued.
        context.getApplicationContext();
        i.a(context, c.a_4, new d()
        {
            @Override
            public void a()
            {
                cp.i().b(consentTypes);
            }

            @Override
            public void b()
            {
                DevLogger.w("SDK initialization unsuccessful. Check the logs for more details.");
            }
        });
    }

    /**
     * Notify the In Loco SDKs that the user's consent for the given {@code consentTypes} has been denied.
     */
    public static void denyConsentTypes(final Context context, String... consentTypes)
    {
        denyConsentTypes(context, new HashSet<>(Arrays.asList(consentTypes)));
    }

    /**
     * See {@link #denyConsentTypes(Context, String...)}
     *
     * @param consentTypes The consent types to deny.
     */
    public static void denyConsentTypes(final Context context, Set<String> consentTypes)
    {
        context.getApplicationContext();
        i.a(context, c.a_4, new d()
        {
            @Override
            public void a()
            {
                cp.i().c(consentTypes);
            }

            @Override
            public void b()
            {
                DevLogger.w("SDK initialization unsuccessful. Check the logs for more details.");
            }
        });
    }

    /**
     * Varargs form. Duplicates collapse, as in allowConsentTypes.
     */
    public static void checkConsent(final Context context, final ConsentListener listener, String... consentTypes)
    {
        checkConsent(context, listener, new HashSet<>(Arrays.asList(consentTypes)));
    }

    public static void checkConsent(final Context context, final ConsentListener listener, final Set<String> consentTypes)
    {
        // Fails with a NullPointerException on a null context before queuing. The listener is not
        // null-checked and is called on the main thread.
        context.getApplicationContext();

        i.a(context, c.a_4, new d()
        {
            @Override
            public void a()
            {
                final Map<String, Boolean> result = cp.i().a(consentTypes);
                runOnMainThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onConsentResult(new ConsentResult(result));
                    }
                });
            }

            @Override
            public void b()
            {
                DevLogger.w("SDK initialization unsuccessful. Check the logs for more details.");
            }
        });
    }

    /**
     * Check if the SDKs need to request privacy consent from the user.
     *
     * @param context   Android context.
     * @param listener  Input a listener to receive a callback once the check is done.
     */
    @Deprecated
    public static void checkPrivacyConsentMissing(Context context, final InLocoListener<Boolean> listener)
    {
        context.getApplicationContext();
        // Copies ALL before adding cd.a, so the shared ConsentTypes.ALL set is never modified.
        Set<String> consentTypes = new HashSet<>(ConsentTypes.ALL);
        consentTypes.addAll(cd.a);
        checkConsent(context, new ConsentListener()
        {
            @Override
            public void onConsentResult(ConsentResult result)
            {
                // The success flag is always true. The value says whether consent is still being
                // waited for. The inner post delivers one main-loop turn after checkConsent's own
                // post.
                final Result<Boolean> booleanResult = new Result<>(true, result.isWaitingConsent());
                runOnMainThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onResult(booleanResult);
                    }
                });
            }
        }, consentTypes);
    }

    // *********************************************************************************************
    // DEVICE
    // *********************************************************************************************

    /**
     * @param context  The application context. <br/>
     *                 All API calls in the SDK require a reference to the current context. We
     *                 recommend using <code>context.getApplicationContext()</code> to prevent leaks.
     * @param listener Callback method for the operation.
     */
    public static void getInstallationId(final Context context,
                                         final InLocoListener<String> listener)
    {
        // The application context is captured so the queued work does not keep the caller's
        // context alive.
        final Context appContext = context.getApplicationContext();
        i.a(context, c.a_4, new d()
        {
            @Override
            public void a()
            {
                final String installId = getInstallationId(appContext);
                runOnMainThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Success is defined as a non-null id. A GeneralSecurityException
                        // therefore reaches the listener as (false, null).
                        listener.onResult(new Result<>(installId != null, installId));
                    }
                });
            }

            @Override
            public void b()
            {
                DevLogger.w("SDK initialization unsuccessful. Check the logs for more details.");
                // The failure path also answers on the main thread, so the listener is called
                // exactly once on either path.
                runOnMainThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listener.onResult(new Result<String>(false, null));
                    }
                });
            }
        });
    }

    /**
     * Run a task on the main thread.
     * Useful for posting callback results.
     */
    private static void runOnMainThread(Runnable task)
    {
        new Handler(Looper.getMainLooper()).post(task);
    }

    // Helper methods

    private static String getInstallationId(Context context)
    {
        String installId = null;
        try
        {
            installId = Device.getEncryptedInstallationId(context);
        }
        catch (GeneralSecurityException e)
        {
            DevLogger.w("Failed to obtain installation id");
        }
        return installId;
    }
}
