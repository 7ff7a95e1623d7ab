/*
 * Holds two ready-made composable lambdas that can be passed wherever a parameter of type
 * @Composable () -> Unit is expected: a title-styled label showing the account string and a 30dp
 * settings icon.
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garritia.tdg.R
import app.food.LocalFoodTypography

object CommentCardSlots {

    /**
     * offset moves where the text is drawn without changing its measured size, so after filling
     * the slot the right-hand 30dp lies past the slot's bounds.
     */
    val myAccountLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.my_account),
            modifier = Modifier
                .fillMaxSize(1f)
                .offset(x = 30.dp),
            overflow = TextOverflow.Ellipsis,
            style = LocalFoodTypography.current.title,
        )
    }

    /**
     * With a null contentDescription, accessibility services treat the icon as decorative.
     */
    val settingsIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_settings),
            contentDescription = null,
            modifier = Modifier.size(30.dp),
        )
    }
}
