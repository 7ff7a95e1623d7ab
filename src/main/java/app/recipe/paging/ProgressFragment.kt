/*
 * Inflates the fragment_progress layout and adds no behavior of its own.
 */
package app.recipe.paging

import androidx.fragment.app.Fragment
import com.garritia.tdg.R

class ProgressFragment : Fragment(R.layout.fragment_progress)
