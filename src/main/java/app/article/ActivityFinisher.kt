package app.article

import com.gardenor.food.article.full.ArticleActivity

/**
 * No-arg dismissal callback that closes the host article activity.
 */
internal class ActivityFinisher(private val activity: ArticleActivity) : () -> Unit {
    override fun invoke() {
        // Closes the whole article screen.
        activity.finish()
    }
}
