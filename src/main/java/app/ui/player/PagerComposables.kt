/*
 * Holds two pager slot lambdas. One fills the page with a centered progress indicator, and the
 * other shows an empty-view state built from a load error.
 */
package app.ui.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pager.EasyPagerScope

internal object PagerComposables {

  val pageContentLambda: (@Composable EasyPagerScope.(Modifier) -> Unit) = { pageModifier ->
    Box(modifier = pageModifier.fillMaxSize(), contentAlignment = Alignment.Center) {
      CircularProgressIndicator()
    }
  }

  /**
   * The error is converted with toEmptyViewError before its state is remembered, and
   * onRetryLoading is passed through unchanged as the retry action.
   */
  val errorContentLambda: (@Composable EasyPagerScope.(error: Throwable, retry: () -> Unit, Modifier) -> Unit) =
      { error, onRetryLoading, pageModifier ->
        StoreViewProperty(
            modifier = pageModifier.fillMaxSize(),
            state = rememberEmptyViewStateForError(error.toEmptyViewError(), onRetryLoading),
        )
      }
}
