package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_king_game
import and.composeapp.generated.resources.mood_calendar
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.find.MoodCalendarPage
import business.message.kinggame.KingGamePage
import business.model.bean.Account
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.redDotColor
import org.jetbrains.compose.resources.DrawableResource
import platform.navigate

@Composable
private fun FeatureItem(item: Triple<DrawableResource, Boolean, () -> Unit>) {
    // Triple equality includes the lambda reference, so this wrapper is rebuilt only when the item
    // or its callback instance changes.
    val onClick = remember(item) { { item.third.invoke() } }
    Box(
        modifier = Modifier.fillMaxWidth().noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            res = item.first,
            modifier = Modifier.padding(top = 2.dp, end = 2.dp).fillMaxWidth().aspectRatio(220f / 96f),
            contentScale = ContentScale.Crop
        )
        if (item.second) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(8.dp)
                    .border(1.dp, Color.White, CircleShape)
                    .background(redDotColor, CircleShape)
            )
        }
    }
}

@Composable
private fun buildFeatureItems(account: Account, showDiaryDot: Boolean): List<Triple<DrawableResource, Boolean, () -> Unit>> {
    val moodCalendarItem: Triple<DrawableResource, Boolean, () -> Unit> = Triple(
        Res.drawable.mood_calendar,
        showDiaryDot,
        remember(account) { { navigate(MoodCalendarPage(account.id)) } })
    val kingGameItem: Triple<DrawableResource, Boolean, () -> Unit> = Triple(
        Res.drawable.ic_king_game,
        false,
        remember(account) { { KingGamePage.start(account) } })
    return listOf(
        moodCalendarItem,
        kingGameItem
    )
}
