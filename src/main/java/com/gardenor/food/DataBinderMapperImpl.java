/*
 * Resolves Android layout resource ids and root-view tags to ViewDataBinding instances for the
 * layouts registered here. A static block fills INTERNAL_LAYOUT_ID_LOOKUP once, at class
 * initialisation, mapping each R.layout id to a positive index constant, and every method only
 * reads that table. getDataBinder turns a layout id into an index, checks the root view's tag
 * against the exact tag strings for that index and constructs the matching binding. It throws when
 * the tag is absent or unknown and returns null when the layout id is not in the table.
 * getLayoutId works the other way, cutting a layout name out of a tag and finding its id by
 * reflection on R.layout, and collectDependencies returns five further mappers from other
 * packages.
 */
package com.gardenor.food;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import util.MessageFormatter;

import java.util.ArrayList;
import java.util.List;

import binding.ActivityBrandChannelBinding;
import app.binding.ActivityHomeBinding;
import app.binding.ActivityHomeContentBinding;
import app.binding.ActivityPlayerBinding;
import app.binding.ActivityPremiumBinding;
import com.gardenor.food.databinding.ActivityRateAndCommentBinding;
import app.binding.ActivitySearchFiltersBinding;
import app.binding.ActivitySettingsAccountBinding;
import app.binding.ActivitySettingsWebviewBinding;
import databinding.ActivityStepByStepBinding;
import app.binding.BrandChannelsBindingImpl;
import app.binding.DialogReportCommentBinding;
import app.binding.DialogSearchSortBinding;
import app.binding.FragmentFavoriteListBindingImpl;
import app.binding.FragmentDaldaLorArticlesBinding;
import app.binding.FragmentDaldaLorProductsBinding;
import app.binding.FragmentDaldaLorRecipesBinding;
import app.binding.FragmentFavoriteResultsBinding;
import app.binding.FragmentFavoriteSearchBinding;
import app.binding.FragmentForgottenPasswordBinding;
import app.binding.FragmentGalleryBinding;
import com.gardenor.food.databinding.FragmentHomeBinding;
import app.binding.BaseHomeVideosBindingImpl;
import app.binding.FragmentLastStepBinding;
import databinding.FragmentLoginBinding;
import app.binding.FragmentProviderPrivacyConfirmationBinding;
import com.gardenor.food.databinding.FragmentRecipeBinding;
import com.gardenor.food.databinding.FragmentRegisterBinding;
import app.binding.FragmentSearchBinding;
import binding.FragmentSearchCategoriesBinding;
import app.binding.FragmentSearchResultsBinding;
import app.binding.FragmentSearchSuggestionsBinding;
import com.gardenor.food.databinding.FragmentStepBinding;
import app.binding.FragmentTimerConfigurationSw600dpLandBinding;
import app.binding.HeaderFiltersBinding;
import app.binding.HeadersSearchResultCountBinding;
import app.binding.HomeToolbarBinding;
import app.binding.ItemAdPulseBinding;
import app.binding.ItemDaldaLorArticleBinding;
import binding.ItemCategoryBinding;
import app.binding.ItemDocumentBigBinding;
import app.binding.ItemDocumentSmallBinding;
import app.binding.ItemErrorBinding;
import app.binding.ItemFavoritesSectionBinding;
import binding.ItemFavoritesSectionTitleBinding;
import app.binding.ItemHeaderPhotoBindingImpl;
import app.binding.ItemHeaderPlayerBinding;
import app.binding.ItemHeaderTakePhotoBinding;
import app.binding.ItemPollChoiceBinding;
import app.binding.ItemPollEmailBinding;
import app.binding.ItemPollEndBinding;
import app.binding.ItemRecipeAdviceBinding;
import app.binding.ItemRecipeBigBinding;
import app.binding.ItemRecipeBigNativeBinding;
import app.binding.ItemRecipeCommentBinding;
import app.binding.ItemRecipeDescriptionBinding;
import app.binding.ItemRecipeHeaderBinding;
import app.binding.ItemRecipeHeaderContainerBindingImpl;
import app.binding.ItemRecipeImageBinding;
import app.binding.ItemRecipeNutritionalHeaderBinding;
import app.binding.ItemRecipeNutritionalValueBinding;
import app.binding.ItemRecipeServingBinding;
import app.binding.ItemRecipeShareBinding;
import app.binding.ItemRecipeSingleToolTitleBinding;
import app.binding.ItemRecipeSmallBinding;
import app.binding.ItemRecipeSmallNativeBinding;
import app.binding.ItemRecipeStepBinding;
import app.binding.ItemRecipeToolsSubtitleBinding;
import app.binding.RecipeToolsTabBinding;
import app.binding.RatingBarBinding;
import app.binding.ItemRecipeVideoBindingImpl;
import app.binding.ItemRelatedRecipesContainerBinding;
import app.binding.ItemSettingsBinding;
import app.binding.ItemSettingsHeaderBinding;
import app.binding.ItemSettingsPremiumBinding;
import app.binding.ItemSettingsPremiumUnsubscribeBinding;
import app.binding.ItemTimerKeyBinding;
import app.binding.ItemTitleBinding;
import app.binding.ItemTodayContainerBinding;
import app.binding.ItemTodayContainerSw600dpBinding;
import app.binding.ItemToolBinding;
import app.binding.ListFavoriteSectionBinding;
import app.binding.LoginToolbarBindingImpl;
import app.binding.RelatedRecipesBinding;
import app.binding.TimerConfigurationBinding;
import app.binding.TimerBinding;
import app.binding.TodayBinding;
import app.binding.TodayContentBinding;
import binding.TodayContentSw600dpBinding;
import app.binding.TodayOverlayBinding;
import app.binding.TodayOverlaySw600dpBinding;

