/*
 * Binds the sign-up confirmation screen to its view model. The three checkboxes write their
 * MutableStateFlows, the two links emit URIs on uriEvents, and submit calls register. canSubmit
 * and isLoading are registered as observed fields 0 and 1, matching the 2 passed to the base. A
 * change in either one reaches onFieldChange, which marks dirty and rebinds. executeBindings then
 * resets every listener and view state from the current values, and dirty is the one flag for
 * every trigger.
 */
package app.binding

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import app.coroutines.emitInScope
import auth.register.privacy.register
import com.garritia.tdg.R
import com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Data binding of fragment_provider_privacy_confirmation: the minimal age, terms and newsletter
 * boxes write the view model's states, the links open the terms and the privacy policy, and the
 * sign-up button (enabled once the required boxes are checked) creates the account.
 */
class FragmentProviderPrivacyConfirmationBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 2) {
    val minimalAge: CheckBox = ViewCompat.requireViewById(root, R.id.minimal_age)
    val terms: CheckBox = ViewCompat.requireViewById(root, R.id.terms)
    val newsletter: CheckBox = ViewCompat.requireViewById(root, R.id.newsletter)
    val termsLink: View = ViewCompat.requireViewById(root, R.id.terms_link)
    val cpuLink: View = ViewCompat.requireViewById(root, R.id.cpu_link)
    val submit: View = ViewCompat.requireViewById(root, R.id.submit)
    val loading: View = ViewCompat.requireViewById(root, R.id.loading)

    private var dirty = true

    var viewModel: ProviderPrivacyViewModel? = null
        set(value) {
            field = value
            dirty = true
            requestRebind()
        }

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    /**
     * Either registered flow leads here, and the whole screen is rebound, not only the view that
     * depends on it.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        requestRebind()
        return true
    }

    override fun executeBindings() {
        dirty = false
        // Nothing is bound until a view model is set; the setter marks dirty and requests the
        // rebind.
        val viewModel = viewModel ?: return
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel.canSubmit)
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModel.isLoading)
        bindCheck(minimalAge, viewModel.minimalAgeState)
        bindCheck(terms, viewModel.termsState)
        bindCheck(newsletter, viewModel.newsletterState)
        termsLink.setOnClickListener { viewModel.uriEvents.emitInScope(viewModel, viewModel.termsUri) }
        cpuLink.setOnClickListener { viewModel.uriEvents.emitInScope(viewModel, viewModel.cpuUri) }
        val isLoading = viewModel.isLoading.value
        loading.visibility = if (isLoading) View.VISIBLE else View.GONE
        // Example: with canSubmit true and isLoading true, the button is disabled and the spinner
        // shows; when isLoading turns false, field 1 fires and the rebind enables the button.
        submit.isEnabled = viewModel.canSubmit.value && !isLoading
        submit.setOnClickListener { viewModel.register() }
    }

    private fun bindCheck(box: CompoundButton, state: MutableStateFlow<Boolean>) {
        // The old listener is removed before isChecked is set, so writing the state's value into
        // the box does not echo back into the state; a new listener for this state is then
        // attached.
        box.setOnCheckedChangeListener(null)
        box.isChecked = state.value
        box.setOnCheckedChangeListener { _, checked -> state.value = checked }
    }

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentProviderPrivacyConfirmationBinding(null, view)
    }
}
