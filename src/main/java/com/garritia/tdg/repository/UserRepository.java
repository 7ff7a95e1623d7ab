/*
 * Wraps the user-account REST calls (email, Facebook and Google login, logout, registration and
 * both password-recovery steps) and reports each outcome asynchronously by posting a
 * RetrofitMessage to the Handler given at construction. Each public request tags its message with
 * one of the operation constants, builds a JSON body, creates a UserService from one of the
 * inherited rest adapters, and fills in the error flag, localized text and optional payload inside
 * the callback. Logins first empty both cookie stores, then persist the user through UserRealm and
 * record a Session of the matching type. isAuthenticated later combines that stored Session with
 * the presence of a tg_email cookie. Every reporting method calls handler.sendMessage, so an
 * instance made with the no-argument constructor, which leaves handler null, can serve only the
 * lookups and isAuthenticated.
 */
package com.garritia.tdg.repository;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieSyncManager;

import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.garritia.tdg.R;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.models.RetrofitMessage;
import com.garritia.tdg.models.Session;
import com.garritia.tdg.models.User;
import com.garritia.tdg.realm.UserRealm;
import com.garritia.tdg.services.UserService;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class UserRepository extends AbstractServiceImpl {

    /**
     * Operation codes written into RetrofitMessage.setOperation so one receiving handler can tell
     * which request a reply answers; the seven values are distinct and their order has no meaning
     * in this class.
     */
    public static final int LOGIN = 1;
    public static final int LOGINFACEBOOK = 2;
    public static final int LOGOUT = 3;
    public static final int CREATE = 4;
    public static final int EMAIL_TO_RECOVERY_PASSWORD = 5;
    public static final int LOGINGOOGLE = 6;
    public static final int RECOVERY_PASSWORD = 7;
    /**
     * Application context from ContextUtil, used to resolve the localized result strings and,
     * below API 21, to create the CookieSyncManager.
     */
    private Context context;
    /**
     * Receiver of every result message; only the one-argument constructor sets it.
     */
    private Handler handler;

    public UserRepository(Handler handler) {
        context = ContextUtil.getContext();
        this.handler = handler;
    }

    public UserRepository() {
        context = ContextUtil.getContext();
    }

    /**
     * Each lookup builds a fresh UserRealm and returns what it reads; this object caches nothing.
     */
    public User getLoggedUser() {
        UserRealm userRealm = new UserRealm();
        return userRealm.getLoggedUser();
    }
    public Session getSession() {
        UserRealm userRealm = new UserRealm();
        return userRealm.getSession();
    }

    /**
     * Holds the most recently created service proxy; each request method overwrites it with one
     * built from the adapter that request needs.
     */
    private UserService service;
    /**
     * Sends {"user":{"email":...,"password":...}}; an HTTP success counts as a login only if
     * UserRealm.loginUser reports the user persisted, and the TDG-type session is stored in both
     * outcomes.
     */
    public void loginUser(final User user) {
        final RetrofitMessage retMessage = new RetrofitMessage();
        retMessage.setOperation(LOGIN);
        // Emptying cookies before the request means a failed login also leaves no tg_email cookie,
        // so isAuthenticated answers false afterwards.
        clearCookies();
        JsonObject userJson = new JsonObject();
        userJson.addProperty("email", user.getEmail());
        userJson.addProperty("password", user.getPassword());
        JsonObject jUser = new JsonObject();
        jUser.add("user", userJson);
        // Same adapter as createUser, unlike the social logins, which each use their own.
        service = getRestAdapterV2Date().create(UserService.class);
        service.loginUser(jUser, new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                UserRealm userRealm = new UserRealm();
                Session session = new Session();
                session.setType(Session.Type.TDG.getValue());
                boolean persisted = userRealm.loginUser(user);
                if (persisted) {
                    session.setAuthenticated(true);
                    retMessage.setError(false);
                    retMessage.setMessage(context.getString(R.string.login_success));
                    retMessage.setObject(user);
                } else {
                    session.setAuthenticated(false);
                    retMessage.setError(true);
                    retMessage.setMessage(context.getString(R.string.login_error));
                }
                // Written in both branches, so after any HTTP success the stored session's
                // authenticated flag matches whether persistence worked.
                userRealm.createSession(session);
                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }

            @Override
            public void failure(RetrofitError error) {
                // The failure's stack trace goes to GaTracker as a single string before the UI is
                // told.
                GaTracker.sendEvent("error","login_error",Arrays.toString(error.getStackTrace()));
                UserRealm userRealm = new UserRealm();
                Session session = new Session();
                session.setType(Session.Type.TDG.getValue());
                session.setAuthenticated(false);
                userRealm.createSession(session);
                retMessage.setError(true);
                retMessage.setMessage(context.getString(R.string.login_error));
                // Only a 401 body is parsed: a reply such as {"error":"text"} puts "text" in the
                // message object, while network errors (no response) or other statuses leave the
                // object unset and the caller sees only login_error.
                if(error.getResponse() != null && error.getResponse().getStatus() == 401) {
                    LinkedTreeMap ret = (LinkedTreeMap) error.getBodyAs(LinkedTreeMap.class);
                    retMessage.setObject(ret.get("error").toString());
                }
                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * A null token is answered at once with login_error and no request; otherwise the token goes
     * to UserService.loginUser with an empty second argument.
     */
    public void loginUserFacebook(String token) {
        final RetrofitMessage retMessage = new RetrofitMessage();
        retMessage.setOperation(LOGINFACEBOOK);
        clearCookies();
        if (token == null) {
            retMessage.setError(true);
            retMessage.setMessage(context.getString(R.string.login_error));
            Message message = new Message();
            message.obj = retMessage;
            handler.sendMessage(message);
        } else {
            service = getRestAdapterFacebook().create(UserService.class);
            service.loginUser(token, "", new Callback<User>() {
                @Override
                public void success(User user, Response response) {
                    UserRealm userRealm = new UserRealm();
                    Session session = new Session();
                    session.setType(Session.Type.FACEBOOK.getValue());
                    // A null user in the body is treated as a failed login here, with the session
                    // stored unauthenticated.
                    if (user != null) {
                        boolean persisted = userRealm.loginUser(user);
                        if (persisted) {
                            session.setAuthenticated(true);
                            retMessage.setError(false);
                            retMessage.setMessage(context.getString(R.string.login_success));
                            retMessage.setObject(user);
                        } else {
                            session.setAuthenticated(false);
                            retMessage.setError(true);
                            retMessage.setMessage(context.getString(R.string.login_error));
                        }
                    } else {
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
                    // Failures mark the stored FACEBOOK session unauthenticated before the handler
                    // is told.
                    GaTracker.sendEvent("authentication","facebook_error", Arrays.toString(error.getStackTrace()));
                    UserRealm userRealm = new UserRealm();
                    Session session = new Session();
                    session.setType(Session.Type.FACEBOOK.getValue());
                    session.setAuthenticated(false);
                    userRealm.createSession(session);
                    // The status is logged at debug level only when an HTTP response exists;
                    // network errors skip it.
                    if(error.getResponse() != null) {
                        Timber.d(error, "failure: error.getResponse().getStatus(): %d", error.getResponse().getStatus());
                    }
                    // For a 401 the object carries the login_email string rather than server text,
                    // while the message stays login_error.
                    if(error.getResponse() != null && error.getResponse().getStatus() == 401) {
                        retMessage.setObject(context.getString(R.string.login_email));
                    }
                    retMessage.setError(true);
                    retMessage.setMessage(context.getString(R.string.login_error));
                    if(error.getResponse() != null && error.getResponse().getStatus() == 401) {
                        retMessage.setObject(context.getString(R.string.login_email));
                    }
                    Message message = new Message();
                    message.obj = retMessage;
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * All three arguments must be non-null or login_error is posted without a request; the body
     * carries the id plus name, email and gender from userGo, and the token is passed separately.
     */
    public void loginUserGoogle(final String token, final String userId, final User userGo) {
        final RetrofitMessage retMessage = new RetrofitMessage();
        retMessage.setOperation(LOGINGOOGLE);
        clearCookies();
        if (userGo == null || token == null || userId == null) {
            retMessage.setError(true);
            retMessage.setMessage(context.getString(R.string.login_error));
            Message message = new Message();
            message.obj = retMessage;
            handler.sendMessage(message);
        } else {
            JsonObject userJson = new JsonObject();
            userJson.addProperty("id", userId);
            userJson.addProperty("name", userGo.getName());
            userJson.addProperty("email", userGo.getEmail());
            userJson.addProperty("gender", userGo.getGender());
            JsonObject jUser = new JsonObject();
            jUser.add("user", userJson);
            service = getRestAdapterGoogle().create(UserService.class);
            // On success the flow matches email login, except the stored session type is GOOGLE.
            service.loginUserGoogle(token, jUser, new Callback<User>() {
                @Override
                public void success(User user, Response response) {
                    UserRealm userRealm = new UserRealm();
                    Session session = new Session();
                    session.setType(Session.Type.GOOGLE.getValue());
                    boolean persisted = userRealm.loginUser(user);
                    if (persisted) {
                        session.setAuthenticated(true);
                        retMessage.setError(false);
                        retMessage.setMessage(context.getString(R.string.login_success));
                        retMessage.setObject(user);
                    } else {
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
                    GaTracker.sendEvent("authentication","google_error", Arrays.toString(error.getStackTrace()));
                    UserRealm userRealm = new UserRealm();
                    Session session = new Session();
                    session.setType(Session.Type.GOOGLE.getValue());
                    session.setAuthenticated(false);
                    userRealm.createSession(session);
                    // A 401 attaches the login_email string as the object; every other failure has
                    // no object.
                    if(error.getResponse() != null && error.getResponse().getStatus() == 401) {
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
    }

    /**
     * Always ends in a logout_success message; the stored session is first replaced with an
     * unauthenticated FACEBOOK-type one, whatever provider was used to log in.
     */
    public void logoutUser() {
        final RetrofitMessage retMessage = new RetrofitMessage();
        retMessage.setOperation(LOGOUT);
        UserRealm userRealm = new UserRealm();
        Session sessionFace = new Session();
        sessionFace.setType(Session.Type.FACEBOOK.getValue());
        sessionFace.setAuthenticated(false);
        userRealm.createSession(sessionFace);
        User user = userRealm.getLoggedUser();
        if(user != null) {
            // The id is read before removeUser runs and is then the only user data sent to the
            // server.
            int id = user.getId();
            userRealm.removeUser();
            service = getRestAdapterV2().create(UserService.class);
            // Both callbacks end the same way, so the server's answer never changes what the UI is
            // told.
            service.logoutUser(id, new Callback<String>() {
                @Override
                public void success(String s, Response response) {
                    sendLogoutSuccess(retMessage);
                }

                @Override
                public void failure(RetrofitError error) {
                    sendLogoutSuccess(retMessage);
                }
            });
        } else {
            // With no stored user there is nothing to tell the server, so success is reported
            // locally.
            sendLogoutSuccess(retMessage);
        }
    }

    /**
     * Shared ending of all three logout paths; clearing cookies here makes isAuthenticated false
     * from now on.
     */
    private void sendLogoutSuccess(RetrofitMessage retMessage) {
        clearCookies();
        retMessage.setError(false);
        retMessage.setMessage(context.getString(R.string.logout_success));
        Message message = new Message();
        message.obj = retMessage;
        handler.sendMessage(message);
    }

    /**
     * Registers a user; the password is sent twice, as password and password_confirmation, and a
     * success stores neither user nor session, so the caller must still log in.
     */
    public void createUser(final User user) {
        final RetrofitMessage retMessage = new RetrofitMessage();
        retMessage.setOperation(CREATE);
        // Pattern yields e.g. 5 March 1990 as "1990-03-05"; the birthday must be set on the user
        // before this call.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        JsonObject userJson = new JsonObject();
        userJson.addProperty("name", user.getName());
        userJson.addProperty("email", user.getEmail());
        userJson.addProperty("password", user.getPassword());
        userJson.addProperty("password_confirmation", user.getPassword());
        userJson.addProperty("birthday", df.format(user.getBirthday()));
        userJson.addProperty("gender", user.getGender());
        // The newsletter choice goes out as a JSON boolean, not a string.
        userJson.addProperty("news", user.isAcceptNewsletter());
        JsonObject jUser = new JsonObject();
        jUser.add("user", userJson);
        service = getRestAdapterV2Date().create(UserService.class);
        service.createUser(jUser, new Callback<User>() {
            @Override
            public void success(User user, Response response) {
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
                // On a 422 validation reply the inner "errors" map becomes the object, e.g.
                // {"errors":{"email":[...]}} hands the caller a map keyed by field name.
                if(error.getResponse() != null && error.getResponse().getStatus() == 422) {
                    LinkedTreeMap ret = (LinkedTreeMap) error.getBodyAs(LinkedTreeMap.class);
                    LinkedTreeMap ret1 = (LinkedTreeMap) ret.get("errors");
                    retMessage.setObject(ret1);
                }
                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * First recovery step; the body is a bare {"email":...} without the "user" wrapper, sent
     * through the PRD adapter.
     */
    public void emailToRecoveryPassword(String email) {
        final RetrofitMessage retMessage = new RetrofitMessage();
        retMessage.setOperation(EMAIL_TO_RECOVERY_PASSWORD);
        JsonObject userJson = new JsonObject();
        userJson.addProperty("email", email);
        service = getRestAdapterPrd().create(UserService.class);
        service.sendEmailToRecoveryPassword(userJson, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject json, Response response) {
                // An HTTP success can still be a refusal: {"status":"error"} gives invalid_email,
                // any other status gives email_success, and a reply without "status" is not
                // handled.
                if(json.get("status").getAsString().equals("error")) {
                    retMessage.setError(true);
                    retMessage.setMessage(context.getString(R.string.invalid_email));
                }else {
                    retMessage.setError(false);
                    retMessage.setMessage(context.getString(R.string.email_success));
                }
                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }

            @Override
            public void failure(RetrofitError error) {
                retMessage.setError(true);
                retMessage.setMessage(context.getString(R.string.email_error));
                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Second recovery step; the caller builds the whole JSON body, and this method only interprets
     * the reply.
     */
    public void recoveryPassword(JsonObject userJson) {
        final RetrofitMessage retMessage = new RetrofitMessage();
        retMessage.setOperation(RECOVERY_PASSWORD);
        service = getRestAdapterPrd().create(UserService.class);
        service.recoverPassword(userJson, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject json, Response response) {
                // getAsString turns a JSON boolean false into "false", so both false and "false"
                // select invalid_password; any other value counts as a changed password.
                if(json.get("ok").getAsString().equals("false")) {
                    retMessage.setError(true);
                    retMessage.setMessage(context.getString(R.string.invalid_password));
                }else {
                    retMessage.setError(false);
                    retMessage.setMessage(context.getString(R.string.password_change_success));
                }
                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }

            @Override
            public void failure(RetrofitError error) {
                // Network or HTTP errors give password_error, distinct from the invalid_password
                // refusal above.
                retMessage.setError(true);
                retMessage.setMessage(context.getString(R.string.password_error));
                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * True only when a session is stored, a tg_email cookie exists and the session is flagged
     * authenticated; e.g. an authenticated session after clearCookies yields false.
     */
    public boolean isAuthenticated() {
        boolean hasCookies = false;
        Session session = getSession();
        if(session != null) {
            // The cast requires that the process-wide default CookieHandler is a
            // java.net.CookieManager; clearCookies relies on the same.
            CookieManager cookieManager = (CookieManager) CookieHandler.getDefault();
            CookieStore rawCookieStore = cookieManager.getCookieStore();
            List<HttpCookie> cookies = rawCookieStore.getCookies();
            for (HttpCookie h : cookies) {
                Timber.d("cookie: %s", h.getName().toLowerCase());
                // Comparison ignores case, so TG_EMAIL or Tg_Email also match; the loop stops at
                // the first match.
                if (h.getName().toLowerCase().equals("tg_email")) {
                    hasCookies = true;
                    break;
                }
            }
            if (!hasCookies)
                return false;
            else
                return session.isAuthenticated();
        }
        return false;
    }

    /**
     * Clears both the WebView cookie store and the java.net store used for the REST calls; below
     * API 21 the CookieSyncManager is created first, as that platform requires before using the
     * WebView CookieManager.
     */
    private void clearCookies() {
        if (Build.VERSION.SDK_INT < 21){
            CookieSyncManager.createInstance(context);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later the removal runs asynchronously and the null callback means
            // nothing waits for it.
            android.webkit.CookieManager.getInstance().removeAllCookies(null);
        } else {
            android.webkit.CookieManager.getInstance().removeAllCookie();
        }

        CookieManager cookieManager = (CookieManager) CookieHandler.getDefault();
        CookieStore rawCookieStore = cookieManager.getCookieStore();
        // Emptying this store removes tg_email, so isAuthenticated reports false until a new login
        // sets the cookie again.
        rawCookieStore.removeAll();
    }
}
