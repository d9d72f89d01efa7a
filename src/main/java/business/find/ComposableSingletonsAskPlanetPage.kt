/*
 * Holds the composable lambdas for the ask-planet page: a back-arrow navigation icon that pops the
 * current screen, a title-bar action showing a question-document icon with an optional unread red
 * dot, and a centered grey message for an empty list. The action's click and the dot both go
 * through HomePageModel, so the dot reflects the unread state that the click clears.
 */
package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_star_question_document
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.home.HomePageModel
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.redDotColor
import library.widget.titlebar.NavigationIcon
import platform.navigate
import platform.pop
import platform.util.writeInt

/**
 * Back icon whose click calls pop through a function reference.
 */
@Suppress("UNCHECKED_CAST")
internal val askPlanetNavIconLambda: @Composable () -> Unit = {
    NavigationIcon(
        drawableResource = Res.drawable.navigate_back_white,
        onClick = ::pop
    )
}


@Suppress("UNCHECKED_CAST")
internal val askPlanetScaffoldLambda: @Composable RowScope.() -> Unit = {
    Box(
        modifier = Modifier.noIndicationClickable {
            // The click runs three steps in this order: clear the unread state, store 0 under the
            // panel-index key, then push MyAskPlanetQuestionPage, so both state changes are done
            // before the new page is shown.
            HomePageModel.clearAskPlanetUnreadState(0, false)
            writeInt("KV_ASK_PANEL_CHECKED_OPTION_INDEX", 0)
            navigate(MyAskPlanetQuestionPage())
        },
        contentAlignment = Alignment.TopStart
    ) {
        // The 3dp top and end padding makes the Box 23dp square, so the 8dp dot aligned TopEnd
        // sits in that margin and overlaps the icon's top-right corner.
        ResImage(
            res = Res.drawable.ic_star_question_document,
            modifier = Modifier
                .padding(top = 3.dp, end = 3.dp)
                .size(size = 20.dp),
        )
        // The dot is drawn only while isUnreadAskPlanetSendQuestion returns true, and the check is
        // made each time this lambda composes.
        if (HomePageModel.isUnreadAskPlanetSendQuestion()) {
            Box(
                modifier = Modifier
                    .align(alignment = Alignment.TopEnd)
                    .size(size = 8.dp)
                    .background(color = redDotColor, shape = CircleShape)
            )
        }
    }

}


/**
 * Lazy-list item shown when there is nothing to list: full-width 14sp grey text, centered, 24dp
 * below the item above.
 */
@Suppress("UNCHECKED_CAST")
internal val askPlanetEmptyLambda: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "还没有内容哦",
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        color = Color(0xFFABAEAD),
        fontSize = 14.sp,
        textAlign = TextAlign.Center
    )
}
