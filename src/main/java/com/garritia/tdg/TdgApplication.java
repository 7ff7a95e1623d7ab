package com.garritia.tdg;

import android.app.Application;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.settings.Initializer;
import com.garritia.tdg.view.activities.home.HomeActivity;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import org.robobinding.binder.BinderFactory;
import org.robobinding.binder.BinderFactoryBuilder;

import java.net.CookieHandler;
import java.net.CookieManager;

import timber.log.Timber;

/**
 * The previous version's application: sets up what every screen reads (the context helper, the cookie store
 * the repositories copy their login cookies from, the local database, the Facebook SDK behind the login
 * buttons) and the binder factory the RoboBinding screens share. It owns the Hilt graph of the special channel
 * screen.
 */
public class TdgApplication extends Application implements GeneratedComponentManager<Object> {

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(() ->
            DaggerTdgApplication_HiltComponents_ApplicationC.builder()
                    .applicationContextModule(new ApplicationContextModule(this)).build());

    private static TdgApplication instance;

    private BinderFactory reusableBinderFactory;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Timber.plant(new Timber.DebugTree());
        ContextUtil.initialize(this);
        CookieHandler.setDefault(new CookieManager());
        Initializer.startRealm();
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(this);
    }

    @Override
    public Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    public BinderFactory getReusableBinderFactory() {
        if (reusableBinderFactory == null) {
            reusableBinderFactory = new BinderFactoryBuilder().build();
        }
        return reusableBinderFactory;
    }

    /**
     * Starts the app over at its main screen, closing every open one, so that a changed region shows
     * everywhere.
     */
    public static void reboot() {
        Intent intent = new Intent(instance, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        instance.startActivity(intent);
    }
}
