/*
 * Hosts the settings list and turns the view model's one-shot event streams into screen actions:
 * mail composers, Play Store pages, other activities, link opening and the privacy options form.
 * The view model is shared at activity scope, and each collector runs in the view lifecycle scope,
 * so it stops when the view is destroyed. The adapter maps each SettingsItem subtype to a layout
 * and a bound object, and the config adds SettingsItemDecoration for spacing. Dependencies are
 * injected in onAttach, before any view callback can use them.
 */
package com.gardenor.food.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerFragment
import app.binding.FragmentSettingsBinding
import app.bootstrap.ActivityComponent
import androidx.core.os.bundleOf
import app.debug.playStoreUri
import app.debug.playStoreWebUri
import app.list2.BaseListAdapter
import app.list2.BindingViewHolder
import app.splash.UserConsentManager
import app.tracking.PageTracker
import com.batch.android.Batch
import com.garritia.tdg.R
import com.gardenor.food.premium.PremiumActivity
import com.gardenor.food.settings.account.AccountSettingsActivity
import com.gardenor.food.settings.licenses.OpenSourceLibActivity
import com.gardenor.food.settings.webview.SettingsWebViewActivity
import com.gardenor.food.base.createIntent
import com.gardenor.util.application.getPackageInfo
import com.gardenor.util.databinding.FragmentViewBindingProperty
import dagger.hilt.EntryPoints
import kotlinx.coroutines.launch

class SettingsFragment : BaseRecyclerFragment<SettingsItem, SettingsViewModel>() {

    /**
     * Set by injection in onAttach; as a lateinit property it throws if read before then.
     */
    lateinit var userConsentManager: UserConsentManager

    private val binding by FragmentViewBindingProperty(FragmentSettingsBinding::class.java)

    override val recyclerView: RecyclerView
        get() = binding.list

    /**
     * activityViewModels returns the instance owned by the host activity, so every fragment of
     * that activity sees the same streams.
     */
    override val viewModel: SettingsViewModel by activityViewModels()

