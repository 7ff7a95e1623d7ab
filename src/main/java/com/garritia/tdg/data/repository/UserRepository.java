/*
 * Handles user accounts: email/password, Facebook and Google login, registration, password
 * recovery and logout, plus static helpers for flags in one SharedPreferences file. Each network
 * operation builds a RetrofitMessage tagged with an operation code and creates a UserService from
 * a REST adapter inherited from the base class. Its callback usually records a Session through
 * UserRealm and posts the message to the Handler given at construction. Login methods clear
 * WebView and java.net cookies first. isAuthenticated later needs both a stored authenticated
 * Session and a "tg_email" cookie in the default java.net CookieManager.
 */
package com.garritia.tdg.data.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.CookieSyncManager;

import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.garritia.tdg.R;
import com.garritia.tdg.data.models.LoginResult;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.models.Session;
import com.garritia.tdg.data.models.User;
import com.garritia.tdg.data.realm.UserRealm;
import com.garritia.tdg.data.services.UserService;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.analytics.GaTracker;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Class to abstraction the access to data from a Service or Database.
 */
public class UserRepository extends AbstractServiceImpl {


    /**
     * Application context from ContextUtil, used to resolve string resources and to set up the
     * WebView cookie sync on old Android versions.
     */
    private Context context;
    /**
     * Receives one Message per operation, with obj set to the filled RetrofitMessage. It stays
     * null with the no-argument constructor, so the network methods and logoutUser need the
     * Handler constructor.
     */
    private Handler handler;
    /**
     * Reassigned on every network call to a proxy built from the adapter that endpoint needs, so
     * it holds whichever adapter was used last.
     */
    private UserService service;
    /**
     * Operation codes stored in RetrofitMessage so a single Handler can tell which request a
     * posted message answers.
     */
    public static final int LOGIN = 1;
    public static final int LOGINFACEBOOK = 2;
    public static final int LOGOUT = 3;
    public static final int CREATE = 4;
    public static final int EMAIL_TO_RECOVERY_PASSWORD = 5;
    public static final int LOGINGOOGLE = 6;
    public static final int RECOVERY_PASSWORD = 7;
    /**
     * Name of the private SharedPreferences file shared by all the static settings helpers below.
     */
    public static final String GLOBAL_SETTINGS = "GLOBAL_SETTINGS";

    /**
     * Use this constructor for any method that reports back, since they all post to the handler.
     */
    public UserRepository(Handler h){
        this.context = ContextUtil.getContext();
        this.handler = h;
    }

    public UserRepository() {
        this.context = ContextUtil.getContext();
    }

    /**
     * A fresh UserRealm is made on each call and only delegates the lookup, so no database handle
     * is kept on this object.
     */
    public User getLoggedUser() {
        UserRealm userRealm= new UserRealm();

        return userRealm.getLoggedUser();
    }

    public Session getSession(){
        UserRealm userRealm = new UserRealm();
        return userRealm.getSession();
    }