/**
 * Holds no instance state: both getDataBinder overloads and getLayoutId depend only on their
 * arguments and the static table, so separate instances behave the same. A layout added here needs
 * an index constant, a put in the static block and a case in the single-view switch. Without the
 * put, its lookup returns 0 and the call ends in null; without the case, the index is found but
 * the switch ignores it and the call again returns null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Index values start at 1 because SparseIntArray.get returns 0 for a key it does not hold, and
   * both getDataBinder and getLayoutId treat 0 as meaning the layout is not registered here, so no
   * constant may be 0 or negative. Each value must also be distinct, since Java rejects two equal
   * case labels in the switch below.
   */
  private static final int LAYOUT_ACTIVITYBRANDCHANNEL = 1;
  private static final int LAYOUT_ACTIVITYHOME = 2;
  private static final int LAYOUT_ACTIVITYHOMECONTENT = 3;
  private static final int LAYOUT_ACTIVITYPLAYER = 4;
  private static final int LAYOUT_ACTIVITYPREMIUM = 5;
  private static final int LAYOUT_ACTIVITYRATEANDCOMMENT = 6;
  private static final int LAYOUT_ACTIVITYSEARCHFILTERS = 7;
  private static final int LAYOUT_ACTIVITYSETTINGSACCOUNT = 8;
  private static final int LAYOUT_ACTIVITYSETTINGSWEBVIEW = 9;
  private static final int LAYOUT_ACTIVITYSTEPBYSTEP = 10;
  private static final int LAYOUT_BRANDCHANNELS = 11;
  private static final int LAYOUT_DIALOGREPORTCOMMENT = 12;
  private static final int LAYOUT_DIALOGSEARCHSORT = 13;
  private static final int LAYOUT_FRAGMENTBRANDCHANNELARTICLES = 14;
  private static final int LAYOUT_FRAGMENTBRANDCHANNELPRODUCTS = 15;
  private static final int LAYOUT_FRAGMENTBRANDCHANNELRECIPES = 16;
  private static final int LAYOUT_FRAGMENTFAVORITELIST = 17;
  private static final int LAYOUT_FRAGMENTFAVORITERESULTS = 18;
  private static final int LAYOUT_FRAGMENTFAVORITESEARCH = 19;
  private static final int LAYOUT_FRAGMENTFORGOTTENPASSWORD = 20;
  private static final int LAYOUT_FRAGMENTGALLERY = 21;
  private static final int LAYOUT_FRAGMENTHOME = 22;
  private static final int LAYOUT_FRAGMENTLASTSTEP = 23;
  private static final int LAYOUT_FRAGMENTLOGIN = 24;
  private static final int LAYOUT_FRAGMENTPROVIDERPRIVACYCONFIRMATION = 25;
  private static final int LAYOUT_FRAGMENTRECIPE = 26;
  private static final int LAYOUT_FRAGMENTREGISTER = 27;
  private static final int LAYOUT_FRAGMENTSEARCH = 28;
  private static final int LAYOUT_FRAGMENTSEARCHCATEGORIES = 29;
  private static final int LAYOUT_FRAGMENTSEARCHRESULTS = 30;
  private static final int LAYOUT_FRAGMENTSEARCHSUGGESTIONS = 31;
  private static final int LAYOUT_FRAGMENTSTEP = 32;
  /**
   * One index serves two layout variants, the default folder and layout-sw600dp-land; both share
   * the single R.layout.fragment_timer_configuration id, so only the root view's tag can tell them
   * apart in getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTTIMERCONFIGURATION = 33;
  private static final int LAYOUT_FRAGMENTVIDEOS = 34;
  private static final int LAYOUT_HEADERFILTERS = 35;
  private static final int LAYOUT_HEADERSSEARCHRESULTCOUNT = 36;
  private static final int LAYOUT_HOMETOOLBAR = 37;
  private static final int LAYOUT_ITEMADPULSE = 38;
  private static final int LAYOUT_ITEMBRANDCHANNELARTICLE = 39;
  private static final int LAYOUT_ITEMCATEGORY = 40;
  private static final int LAYOUT_ITEMDOCUMENTBIG = 41;
  private static final int LAYOUT_ITEMDOCUMENTSMALL = 42;
  private static final int LAYOUT_ITEMERROR = 43;
  private static final int LAYOUT_ITEMFAVORITESSECTION = 44;
  private static final int LAYOUT_ITEMFAVORITESSECTIONTITLE = 45;
  private static final int LAYOUT_ITEMHEADERPHOTO = 46;
  private static final int LAYOUT_ITEMHEADERPLAYER = 47;
  private static final int LAYOUT_ITEMHEADERTAKEPHOTO = 48;
  private static final int LAYOUT_ITEMPOLLCHOICE = 49;
  private static final int LAYOUT_ITEMPOLLEMAIL = 50;
  private static final int LAYOUT_ITEMPOLLEND = 51;
  private static final int LAYOUT_ITEMRECIPEADVICE = 52;
  private static final int LAYOUT_ITEMRECIPEBIG = 53;
  private static final int LAYOUT_ITEMRECIPEBIGNATIVE = 54;
  private static final int LAYOUT_ITEMRECIPECOMMENT = 55;
  private static final int LAYOUT_ITEMRECIPEDESCRIPTION = 56;
  private static final int LAYOUT_ITEMRECIPEHEADER = 57;
  private static final int LAYOUT_ITEMRECIPEHEADERCONTAINER = 58;
  private static final int LAYOUT_ITEMRECIPEIMAGE = 59;
  private static final int LAYOUT_ITEMRECIPENUTRITIONALHEADER = 60;
  private static final int LAYOUT_ITEMRECIPENUTRITIONALVALUE = 61;
  private static final int LAYOUT_ITEMRECIPESERVING = 62;
  private static final int LAYOUT_ITEMRECIPESHARE = 63;
  private static final int LAYOUT_ITEMRECIPESINGLETOOLTITLE = 64;
  private static final int LAYOUT_ITEMRECIPESMALL = 65;
  private static final int LAYOUT_ITEMRECIPESMALLNATIVE = 66;
  private static final int LAYOUT_ITEMRECIPESTEP = 67;
  private static final int LAYOUT_ITEMRECIPETOOLSSUBTITLE = 68;
  private static final int LAYOUT_ITEMRECIPETOOLSTITLE = 69;
  private static final int LAYOUT_ITEMRECIPEUSERRATING = 70;
  private static final int LAYOUT_ITEMRECIPEVIDEO = 71;
  private static final int LAYOUT_ITEMRELATEDRECIPESCONTAINER = 72;
  private static final int LAYOUT_ITEMSETTINGS = 73;
  private static final int LAYOUT_ITEMSETTINGSHEADER = 74;
  private static final int LAYOUT_ITEMSETTINGSPREMIUM = 75;
  private static final int LAYOUT_ITEMSETTINGSPREMIUMUNSUBSCRIBE = 76;
  private static final int LAYOUT_ITEMTIMERKEY = 77;
  private static final int LAYOUT_ITEMTITLE = 78;
  /**
   * Like the timer configuration index, this one covers a default-folder layout and a
   * layout-sw600dp variant under one resource id, split later by tag.
   */
  private static final int LAYOUT_ITEMTODAYCONTAINER = 79;
  private static final int LAYOUT_ITEMTOOL = 80;
  private static final int LAYOUT_LISTFAVORITESECTION = 81;
  private static final int LAYOUT_LOGINTOOLBAR = 82;
  private static final int LAYOUT_RELATEDRECIPES = 83;
  private static final int LAYOUT_TIMERPOPUP = 84;
  private static final int LAYOUT_TODAY = 85;
  /**
   * This index and the next are the only two that the View[] overload of getDataBinder handles;
   * both also have a layout-sw600dp variant chosen by tag.
   */
  private static final int LAYOUT_TODAYCONTENT = 86;
  /**
   * 87 is the highest index and also the number of entries put into the table, matching the
   * initial capacity passed to the SparseIntArray.
   */
  private static final int LAYOUT_TODAYOVERLAY = 87;

  // Maps layout resource ids to the internal layout indices above.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(87);

  static {
    // Runs once when the class is initialised, before any method can read the table, so lookups
    // never see it half filled. Each put stores an R.layout id as key and an index as value;
    // SparseIntArray keeps one value per key, so a repeated key would keep only the later index.
    // After this block, for example, get(R.layout.activity_home) is 2, while get on an id never
    // put here is 0. The ids come from com.garritia.tdg.R, and getLayoutId reads fields from that
    // same class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.activity_brand_channel, LAYOUT_ACTIVITYBRANDCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.activity_home_content, LAYOUT_ACTIVITYHOMECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.activity_premium, LAYOUT_ACTIVITYPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.activity_rate_and_comment, LAYOUT_ACTIVITYRATEANDCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.activity_search_filters, LAYOUT_ACTIVITYSEARCHFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.activity_settings_account, LAYOUT_ACTIVITYSETTINGSACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.activity_settings_webview, LAYOUT_ACTIVITYSETTINGSWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.activity_step_by_step, LAYOUT_ACTIVITYSTEPBYSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.brand_channels, LAYOUT_BRANDCHANNELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.dialog_report_comment, LAYOUT_DIALOGREPORTCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.dialog_search_sort, LAYOUT_DIALOGSEARCHSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_brand_channel_articles, LAYOUT_FRAGMENTBRANDCHANNELARTICLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_brand_channel_products, LAYOUT_FRAGMENTBRANDCHANNELPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_brand_channel_recipes, LAYOUT_FRAGMENTBRANDCHANNELRECIPES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_favorite_list, LAYOUT_FRAGMENTFAVORITELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_favorite_results, LAYOUT_FRAGMENTFAVORITERESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_favorite_search, LAYOUT_FRAGMENTFAVORITESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_forgotten_password, LAYOUT_FRAGMENTFORGOTTENPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_last_step, LAYOUT_FRAGMENTLASTSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_provider_privacy_confirmation, LAYOUT_FRAGMENTPROVIDERPRIVACYCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_recipe, LAYOUT_FRAGMENTRECIPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_register, LAYOUT_FRAGMENTREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_search_categories, LAYOUT_FRAGMENTSEARCHCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_search_results, LAYOUT_FRAGMENTSEARCHRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_search_suggestions, LAYOUT_FRAGMENTSEARCHSUGGESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_step, LAYOUT_FRAGMENTSTEP);
    // Put once even though two tagged variants exist, because qualified folders share the one
    // resource id; the choice between FragmentTimerConfigurationSw600dpLandBinding and
    // TimerConfigurationBinding happens on the tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_timer_configuration, LAYOUT_FRAGMENTTIMERCONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.fragment_videos, LAYOUT_FRAGMENTVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.header_filters, LAYOUT_HEADERFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.headers_search_result_count, LAYOUT_HEADERSSEARCHRESULTCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.home_toolbar, LAYOUT_HOMETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_ad_pulse, LAYOUT_ITEMADPULSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_brand_channel_article, LAYOUT_ITEMBRANDCHANNELARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_category, LAYOUT_ITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_document_big, LAYOUT_ITEMDOCUMENTBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_document_small, LAYOUT_ITEMDOCUMENTSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_error, LAYOUT_ITEMERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_favorites_section, LAYOUT_ITEMFAVORITESSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_favorites_section_title, LAYOUT_ITEMFAVORITESSECTIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_header_photo, LAYOUT_ITEMHEADERPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_header_player, LAYOUT_ITEMHEADERPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_header_take_photo, LAYOUT_ITEMHEADERTAKEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_poll_choice, LAYOUT_ITEMPOLLCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_poll_email, LAYOUT_ITEMPOLLEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_poll_end, LAYOUT_ITEMPOLLEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_advice, LAYOUT_ITEMRECIPEADVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_big, LAYOUT_ITEMRECIPEBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_big_native, LAYOUT_ITEMRECIPEBIGNATIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_comment, LAYOUT_ITEMRECIPECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_description, LAYOUT_ITEMRECIPEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_header, LAYOUT_ITEMRECIPEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_header_container, LAYOUT_ITEMRECIPEHEADERCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_image, LAYOUT_ITEMRECIPEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_nutritional_header, LAYOUT_ITEMRECIPENUTRITIONALHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_nutritional_value, LAYOUT_ITEMRECIPENUTRITIONALVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_serving, LAYOUT_ITEMRECIPESERVING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_share, LAYOUT_ITEMRECIPESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_single_tool_title, LAYOUT_ITEMRECIPESINGLETOOLTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_small, LAYOUT_ITEMRECIPESMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_small_native, LAYOUT_ITEMRECIPESMALLNATIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_step, LAYOUT_ITEMRECIPESTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_tools_subtitle, LAYOUT_ITEMRECIPETOOLSSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_tools_title, LAYOUT_ITEMRECIPETOOLSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_user_rating, LAYOUT_ITEMRECIPEUSERRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_recipe_video, LAYOUT_ITEMRECIPEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_related_recipes_container, LAYOUT_ITEMRELATEDRECIPESCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_settings, LAYOUT_ITEMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_settings_header, LAYOUT_ITEMSETTINGSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_settings_premium, LAYOUT_ITEMSETTINGSPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_settings_premium_unsubscribe, LAYOUT_ITEMSETTINGSPREMIUMUNSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_timer_key, LAYOUT_ITEMTIMERKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_title, LAYOUT_ITEMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_today_container, LAYOUT_ITEMTODAYCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.item_tool, LAYOUT_ITEMTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.list_favorite_section, LAYOUT_LISTFAVORITESECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.login_toolbar, LAYOUT_LOGINTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.related_recipes, LAYOUT_RELATEDRECIPES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.timer_popup, LAYOUT_TIMERPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.today, LAYOUT_TODAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.today_content, LAYOUT_TODAYCONTENT);
    // The last put brings the table to 87 entries, one for each index 1 through 87; an index
    // constant with no put here could never be reached through either getDataBinder overload.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garritia.tdg.R.layout.today_overlay, LAYOUT_TODAYOVERLAY);
  }

  /**
   * Builds the binding for a single root view inflated from layoutId. An unregistered id returns
   * null without reading the view, so the view is only dereferenced for registered ids. For a
   * registered id the root's tag must equal one of the tag strings written for that index: a null
   * tag raises RuntimeException, and any other non-matching tag, including a non-String object,
   * raises IllegalArgumentException. The two indices for today_content and today_overlay wrap the
   * view in a one-element array, because those binding constructors take View[].
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.item_tool this yields 80; for any id that the static block never put, it yields
    // 0, the SparseIntArray default.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The > 0 test makes 0 mean the layout is not registered: the tag check and switch are skipped
    // entirely and control falls to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read once and compared with String literals through the literal's equals, so
      // only a String tag equal character for character can match, and no method is ever called on
      // the tag object itself.
      final Object tag = view.getTag();
      // A root without a tag cannot be matched to any variant, so the method fails here with one
      // message instead of letting the selected case report an invalid tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case body either returns a new binding or throws, so no case falls through into the
      // next; an index that is in the table but has no case here would leave the switch and reach
      // return null.
      switch(localizedLayoutId) {
        // The accepted tag is the resource folder, a slash, the layout name and a trailing
        // underscore part; the text between the slash and the last underscore must be the layout's
        // name, which is what getLayoutId relies on when it reverses a tag.
        case  LAYOUT_ACTIVITYBRANDCHANNEL: {
          if("layout/activity_brand_channel_0".equals(tag)) {
            return new ActivityBrandChannelBinding(component, view);
          }
          // A tag that does not match builds no binding; the exception carries what
          // MessageFormatter.format produces from the fixed text and the received tag, so the
          // caller sees the failure at once instead of a null binding.
          throw new IllegalArgumentException(MessageFormatter.format("The tag for activity_brand_channel is invalid. Received: ", tag));
        }
        // Worked example: a root tagged "layout/activity_home_0" passed with
        // R.layout.activity_home (index 2) returns an ActivityHomeBinding, but the same root
        // passed with R.layout.activity_home_content (index 3) fails case 3's comparison and
        // throws, because each index checks only its own tag strings rather than searching across
        // cases.
        case  LAYOUT_ACTIVITYHOME: {
          if("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for activity_home is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYHOMECONTENT: {
          if("layout/activity_home_content_0".equals(tag)) {
            return new ActivityHomeContentBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for activity_home_content is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYPLAYER: {
          if("layout/activity_player_0".equals(tag)) {
            return new ActivityPlayerBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for activity_player is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYPREMIUM: {
          if("layout/activity_premium_0".equals(tag)) {
            return new ActivityPremiumBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for activity_premium is invalid. Received: ", tag));
        }
        // The binding classes come from several packages, com.gardenor.food.databinding here and
        // app.binding, binding and databinding elsewhere, so moving a class needs its import
        // changed as well as this constructor call.
        case  LAYOUT_ACTIVITYRATEANDCOMMENT: {
          if("layout/activity_rate_and_comment_0".equals(tag)) {
            return new ActivityRateAndCommentBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for activity_rate_and_comment is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSEARCHFILTERS: {
          if("layout/activity_search_filters_0".equals(tag)) {
            return new ActivitySearchFiltersBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for activity_search_filters is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSETTINGSACCOUNT: {
          if("layout/activity_settings_account_0".equals(tag)) {
            return new ActivitySettingsAccountBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for activity_settings_account is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSETTINGSWEBVIEW: {
          if("layout/activity_settings_webview_0".equals(tag)) {
            return new ActivitySettingsWebviewBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for activity_settings_webview is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSTEPBYSTEP: {
          if("layout/activity_step_by_step_0".equals(tag)) {
            return new ActivityStepByStepBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for activity_step_by_step is invalid. Received: ", tag));
        }
        // The link from layout to class is this explicit constructor call, not a naming rule, so
        // brand_channels builds BrandChannelsBindingImpl; renaming the layout changes its R field
        // and tag string here, but not the class.
        case  LAYOUT_BRANDCHANNELS: {
          if("layout/brand_channels_0".equals(tag)) {
            return new BrandChannelsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for brand_channels is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGREPORTCOMMENT: {
          if("layout/dialog_report_comment_0".equals(tag)) {
            return new DialogReportCommentBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for dialog_report_comment is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGSEARCHSORT: {
          if("layout/dialog_search_sort_0".equals(tag)) {
            return new DialogSearchSortBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for dialog_search_sort is invalid. Received: ", tag));
        }
        // The class built for fragment_brand_channel_articles is FragmentDaldaLorArticlesBinding,
        // whose name does not contain the layout name; the products and recipes cases below follow
        // the same pattern, so a search by layout name reaches this switch but not those class
        // names.
        case  LAYOUT_FRAGMENTBRANDCHANNELARTICLES: {
          if("layout/fragment_brand_channel_articles_0".equals(tag)) {
            return new FragmentDaldaLorArticlesBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_brand_channel_articles is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTBRANDCHANNELPRODUCTS: {
          if("layout/fragment_brand_channel_products_0".equals(tag)) {
            return new FragmentDaldaLorProductsBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_brand_channel_products is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTBRANDCHANNELRECIPES: {
          if("layout/fragment_brand_channel_recipes_0".equals(tag)) {
            return new FragmentDaldaLorRecipesBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_brand_channel_recipes is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTFAVORITELIST: {
          if("layout/fragment_favorite_list_0".equals(tag)) {
            return new FragmentFavoriteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_favorite_list is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTFAVORITERESULTS: {
          if("layout/fragment_favorite_results_0".equals(tag)) {
            return new FragmentFavoriteResultsBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_favorite_results is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTFAVORITESEARCH: {
          if("layout/fragment_favorite_search_0".equals(tag)) {
            return new FragmentFavoriteSearchBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_favorite_search is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTFORGOTTENPASSWORD: {
          if("layout/fragment_forgotten_password_0".equals(tag)) {
            return new FragmentForgottenPasswordBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_forgotten_password is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTGALLERY: {
          if("layout/fragment_gallery_0".equals(tag)) {
            return new FragmentGalleryBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_gallery is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_home is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLASTSTEP: {
          if("layout/fragment_last_step_0".equals(tag)) {
            return new FragmentLastStepBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_last_step is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_login is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPROVIDERPRIVACYCONFIRMATION: {
          if("layout/fragment_provider_privacy_confirmation_0".equals(tag)) {
            return new FragmentProviderPrivacyConfirmationBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_provider_privacy_confirmation is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTRECIPE: {
          if("layout/fragment_recipe_0".equals(tag)) {
            return new FragmentRecipeBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_recipe is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTREGISTER: {
          if("layout/fragment_register_0".equals(tag)) {
            return new FragmentRegisterBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_register is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_search is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSEARCHCATEGORIES: {
          if("layout/fragment_search_categories_0".equals(tag)) {
            return new FragmentSearchCategoriesBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_search_categories is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSEARCHRESULTS: {
          if("layout/fragment_search_results_0".equals(tag)) {
            return new FragmentSearchResultsBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_search_results is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSEARCHSUGGESTIONS: {
          if("layout/fragment_search_suggestions_0".equals(tag)) {
            return new FragmentSearchSuggestionsBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_search_suggestions is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSTEP: {
          if("layout/fragment_step_0".equals(tag)) {
            return new FragmentStepBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_step is invalid. Received: ", tag));
        }
        // One resource id, two classes: a root tagged from the layout-sw600dp-land folder gets
        // FragmentTimerConfigurationSw600dpLandBinding, and a root from the default folder gets
        // TimerConfigurationBinding. Both checks use exact equality, so at most one can match and
        // swapping the two ifs would not change any result. A tag from another folder, such as
        // "layout-land/fragment_timer_configuration_0", matches neither and throws.
        case  LAYOUT_FRAGMENTTIMERCONFIGURATION: {
          if("layout-sw600dp-land/fragment_timer_configuration_0".equals(tag)) {
            return new FragmentTimerConfigurationSw600dpLandBinding(component, view);
          }
          // Reached only when the tag was not the sw600dp-land string; the default-folder tag
          // builds TimerConfigurationBinding, whose name differs from the layout's.
          if("layout/fragment_timer_configuration_0".equals(tag)) {
            return new TimerConfigurationBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_timer_configuration is invalid. Received: ", tag));
        }
        // Index 34 builds BaseHomeVideosBindingImpl, so every caller asking for fragment_videos
        // receives that class, and a change to the layout's variables must be matched there.
        case  LAYOUT_FRAGMENTVIDEOS: {
          if("layout/fragment_videos_0".equals(tag)) {
            return new BaseHomeVideosBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_videos is invalid. Received: ", tag));
        }
        case  LAYOUT_HEADERFILTERS: {
          if("layout/header_filters_0".equals(tag)) {
            return new HeaderFiltersBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for header_filters is invalid. Received: ", tag));
        }
        case  LAYOUT_HEADERSSEARCHRESULTCOUNT: {
          if("layout/headers_search_result_count_0".equals(tag)) {
            return new HeadersSearchResultCountBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for headers_search_result_count is invalid. Received: ", tag));
        }
        case  LAYOUT_HOMETOOLBAR: {
          if("layout/home_toolbar_0".equals(tag)) {
            return new HomeToolbarBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for home_toolbar is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMADPULSE: {
          if("layout/item_ad_pulse_0".equals(tag)) {
            return new ItemAdPulseBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_ad_pulse is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMBRANDCHANNELARTICLE: {
          if("layout/item_brand_channel_article_0".equals(tag)) {
            return new ItemDaldaLorArticleBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_brand_channel_article is invalid. Received: ", tag));
        }
        // Every single-variant case has the same shape: one exact tag, one constructor, one throw.
        // A layout that later gains a qualified-folder variant needs a second if here, as in the
        // timer and today cases, or roots inflated from the new folder will throw.
        case  LAYOUT_ITEMCATEGORY: {
          if("layout/item_category_0".equals(tag)) {
            return new ItemCategoryBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_category is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMDOCUMENTBIG: {
          if("layout/item_document_big_0".equals(tag)) {
            return new ItemDocumentBigBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_document_big is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMDOCUMENTSMALL: {
          if("layout/item_document_small_0".equals(tag)) {
            return new ItemDocumentSmallBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_document_small is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMERROR: {
          if("layout/item_error_0".equals(tag)) {
            return new ItemErrorBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_error is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMFAVORITESSECTION: {
          if("layout/item_favorites_section_0".equals(tag)) {
            return new ItemFavoritesSectionBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_favorites_section is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMFAVORITESSECTIONTITLE: {
          if("layout/item_favorites_section_title_0".equals(tag)) {
            return new ItemFavoritesSectionTitleBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_favorites_section_title is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMHEADERPHOTO: {
          if("layout/item_header_photo_0".equals(tag)) {
            return new ItemHeaderPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_header_photo is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMHEADERPLAYER: {
          if("layout/item_header_player_0".equals(tag)) {
            return new ItemHeaderPlayerBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_header_player is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMHEADERTAKEPHOTO: {
          if("layout/item_header_take_photo_0".equals(tag)) {
            return new ItemHeaderTakePhotoBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_header_take_photo is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMPOLLCHOICE: {
          if("layout/item_poll_choice_0".equals(tag)) {
            return new ItemPollChoiceBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_poll_choice is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMPOLLEMAIL: {
          if("layout/item_poll_email_0".equals(tag)) {
            return new ItemPollEmailBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_poll_email is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMPOLLEND: {
          if("layout/item_poll_end_0".equals(tag)) {
            return new ItemPollEndBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_poll_end is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPEADVICE: {
          if("layout/item_recipe_advice_0".equals(tag)) {
            return new ItemRecipeAdviceBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_advice is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPEBIG: {
          if("layout/item_recipe_big_0".equals(tag)) {
            return new ItemRecipeBigBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_big is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPEBIGNATIVE: {
          if("layout/item_recipe_big_native_0".equals(tag)) {
            return new ItemRecipeBigNativeBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_big_native is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPECOMMENT: {
          if("layout/item_recipe_comment_0".equals(tag)) {
            return new ItemRecipeCommentBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_comment is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPEDESCRIPTION: {
          if("layout/item_recipe_description_0".equals(tag)) {
            return new ItemRecipeDescriptionBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_description is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPEHEADER: {
          if("layout/item_recipe_header_0".equals(tag)) {
            return new ItemRecipeHeaderBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_header is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPEHEADERCONTAINER: {
          if("layout/item_recipe_header_container_0".equals(tag)) {
            return new ItemRecipeHeaderContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_header_container is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPEIMAGE: {
          if("layout/item_recipe_image_0".equals(tag)) {
            return new ItemRecipeImageBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_image is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPENUTRITIONALHEADER: {
          if("layout/item_recipe_nutritional_header_0".equals(tag)) {
            return new ItemRecipeNutritionalHeaderBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_nutritional_header is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPENUTRITIONALVALUE: {
          if("layout/item_recipe_nutritional_value_0".equals(tag)) {
            return new ItemRecipeNutritionalValueBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_nutritional_value is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPESERVING: {
          if("layout/item_recipe_serving_0".equals(tag)) {
            return new ItemRecipeServingBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_serving is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPESHARE: {
          if("layout/item_recipe_share_0".equals(tag)) {
            return new ItemRecipeShareBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_share is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPESINGLETOOLTITLE: {
          if("layout/item_recipe_single_tool_title_0".equals(tag)) {
            return new ItemRecipeSingleToolTitleBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_single_tool_title is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPESMALL: {
          if("layout/item_recipe_small_0".equals(tag)) {
            return new ItemRecipeSmallBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_small is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPESMALLNATIVE: {
          if("layout/item_recipe_small_native_0".equals(tag)) {
            return new ItemRecipeSmallNativeBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_small_native is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPESTEP: {
          if("layout/item_recipe_step_0".equals(tag)) {
            return new ItemRecipeStepBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_step is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPETOOLSSUBTITLE: {
          if("layout/item_recipe_tools_subtitle_0".equals(tag)) {
            return new ItemRecipeToolsSubtitleBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_tools_subtitle is invalid. Received: ", tag));
        }
        // Index 69 builds RecipeToolsTabBinding and index 70 below builds RatingBarBinding;
        // neither class name follows its layout name, so check the index when tracing which class
        // a layout produces.
        case  LAYOUT_ITEMRECIPETOOLSTITLE: {
          if("layout/item_recipe_tools_title_0".equals(tag)) {
            return new RecipeToolsTabBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_tools_title is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPEUSERRATING: {
          if("layout/item_recipe_user_rating_0".equals(tag)) {
            return new RatingBarBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_user_rating is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRECIPEVIDEO: {
          if("layout/item_recipe_video_0".equals(tag)) {
            return new ItemRecipeVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_recipe_video is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMRELATEDRECIPESCONTAINER: {
          if("layout/item_related_recipes_container_0".equals(tag)) {
            return new ItemRelatedRecipesContainerBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_related_recipes_container is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSETTINGS: {
          if("layout/item_settings_0".equals(tag)) {
            return new ItemSettingsBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_settings is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSETTINGSHEADER: {
          if("layout/item_settings_header_0".equals(tag)) {
            return new ItemSettingsHeaderBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_settings_header is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSETTINGSPREMIUM: {
          if("layout/item_settings_premium_0".equals(tag)) {
            return new ItemSettingsPremiumBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_settings_premium is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMSETTINGSPREMIUMUNSUBSCRIBE: {
          if("layout/item_settings_premium_unsubscribe_0".equals(tag)) {
            return new ItemSettingsPremiumUnsubscribeBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_settings_premium_unsubscribe is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMTIMERKEY: {
          if("layout/item_timer_key_0".equals(tag)) {
            return new ItemTimerKeyBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_timer_key is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMTITLE: {
          if("layout/item_title_0".equals(tag)) {
            return new ItemTitleBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_title is invalid. Received: ", tag));
        }
        // Here the default-folder tag is tested first and the layout-sw600dp tag second, the
        // reverse of the timer and overlay cases; exact matching makes the order irrelevant. A
        // root tagged "layout-sw600dp/item_today_container_0" fails the first equals and returns
        // ItemTodayContainerSw600dpBinding from the second.
        case  LAYOUT_ITEMTODAYCONTAINER: {
          if("layout/item_today_container_0".equals(tag)) {
            return new ItemTodayContainerBinding(component, view);
          }
          if("layout-sw600dp/item_today_container_0".equals(tag)) {
            return new ItemTodayContainerSw600dpBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_today_container is invalid. Received: ", tag));
        }
        case  LAYOUT_ITEMTOOL: {
          if("layout/item_tool_0".equals(tag)) {
            return new ItemToolBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for item_tool is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTFAVORITESECTION: {
          if("layout/list_favorite_section_0".equals(tag)) {
            return new ListFavoriteSectionBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for list_favorite_section is invalid. Received: ", tag));
        }
        case  LAYOUT_LOGINTOOLBAR: {
          if("layout/login_toolbar_0".equals(tag)) {
            return new LoginToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for login_toolbar is invalid. Received: ", tag));
        }
        case  LAYOUT_RELATEDRECIPES: {
          if("layout/related_recipes_0".equals(tag)) {
            return new RelatedRecipesBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for related_recipes is invalid. Received: ", tag));
        }
        // timer_popup (index 84) builds TimerBinding, while the default
        // fragment_timer_configuration variant builds TimerConfigurationBinding; the names are
        // close, so confirm the index before editing either class.
        case  LAYOUT_TIMERPOPUP: {
          if("layout/timer_popup_0".equals(tag)) {
            return new TimerBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for timer_popup is invalid. Received: ", tag));
        }
        // The bare name today gives the tag "layout/today_0"; getLayoutId cuts at the last
        // underscore, so this short name parses, and so do names that contain underscores
        // themselves, such as today_content.
        case  LAYOUT_TODAY: {
          if("layout/today_0".equals(tag)) {
            return new TodayBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for today is invalid. Received: ", tag));
        }
        // These constructors take an array of roots, so the single view is wrapped as a
        // one-element array; the result is built from the same inputs the View[] overload would
        // receive for an array holding just this view.
        case  LAYOUT_TODAYCONTENT: {
          if("layout/today_content_0".equals(tag)) {
            return new TodayContentBinding(component, new View[]{view});
          }
          // A root from the layout-sw600dp folder selects TodayContentSw600dpBinding, again given
          // the one-element array.
          if("layout-sw600dp/today_content_0".equals(tag)) {
            return new TodayContentSw600dpBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for today_content is invalid. Received: ", tag));
        }
        // Same array wrapping as today_content, but the sw600dp tag is tested first here; a root
        // tagged "layout/today_overlay_0" fails that test and builds TodayOverlayBinding from the
        // second.
        case  LAYOUT_TODAYOVERLAY: {
          if("layout-sw600dp/today_overlay_0".equals(tag)) {
            return new TodayOverlaySw600dpBinding(component, new View[]{view});
          }
          if("layout/today_overlay_0".equals(tag)) {
            return new TodayOverlayBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for today_overlay is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when the layout id is absent from the table or its index has no case; every
    // case in the switch returns or throws before this point.
    return null;
  }

  /**
   * Builds a binding from an array of root views, but only for today_content and today_overlay;
   * every other registered index leaves the switch and returns null, even when the views carry a
   * valid tag for that layout. The tag is read from views[0] alone, so the first element must be
   * the tagged root, and the remaining views go to the constructor without any check here.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before any lookup, so views[0] below is never read out of range;
    // a null array is not tested and would fail on the length read.
    if(views.length == 0) {
      return null;
    }
    // Same table as the single-view overload, so an unregistered id again gives 0 and ends in
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view decides the variant: for views {a, b}, where a is tagged
      // "layout/today_content_0", the result is a TodayContentBinding over both a and b, whatever
      // tag b carries.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only two of the 87 indices have cases here; R.layout.item_title (index 78) with a tagged
      // root passes the > 0 test and the null check, then finds no case and returns null.
      switch(localizedLayoutId) {
        // The caller's array reference is passed straight to the constructor.
        case  LAYOUT_TODAYCONTENT: {
          if("layout/today_content_0".equals(tag)) {
            return new TodayContentBinding(component, views);
          }
          if("layout-sw600dp/today_content_0".equals(tag)) {
            return new TodayContentSw600dpBinding(component, views);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for today_content is invalid. Received: ", tag));
        }
        // Variant order mirrors the single-view case: sw600dp tag first, default tag second, and
        // any other tag throws.
        case  LAYOUT_TODAYOVERLAY: {
          if("layout-sw600dp/today_overlay_0".equals(tag)) {
            return new TodayOverlaySw600dpBinding(component, views);
          }
          if("layout/today_overlay_0".equals(tag)) {
            return new TodayOverlayBinding(component, views);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for today_overlay is invalid. Received: ", tag));
        }
      }
    }
    // Also reached for every registered index other than today_content and today_overlay.
    return null;
  }

  /**
   * The layout id for a root tag such as "layout/item_title_0" or "layout-sw600dp/today_content_0",
   * or 0 for a layout this module does not bind.
   */
  @Override
  public int getLayoutId(String tag) {
    // Rejects a null tag and any tag whose last underscore does not come after the first slash,
    // since no name could be cut out between them. Example: "layout/header" has no underscore, so
    // lastIndexOf gives -1, which is <= 6, and the result is 0. A tag with no slash, such as
    // "today_0", passes because indexOf gives -1 and the underscore sits at 5, so the name is cut
    // from the start of the string.
    if (tag == null || tag.lastIndexOf('_') <= tag.indexOf('/')) {
      return 0;
    }
    try {
      // Cuts the text between the first slash and the last underscore and reads the static int
      // field of that name from R.layout. For "layout/item_title_0" the slash is at 6 and the last
      // underscore at 17, so substring(7, 17) is "item_title"; for
      // "layout-sw600dp/today_content_0" the slash is at 14 and the last underscore at 28, giving
      // "today_content". The folder qualifier is dropped, so both variants of one layout give the
      // same id.
      int layoutId = com.garritia.tdg.R.layout.class.getField(tag.substring(tag.indexOf('/') + 1, tag.lastIndexOf('_'))).getInt(null);
      // A field found by reflection may name a layout that has no entry in the table; it then
      // gives 0, so this method returns non-zero only for layouts getDataBinder can look up. The
      // resource id itself is returned, not the internal index.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // NoSuchFieldException for an unknown name and IllegalAccessException both derive from
      // ReflectiveOperationException and end here as 0, the same answer as an unregistered layout.
      return 0;
    }
  }

  /**
   * Returns a new list on every call, holding five further mappers in a fixed order, each a new
   * instance; the capacity of 5 matches the number of adds, and nothing here caches or removes
   * duplicates.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The first entry is the androidx baseAdapters mapper and the four after it come from
    // com.gardenor.core packages; adding another module's mapper means adding a line here, and the
    // ArrayList grows past its initial capacity if needed.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.gardenor.core.list.DataBinderMapperImpl());
    result.add(new com.gardenor.core.list.ads.DataBinderMapperImpl());
    result.add(new com.gardenor.core.list.pager.DataBinderMapperImpl());
    result.add(new com.gardenor.core.playerwrapper.DataBinderMapperImpl());
    return result;
  }
}
