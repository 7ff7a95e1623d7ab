/*
 * Holds string constants for analytics: SCREEN_ paths, EVENT_ category and action names, and DATA_
 * key names. Values containing %s are templates to be filled with String.format, with arguments in
 * the order the placeholders appear. GaTracker's screen views prefix a path with "/android" and
 * lower-case it for Google Analytics, so "/home" would be reported as "/android/home".
 */
package com.garritia.tdg.helper.analytics;

public class GaConstants {
  public static final String SCREEN_ABOUT = "/about";
  public static final String SCREEN_HIGHLIGHTS = "/home";
  public static final String SCREEN_REGIONS = "/regions";
  public static final String SCREEN_CATEGORIES = "/categories";
  /**
   * Built by concatenation, so the value is "/categories/%s" with one placeholder.
   */
  public static final String SCREEN_CATEGORIES_WITH_ID = SCREEN_CATEGORIES + "/%s";
  public static final String SCREEN_RECIPES_WITH_ID = "/recipes/%s";
  /**
   * Resolves to "/recipes/%s/gallery", keeping the recipe template's single placeholder.
   */
  public static final String SCREEN_GALLERY = SCREEN_RECIPES_WITH_ID + "/gallery";
  /**
   * Resolves to "/recipes/%s/video/%s", where the first argument fills the recipe slot and the
   * second the video slot. For example, format(SCREEN_YOUTUBE, "12", "ab") gives
   * "/recipes/12/video/ab".
   */
  public static final String SCREEN_YOUTUBE = SCREEN_RECIPES_WITH_ID + "/video/%s";
  public static final String SCREEN_COMPOSE = "/compose";
  public static final String SCREEN_COMPOSE_PHOTO = SCREEN_COMPOSE + "/photo";
  public static final String SCREEN_COMPOSE_RECON = SCREEN_COMPOSE + "/recommendations";
  public static final String SCREEN_CAMERA = "/camera";
  public static final String SCREEN_SEARCH = "/search";
  public static final String SCREEN_SEARCH_WITH_QUERY = "/search/%s";
  public static final String SCREEN_NOT_LOGGED = "/auth";
  public static final String SCREEN_FAVORITES = "/favorites";
  public static final String SCREEN_SETTINGS = "/settings";
  /**
   * The auth subscreens share the "/auth" prefix, so this one is "/auth/login".
   */
  public static final String SCREEN_ENTER_WITH_EMAIL = SCREEN_NOT_LOGGED + "/login";
  public static final String SCREEN_FORGOT_PASSWORD = SCREEN_NOT_LOGGED + "/forgot_password";
  public static final String SCREEN_RECOVER_PASSWORD = SCREEN_NOT_LOGGED + "/recover_password";
  public static final String SCREEN_REGISTER = SCREEN_NOT_LOGGED + "/register";
  public static final String SCREEN_SEND_PHOTO = "/checkin";
  public static final String SCREEN_PHOTO = "/view_photo";
  public static final String SCREEN_TERMS = "/more/terms";
  public static final String SCREEN_PREVIEW = "/preview";
  public static final String SCREEN_MENU_CAMPAIGN = "/menu/ad_campaigns/%s";
  public static final String SCREEN_HOME_CAMPAIGN = "/home/ad_campaigns/%s";
  /**
   * Takes two placeholders, recipe first and campaign second; the next constant has the same shape
   * but ends in "/recipes".
   */
  public static final String SCREEN_RECIPE_CAMPAIGN = "/recipes/%s/ad_campaigns/%s/button";
  public static final String SCREEN_RECIPE_ITENS_CAMPAIGN = "/recipes/%s/ad_campaigns/%s/recipes";
  public static final String SCREEN_CATEGORY_CAMPAIGN = "/categories/ad_campaigns/%s";

  /**
   * From here on the values are event names rather than screen paths, and most have no
   * placeholder.
   */
  public static final String EVENT_AUTH = "authentication";
  public static final String EVENT_RECIPE = "recipe";
  public static final String EVENT_SHARE = "share";
  public static final String EVENT_PERMISSION = "permission";
  public static final String EVENT_CHECKIN = "checkin";
  public static final String EVENT_ACCEPTED_LOCATION = "user_accepted_location_permission";
  public static final String EVENT_DENIED_LOCATION = "user_denied_location_permission";
  public static final String EVENT_LOGIN_ERROR = "login_error";
  public static final String EVENT_COMMENT = "comment";
  public static final String EVENT_REPLY = "reply";
  public static final String EVENT_CHANGE_REGION = "change_region/%s";
  /**
   * Unlike the other event names, these are path-shaped templates: this one takes two arguments
   * and the next one takes three.
   */
  public static final String EVENT_CATEGORY_CAMPAIGN = "/categories/ad_campaigns/%s/recipes/%s";
  public static final String EVENT_RECIPE_ITEM_CAMPAIGN = "/recipes/%s/ad_campaigns/%s/recipes/%s";
  public static final String EVENT_HOME_CAMPAIGN = "/home/campaigns/%s/recipes/%s";
  public static final String EVENT_MENU_CAMPAIGN = "/menu/ad_campaigns/%s";
  public static final String EVENT_CLICK = "clicks";
  public static final String EVENT_IMPRESSIONS = "impressions";
  public static final String EVENT_COMMENTS = "comments";
  public static final String EVENT_COMMENT_NEW = "new_comment";
  public static final String EVENT_GOOGLE = "google";
  public static final String EVENT_GOOGLE_ERROR = "google_error";
  public static final String EVENT_FACEBOOK = "facebook";
  public static final String EVENT_FACEBOOK_ERROR = "facebook_error";
  public static final String EVENT_RECOVERY_PASSWORD = "recovery_password";
  public static final String EVENT_SEND_EMAIL_TO_RECOVERY_PASSWORD = "email_recovery_password";
  public static final String EVENT_SUCCESS = "success";
  public static final String EVENT_NAVBAR = "navbar";
  public static final String EVENT_FAVORITE = "favorite";
  public static final String EVENT_LOGOUT = "logout";
  public static final String EVENT_ACCOUNT = "account";
  public static final String EVENT_COMPOSE = "compose";
  public static final String EVENT_LOAD_MORE = "load_more";
  public static final String EVENT_SIGNUP = "signup";
  public static final String EVENT_SIGNIN = "signin";
  public static final String EVENT_CAMPAIGN = "campaigns";
  public static final String EVENT_UNDER_RECIPE_PHOTO = "under_recipe_photo";
  /**
   * NotificationUtil uses this as the category for all its events. The three constants after it
   * are the actions it sends: received on success, received_with_failure when an exception is
   * caught, and failure_to_create when the push data has no type.
   */
  public static final String EVENT_NOTIFICATION = "notification";
  public static final String EVENT_NOTIFICATION_RECEIVED = "received";
  public static final String EVENT_NOTIFICATION_RECEIVED_FAILURE = "received_with_failure";
  public static final String EVENT_NOTIFICATION_CREATE_FAILURE = "failure_to_create";

  /**
   * Plain key names with no placeholders.
   */
  public static final String DATA_APP_VERSION = "app_version";
  public static final String DATA_RECIPE_ID = "recipe_id";
  public static final String DATA_FAVORITE = "favorite";
  public static final String DATA_USER_GENDER = "gender";
  public static final String DATA_USER_NAME = "user_name";
  public static final String DATA_USER_ID = "user_idd";
  public static final String DATA_USER_LANG = "lang";
  public static final String DATA_USER_BIRTHDAY = "birthday";
}