    //Service Actions
    public void loginUser(final User user) {
        // Final so the anonymous callback can fill it in; the same instance is posted whether the
        // call succeeds or fails.
        final RetrofitMessage retMessage= new RetrofitMessage();
        retMessage.setOperation(LOGIN);
        //remove repeat cookie
        clearCookies();

        // Request body has the shape {"user":{"email":...,"password":...}}.
        JsonObject userJson = new JsonObject();
        userJson.addProperty("email", user.getEmail());
        userJson.addProperty("password", user.getPassword());

        JsonObject jUser = new JsonObject();
        jUser.add("user", userJson);

        service = getRestAdapterV2Date().create(UserService.class);
        service.loginUser(jUser,new Callback<User>() {
            @Override
            public void success(final User user, Response response) {
                // The server's User shadows the method parameter here; only the returned object is
                // persisted.
                UserRealm userRealm= new UserRealm();
                Session session = new Session();
                // The session is typed TDG whatever the outcome, so a failed local save still
                // records a TDG session.
                session.setType(Session.Type.TDG.getValue());

                // Whether UserRealm accepts the user decides the result; on false no user object
                // is attached to the message.
                if( userRealm.loginUser(user)){
                    session.setAuthenticated(true);
                    retMessage.setError(false);
                    retMessage.setMessage(context.getString(R.string.login_success));
                    retMessage.setObject(user);
                }else{
                    session.setAuthenticated(false);
                    retMessage.setError(true);
                    retMessage.setMessage(context.getString(R.string.login_error));
                }
                // The session is written in both branches, so the stored session always reflects
                // this latest attempt.
                userRealm.createSession(session);
                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }

            @Override
            public void failure(RetrofitError error) {
                // Double-brace initialisation creates an anonymous HashMap subclass; the label
                // carries the full stack trace as one string.
                GaTracker.sendEvent("login_error", new HashMap<String, String>(){{
                put("action", "login_error");
                put("label", Arrays.toString(error.getStackTrace()));
                }});

                // A failed request also overwrites the stored session with an unauthenticated TDG
                // one, so isAuthenticated returns false afterwards.
                UserRealm userRealm= new UserRealm();
                Session session = new Session();
                session.setType(Session.Type.TDG.getValue());
                session.setAuthenticated(false);
                userRealm.createSession(session);
                retMessage.setError(true);
                retMessage.setMessage(context.getString(R.string.login_error));

                // Only on HTTP 401 is the body parsed, and its "error" field becomes the message
                // object. Network errors have no response and leave the object unset.
                if(error.getResponse()!=null && error.getResponse().getStatus()==401) {
                    retMessage.setObject(((LinkedTreeMap) error.getBodyAs(LinkedTreeMap.class)).get("error").toString());
                }

                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }
        });
    }

