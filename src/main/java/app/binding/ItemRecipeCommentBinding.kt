/*
 * Binds a CommentItem into its six required views, taking author and avatar from the item and
 * date, rating and text from its comment. The report listener is set once and acts on whichever
 * item is bound when tapped.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.recipe.items.CommentItem
import com.garritia.tdg.R
import com.gardenor.food.design.DesignImageView
import com.gardenor.food.article.full.asDate
import com.gardenor.food.design.RatingBar

/** Data binding of item_recipe_comment: a member's comment with its avatar, name, date and rating; the report link reports it. */
class ItemRecipeCommentBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<CommentItem>(bindingComponent, root, CommentItem::class.java) {
    val avatar: DesignImageView = root.requireViewById<DesignImageView>(R.id.avatar)
    val author: TextView = root.requireViewById<TextView>(R.id.author)
    val date: TextView = root.requireViewById<TextView>(R.id.date)
    val ratingBar: RatingBar = root.requireViewById<RatingBar>(R.id.rating_bar)
    val text: TextView = root.requireViewById<TextView>(R.id.text)
    val report: TextView = root.requireViewById<TextView>(R.id.report)

    init {
        report.setOnClickListener { viewModel?.onReport() }
    }

    override fun bind(item: CommentItem?) {
        avatar.setImage(item?.avatar)
        author.text = item?.author
        // asDate formats the date; a missing date leaves the view empty.
        date.text = item?.comment?.date?.asDate()
        val rating = item?.comment?.rating
        // A comment without a rating hides the bar and resets it to 0.0, so a recycled row never
        // keeps the previous comment's stars.
        ratingBar.visibility = if (rating == null) View.GONE else View.VISIBLE
        ratingBar.rating = rating?.toDouble() ?: 0.0
        text.text = item?.comment?.text
    }
}