    // The host screen's graph sets the injected fields.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach, so the activity is attached and requireActivity does not
        // throw.
        EntryPoints.get(requireActivity(), ActivityComponent::class.java).injectSettingsFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each stream gets its own child coroutine, so a collector that never completes does not
        // block the others; all are cancelled together with the view lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.contactAppEvents.collect {
                    val to = getString(R.string.technical_contact)
                    val subject = getString(R.string.settings_technical_mail_subject)
                    // The body fills the placeholders of settings_technical_mail_content in this
                    // order: platform, device model, API level, version name with version code in
                    // parentheses, and the Batch installation ID.
                    val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
                        .putExtra(Intent.EXTRA_SUBJECT, subject)
                        .putExtra(
                            Intent.EXTRA_TEXT,
                            getString(
                                R.string.settings_technical_mail_content,
                                "Android",
                                Build.MODEL,
                                Build.VERSION.SDK_INT.toString(),
                                "${requireContext().getPackageInfo().versionName} (${requireContext().getPackageInfo().versionCode})",
                                Batch.User.getInstallationID()
                            )
                        )
                    // The ACTION_SENDTO selector with a mailto URI limits the chooser to mail
                    // apps, while the ACTION_SEND intent still carries the address, subject and
                    // body extras.
                    intent.setSelector(Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:")))
                    startActivity(Intent.createChooser(intent, getString(R.string.menu_plus_technical)))
                }
            }

            launch {
                // Opens the Play Store subscription management address in whatever app handles
                // that web link.
                viewModel.customTabEvents.collect {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions"),
                    )
                    startActivity(intent)
                }
            }

            launch {
                viewModel.contactEditoEvents.collect {
                    val intent = Intent(Intent.ACTION_SEND).putExtra(
                        Intent.EXTRA_EMAIL, arrayOf(getString(R.string.editorial_contact))
                    )
                    // Same mail-only selector as the technical contact; this message carries only
                    // the recipient.
                    intent.setSelector(Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:")))
                    startActivity(Intent.createChooser(intent, getString(R.string.menu_plus_editorial)))
                }
            }

            launch {
                viewModel.premiumOfferEvents.collect {
                    // Starts PremiumActivity with an empty Bundle as its arguments.
                    startActivity(requireContext().createIntent(PremiumActivity::class, Bundle()), null)
                }
            }

            launch {
                viewModel.rateAppEvents.collect {
                    val packageName = requireContext().packageName
                    // Tries the Play Store app URI first; if no activity can handle it, the
                    // ActivityNotFoundException branch opens the web URI instead. For a package
                    // com.example.app both URIs get the query parameter id=com.example.app.
                    try {
                        val uri = playStoreUri.buildUpon()
                            .appendQueryParameter("id", packageName)
                            .build()
                        requireContext().startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (ex: ActivityNotFoundException) {
                        val uri = playStoreWebUri.buildUpon()
                            .appendQueryParameter("id", packageName)
                            .build()
                        requireContext().startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                }
            }

            launch {
                // Each result is destructured into the row text, its route and the opener used for
                // external links.
                viewModel.settingResults.collect { (text, route, linkOpener) ->
                    // Falls back to the in-app web view when no external app can open the link
                    val done = route.external()
                        ?.let {
                            try {
                                linkOpener.open(requireContext(), it)
                                true
                            } catch (ex: ActivityNotFoundException) {
                                false
                            }
                        }
                        ?: false

                    // done is true only when the route has an external target and opening it did
                    // not throw; with no external target, or none that an app can open, the row
                    // opens in SettingsWebViewActivity instead.
                    if (!done) {
                        // The row text travels as the title extra and route.internal() as the uri
                        // extra; setData(null) leaves the intent without a data URI.
                        startActivity(
                            Intent(requireContext(), SettingsWebViewActivity::class.java).putExtras(
                                bundleOf(
                                    "title" to text, "uri" to route.internal()
                                )
                            ).setData(null)
                        )
                    }
                }
            }

            launch {
                viewModel.subscriptionEvents.collect {
                    // The cast requires the host activity to be an AppCompatActivity; any other
                    // host throws ClassCastException here.
                    userConsentManager.showPrivacyOptions(this@SettingsFragment.requireActivity() as AppCompatActivity)
                }
            }

            launch {
                viewModel.shareIntents.collect {
                    // The view model builds the complete share intent, and it is started
                    // unchanged.
                    startActivity(it)
                }
            }

            launch {
                viewModel.loginEvents.collect {
                    startActivity(requireContext().createIntent(AccountSettingsActivity::class, Bundle()), null)
                }
            }

            launch {
                viewModel.feedbackEvents.collect {
                    startActivity(requireContext().createIntent(OpenSourceLibActivity::class, Bundle()), null)
                }
            }

            launch {
                viewModel.dialogEvents.collect {
                    // activity is null once the fragment is detached, and then nothing happens.
                    activity?.finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from any activity started above logs another page
        // show.
        PageTracker.pageShow(viewModel.context, "app_share", "")
    }

    override fun createAdapter(): BaseListAdapter<SettingsItem, SettingsViewModel> {
        return object : BaseListAdapter<SettingsItem, SettingsViewModel>(this@SettingsFragment) {
            /**
             * View types are resource ids; any type not listed here, the plain entry rows
             * included, uses the item_settings layout.
             */
            override fun getLayoutId(viewType: Int): Int = when (viewType) {
                R.id.settings_footer_view_type -> R.layout.item_settings_footer
                R.id.settings_header_view_type -> R.layout.item_settings_header
                R.id.settings_premium_view_type -> R.layout.item_settings_premium
                R.id.settings_premium_unsubscribe_view_type -> R.layout.item_settings_premium_unsubscribe
                else -> R.layout.item_settings

            }

            /**
             * Returns the object bound into the row: Premium rows reuse the entry view model with
             * Setting.PREMIUM, the footer gets the screen view model itself, and Spacer rows bind
             * nothing.
             */
            override fun getItemData(data: SettingsItem): Any? = when (data) {
                is SettingsItem.Header -> SettingsHeaderItem(data)
                is SettingsItem.Entry -> SettingsItemViewModel(data, viewModel)
                is SettingsItem.Premium -> SettingsItemViewModel(SettingsItem.Entry(Setting.PREMIUM), viewModel)
                is SettingsItem.Footer -> viewModel
                is SettingsItem.Spacer -> null
            }

            override fun bindHolder(holder: BindingViewHolder, position: Int) {
                // Footer rows go through the base binding too, receiving the view model as data.
                if (holder.itemViewType == R.id.settings_footer_view_type) {
                    super.bindHolder(holder, position)
                } else {
                    super.bindHolder(holder, position)
                }
            }
        }
    }

    /**
     * Called by the base fragment; requireContext needs the fragment attached at that point.
     */
    override fun createConfig() = SettingsConfig(this, requireContext())
}
