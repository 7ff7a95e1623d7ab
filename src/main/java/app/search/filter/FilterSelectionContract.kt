package app.search.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import com.gardenor.food.model.FilterDetails
import compat.parcelableExtra
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.advanced.filter.FilterInput
import com.gardenor.food.search.advanced.filter.FilterResult
import com.gardenor.food.search.advanced.filter.FilterSelectionActivity

/**
 * Input pair is (current params, the results' details per filter). The result is null when the
 * activity is cancelled or returns no FilterResult.
 */
class FilterSelectionContract : ActivityResultContract<Pair<Map<String, SearchParam>, Map<String, FilterDetails>>, @JvmSuppressWildcards Map<String, SearchParam>?>() {
    companion object {
        private const val EXTRA_INPUT = "input"
        private const val EXTRA_RESULT = "result"
    }

    override fun createIntent(context: Context, input: Pair<Map<String, SearchParam>, Map<String, FilterDetails>>): Intent {
        // Destructuring order matters: the first element is the current selection, the second the
        // results' details. FilterInput takes them in that order.
        val (searchParams, resultDetails) = input
        val bundle = bundleOf(EXTRA_INPUT to FilterInput(searchParams, resultDetails))
        return Intent(context, FilterSelectionActivity::class.java)
            .putExtras(bundle)
            .setData(null)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): @JvmSuppressWildcards Map<String, SearchParam>? {
        // Any result code other than RESULT_OK, or a missing intent, yields null rather than an
        // empty map.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.parcelableExtra(EXTRA_RESULT, FilterResult::class.java)?.params
        } else null
    }
}