    public void loginUserFacebook (String token) {
        final RetrofitMessage retMessage= new RetrofitMessage();
        retMessage.setOperation(LOGINFACEBOOK);
        //remove repeat cookie
        clearCookies();

        // A null token ends the call early: the error is posted without touching the stored
        // session or the network.
        if (token == null) {
            retMessage.setError(true);
            retMessage.setMessage(context.getString(R.string.login_error));
            Message message = new Message();
            message.obj = retMessage;
            handler.sendMessage(message);
            return;
        }

        service = getRestAdapterFacebook().create(UserService.class);

        // The token goes as the first argument and an empty string as the second.
        service.loginUser(token,"", new Callback<User>() {

            @Override
            public void success(User user, Response response) {
                // Any exception in this block is only logged through Timber, and then no message
                // reaches the handler.
                try {
                    UserRealm userRealm= new UserRealm();
                    Session session = new Session();
                    session.setType(Session.Type.FACEBOOK.getValue());

                    if(null!=user){
                        // Replaces the avatar with an 80x80 picture URI taken from the Facebook
                        // SDK's current profile before the user is saved.
                        Uri profileImg = Profile.getCurrentProfile().getProfilePictureUri(80,80);
                        if(null!=profileImg)
                            user.getProfile().setAvatarUrl(profileImg.toString());

                        boolean auth = userRealm.loginUser(user);

                        if( auth ){
                            session.setAuthenticated(true);
                            retMessage.setError(false);
                            retMessage.setMessage(context.getString(R.string.login_success));
                            retMessage.setObject(user);
                        }else{
                            session.setAuthenticated(false); //is failed
                            retMessage.setError(true);
                            retMessage.setMessage(context.getString(R.string.login_error));
                        }
                    }else{
                        session.setAuthenticated(false); //is failed
                        retMessage.setError(true);
                        retMessage.setMessage(context.getString(R.string.login_error));
                    }

                    // Written for every outcome of a non-null response, so a null user also leaves
                    // an unauthenticated FACEBOOK session.
                    userRealm.createSession(session);
                    Message message = new Message();
                    message.obj = retMessage;
                    handler.sendMessage(message);
                } catch(Exception ex){
                    Timber.e(ex);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                GaTracker.sendEvent("authentication", new HashMap<String, String>() {{
                    put("action", "facebook_error");
                    put("label", Arrays.toString(error.getStackTrace()));
                }});

                UserRealm userRealm= new UserRealm();
                Session session = new Session();
                session.setType(Session.Type.FACEBOOK.getValue());
                session.setAuthenticated(false);
                userRealm.createSession(session);

                if(error.getResponse()!=null) {
                    Timber.d(error, "failure: error.getResponse().getStatus(): %d", error.getResponse().getStatus());
                }

                // On 401 the object becomes the login_email resource string, which the UI can show
                // in place of a server text.
                if(error.getResponse()!=null && error.getResponse().getStatus()==401) {
                    retMessage.setObject(context.getString(R.string.login_email));
                }

                retMessage.setError(true);
                retMessage.setMessage(context.getString(R.string.login_error));

                if(error.getResponse()!=null && error.getResponse().getStatus()==401) {
                    retMessage.setObject(context.getString(R.string.login_email));
                }

                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * The token is handed to the adapter factory, not the body; the request body is an empty JSON
     * object.
     */
    public void loginUserGoogle (String token) {
        final RetrofitMessage retMessage= new RetrofitMessage();
        retMessage.setOperation(LOGINGOOGLE);
        //remove repeat cookie
        clearCookies();
        service = getRestAdapterGoogle(token).create(UserService.class);

        service.loginUserGoogle(new JsonObject(), new Callback<LoginResult>() {
            @Override
            public void success(final LoginResult result, Response response) {
                UserRealm userRealm = new UserRealm();
                Session session = new Session();
                session.setType(Session.Type.GOOGLE.getValue());
                // The access token arrives beside the user in LoginResult and is copied onto the
                // user so it is saved with it.
                result.getUser().setAccessToken(result.getAccessToken());
                if( userRealm.loginUser(result.getUser())){
                    session.setAuthenticated(true);
                    retMessage.setError(false);
                    retMessage.setMessage(context.getString(R.string.login_success));
                    retMessage.setObject(result.getUser());
                }else{
                    session.setAuthenticated(false);
                    retMessage.setError(true);
                    retMessage.setMessage(context.getString(R.string.login_error));
                }
                userRealm.createSession(session);
                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }

            @Override
            public void failure(RetrofitError error) {
                GaTracker.sendEvent("authentication", new HashMap<String, String>() {{
                    put("action", "google_error");
                    put("label", Arrays.toString(error.getStackTrace()));
                }});

                UserRealm userRealm= new UserRealm();
                Session session = new Session();
                session.setType(Session.Type.GOOGLE.getValue());
                session.setAuthenticated(false);
                userRealm.createSession(session);

                // On 401 the object is the login_email string, as in the Facebook path; other
                // failures carry only the generic message.
                if(error.getResponse()!=null && error.getResponse().getStatus()==401) {
                    retMessage.setObject(context.getString(R.string.login_email));
                }

                retMessage.setError(true);
                retMessage.setMessage(context.getString(R.string.login_error));

                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Runs locally with no server call. It marks a FACEBOOK session unauthenticated, removes the
     * stored user, logs out of the Facebook SDK and clears cookies, then always posts success.
     */
    public void logoutUser() {
        final RetrofitMessage retMessage = new RetrofitMessage();
        retMessage.setOperation(LOGOUT);

        UserRealm userRealm= new UserRealm();

        Session sessionFace = new Session();
        sessionFace.setType(Session.Type.FACEBOOK.getValue());
        sessionFace.setAuthenticated(false);
        userRealm.createSession(sessionFace);

        userRealm.removeUser();
        LoginManager.getInstance().logOut();
        // Removing the cookies also makes isAuthenticated fail afterwards, because that check
        // needs the tg_email cookie.
        clearCookies();
        retMessage.setError(false);
        retMessage.setMessage(context.getString(R.string.logout_success));
        Message message = new Message();
        message.obj = retMessage;
        handler.sendMessage(message);
    }

    public void createUser(final User users) {
        final RetrofitMessage retMessage = new RetrofitMessage();
        retMessage.setOperation(CREATE);

        // Birthdays are sent as a four-digit year, then a two-digit month and day, separated by
        // hyphens.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        JsonObject user = new JsonObject();
        user.addProperty("name", users.getName());
        user.addProperty("email", users.getEmail());
        user.addProperty("password", users.getPassword());
        // The confirmation field is filled from the same password, so the server's confirmation
        // check always matches.
        user.addProperty("password_confirmation", users.getPassword());
        user.addProperty("birthday", df.format(users.getBirthday()));
        user.addProperty("gender", users.getGender());
        user.addProperty("news", users.isAcceptNewsletter());

        JsonObject jUser = new JsonObject();
        jUser.add("user", user);


        service = getRestAdapterV2Date().create(UserService.class);

        service.createUser(jUser, new Callback<User>() {

            @Override
            public void success(User user, Response response) {
                // Registration success stores no user and creates no session; logging in remains a
                // separate step.
                retMessage.setError(false);
                retMessage.setMessage(context.getString(R.string.register_success));
                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }

            @Override
            public void failure(RetrofitError error) {
                retMessage.setError(true);
                retMessage.setMessage(context.getString(R.string.register_error));

                // On HTTP 422 the body's "errors" map, presumably field-by-field validation
                // messages, is attached raw for the UI to display.
                if (error.getResponse() != null && error.getResponse().getStatus() == 422) {

                    LinkedTreeMap r = (LinkedTreeMap) error.getBodyAs(LinkedTreeMap.class);
                    LinkedTreeMap ret = (LinkedTreeMap) r.get("errors");

                    retMessage.setObject(ret);
                }

                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }
        });
    }

    public void emailToRecoveryPassword(String email) {
        final RetrofitMessage retMessage = new RetrofitMessage();
        retMessage.setOperation(EMAIL_TO_RECOVERY_PASSWORD);

        JsonObject user = new JsonObject();
        user.addProperty("email", email);

        // Recovery endpoints use the production adapter rather than the versioned one used by
        // login and registration.
        service = getRestAdapterPrd().create(UserService.class);


        service.sendEmailToRecoveryPassword(user, new Callback<JsonObject>() {

            @Override
            public void success(JsonObject json, Response response) {

                // A 2xx reply can still report failure: a "status" value of exactly "error" means
                // the address was rejected, and any other value counts as sent.
                if(json.get("status").getAsString().equals("error")) {
                    retMessage.setError(true);
                    retMessage.setMessage(context.getString(R.string.invalid_email));
                } else {
                    retMessage.setError(false);
                    retMessage.setMessage(context.getString(R.string.email_success));
                }

                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }

            @Override
            public void failure(RetrofitError error) {
                // Only transport or HTTP errors reach here, and all of them get the same
                // email_error text whatever the status code.
                retMessage.setError(true);
                retMessage.setMessage(context.getString(R.string.email_error));

                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }
        });
    }

    public void recoveryPassword(JsonObject user) {
        final RetrofitMessage retMessage = new RetrofitMessage();
        retMessage.setOperation(RECOVERY_PASSWORD);

        service = getRestAdapterPrd().create(UserService.class);

        service.recoverPassword(user, new Callback<JsonObject>() {

            @Override
            public void success(JsonObject json, Response response) {
                // Success is judged by the string form of "ok". Only "false" is treated as a
                // rejected password, and anything else counts as changed.
                if(json.get("ok").getAsString().equals("false")) {
                    retMessage.setError(true);
                    retMessage.setMessage(context.getString(R.string.invalid_password));
                } else {
                    retMessage.setError(false);
                    retMessage.setMessage(context.getString(R.string.password_change_success));
                }

                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }

            @Override
            public void failure(RetrofitError error) {
                // Any transport or HTTP error gives the same generic password_error text, without
                // reading the response body.
                retMessage.setError(true);
                retMessage.setMessage(context.getString(R.string.password_error));

                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Returns true only when a session exists, a tg_email cookie is present and the session is
     * flagged authenticated. For example, a stored authenticated session with an empty cookie jar
     * returns false.
     */
    public boolean isAuthenticated() {
        Session session = getSession();
        if( session== null){
            return false;
        }
        boolean hasCookies = false;

        // Needs the process-wide default CookieHandler to be a java.net.CookieManager; the cast
        // fails for any other handler type.
        final CookieManager manager = (CookieManager) CookieHandler.getDefault();
        CookieStore rawCookieStore = manager.getCookieStore();

        List<HttpCookie> cookies = rawCookieStore.getCookies();

        for(HttpCookie h : cookies){
            Timber.d("cookie: %s", h.getName().toLowerCase());
            // Names are compared in lower case, so a cookie named TG_EMAIL also counts.
            if(h.getName().toLowerCase().equals("tg_email")){
                hasCookies=true;
                break;
            }
        }

        if(!hasCookies){
            return false;
        }

        return session.isAuthenticated();
    }

    /**
     * Clears both WebView cookies and the java.net cookie store, so no cookie from a previous
     * account is sent with the next login request.
     */
    private void clearCookies() {
        // Before Lollipop, the WebView CookieManager needs a CookieSyncManager created first.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later removal runs asynchronously; passing null means no callback is
            // told when it finishes.
            android.webkit.CookieManager.getInstance().removeAllCookies(null);
        } else {
            android.webkit.CookieManager.getInstance().removeAllCookie();
        }
        CookieManager manager = (CookieManager) CookieHandler.getDefault();
        CookieStore rawCookieStore = manager.getCookieStore();
        // The java.net store is the one Retrofit requests and isAuthenticated use, so clearing it
        // drops the session cookie.
        rawCookieStore.removeAll();
    }

    public static void setNotificationPermission(boolean hasPermission){
        try {
            // commit writes synchronously; any failure is only logged, so the caller gets no sign
            // that the flag was not saved.
            SharedPreferences sharedPref = ContextUtil.getContext().getSharedPreferences(GLOBAL_SETTINGS,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor =  sharedPref.edit();
            editor.putBoolean("user_notification_permission", hasPermission);
            editor.commit();
        }catch(Exception ex){
            Log.e("DEV", "setNotificationPermission: ",ex);
            Timber.e(ex);
        }
    }

    public static boolean hasNotificationPermission(){

        SharedPreferences sharedPref = ContextUtil.getContext().getSharedPreferences(GLOBAL_SETTINGS,Context.MODE_PRIVATE);
        // Defaults to true, so notifications count as permitted until
        // setNotificationPermission(false) is stored.
        return sharedPref.getBoolean("user_notification_permission",true);
    }

    public static void setFCMToken(String token){
        try {
            // Stored with commit, so a later getFCMToken in the same process reads the new value.
            SharedPreferences sharedPref = ContextUtil.getContext().getSharedPreferences(GLOBAL_SETTINGS,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor =  sharedPref.edit();
            editor.putString("user_fcm_token", token);
            editor.commit();
        }catch(Exception ex){
            Log.e("DEV", "setFCMToken: ",ex);
            Timber.e(ex);
        }
    }

    public static String getFCMToken(){
        SharedPreferences sharedPref = ContextUtil.getContext().getSharedPreferences(GLOBAL_SETTINGS,Context.MODE_PRIVATE);
        // Returns an empty string when no token has been saved yet.
        return sharedPref.getString("user_fcm_token","");
    }


    public static boolean isFirstTimeLocationRequest(){
        // Stays true until setPermissionLocation runs once, whatever answer the user gave.
        boolean res = ContextUtil.getContext().getSharedPreferences(GLOBAL_SETTINGS, Context.MODE_PRIVATE)
                .getBoolean("is_show_location_dialog_first_time", true);
        Timber.d("isFirstTimeToLocationRequest() returned: %s", res);
        return res;
    }

    public static void setPermissionLocation(Boolean denied) {
            try {
                SharedPreferences sharedPref = ContextUtil.getContext().getSharedPreferences(GLOBAL_SETTINGS, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor =  sharedPref.edit();
                // Both flags go in one commit, so the first-time flag and the denial flag are
                // saved together.
                editor.putBoolean("is_show_location_dialog_first_time", false);
                editor.putBoolean("user_denied_location", denied);
                editor.commit();

                // The analytics action reflects the answer: a denial sends
                // user_denied_location_permission, otherwise user_accepted_location_permission.
                final String s = denied ? "user_denied_location_permission" : "user_accepted_location_permission";
                GaTracker.sendEvent("permission", new HashMap<String, String>(){{
                    put("action", s);
                }});

            }catch(Exception ex){
                Timber.e(ex, "setPermissionLocation: ");
        }
    }

    public static boolean hasUserDeniedPermissionLocation(){
        // Defaults to false, so a user never asked is treated as not having denied location.
        boolean res = ContextUtil.getContext().getSharedPreferences(GLOBAL_SETTINGS, Context.MODE_PRIVATE)
                .getBoolean("user_denied_location", false);
        Timber.d("hasUserDeniedPermissionLocation() returned: %s", res);
        return res;
    }
}
