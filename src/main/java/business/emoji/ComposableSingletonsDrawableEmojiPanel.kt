package business.emoji

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.all_emoji
import and.composeapp.generated.resources.recently_used

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.HeightSpace
import library.extension.color666

import org.jetbrains.compose.resources.stringResource

/**
 * None of these lambdas take parameters, so one shared instance of each serves every composition
 * of the grid.
 */
internal object ComposableSingletonsDrawableEmojiPanel {

    /**
     * Header of the recently used section: label, then an 8dp gap.
     */
    val lambda1: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.recently_used),
            color = color666,
            fontSize = 12.sp,
        )
        HeightSpace(height = 8.dp)
    }

    /**
     * Full-width 30dp empty item that spaces the sections apart.
     */
    val lambda2: @Composable LazyGridItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().height(30.dp),
        )
    }

    /**
     * Header of the all emoji section, with 8dp above and below the label.
     */
    val lambda3: @Composable LazyGridItemScope.() -> Unit = {
        HeightSpace(height = 8.dp)
        Text(
            text = stringResource(Res.string.all_emoji),
            color = color666,
            fontSize = 12.sp,
        )
        HeightSpace(height = 8.dp)
    }

    val lambda4: @Composable LazyGridItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().height(30.dp),
        )
    }
}
