package business.community.thumbup

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.friends_in_parentheses
import and.composeapp.generated.resources.others_like_you
import and.composeapp.generated.resources.you_like_others
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.community.GenderAndAge
import business.community.PersonMainPage
import business.community.model.ThumbupBean
import library.extension.HeightSpace
import library.extension.LogCompositions
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.polymer.PolymerModel
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.log

/**
 * Sets model.paddingTop from the scroll state so it tracks the tapped row's position in the list.
 */
private fun calculateThumbupPosition(
    bean: ThumbupBean,
    model: PersonThumbupViewModel,
    polymerModel: PolymerModel,
    density: Float,
) {
    val firstIndex = polymerModel.polymerState.firstVisibleItemIndex
    val firstOffset = polymerModel.polymerState.firstVisibleItemScrollOffset
    val items = polymerModel.polymerItems
    val ignoreHeadItem = items?.filter { it is ThumbupBean }
    // Matches on id rather than instance, so a rebuilt bean with the same id is still found.
    val thumbupBean = ignoreHeadItem?.find { (bean as? ThumbupBean)?.id == (it as? ThumbupBean)?.id }
    // The index is taken in the full item list, head items included, so it matches
    // firstVisibleItemIndex; it is -1 when no bean matches.
    val curIndex = thumbupBean?.let { polymerModel.polymerItems.toList().indexOf(it) } ?: -1
    // Each row is 76dp high; progress is the scrolled fraction of the first visible row
    val progress = firstOffset / (76.dp.value * density)
    if (curIndex == firstIndex) {
        if (progress < 0.5f) {
            // While less than half of the row has scrolled away, padding shrinks from 38dp toward
            // 0. Example: progress 0.2 gives 0.3 * 76 = 22.8dp.
            model.paddingTop = ((0.5f - progress) * 76f).dp
        } else {
            model.paddingTop = 0.dp
        }
    } else {
        val indexOffset = curIndex - firstIndex
        // Rows below the first visible one: the rest of the first row (1 - progress), half a row,
        // then one full row per row in between. Example: firstIndex=2, curIndex=4, progress=0.25
        // gives 1 - 0.25 + 0.5 + 1 = 2.25 rows, so paddingTop is 171dp.
        val offsetCount = 1 - progress + 0.5f + (if (indexOffset > 1) indexOffset - 1 else 0)
        model.paddingTop = (offsetCount * 76f).dp
    }
    log("PersonThumbupPage::firstIndex=$firstIndex,firstOffset=$firstOffset,curIndex=$curIndex")
}

@Composable
private fun RowScope.ThumbupItemInfo(
    bean: ThumbupBean,
    index: Int,
) {
    LogCompositions("ThumbupItemInfo")
    val other = bean.other
    AccountAvatar(
        other, 46.dp, modifier = Modifier.padding(10.dp).noIndicationClickable {
            // An empty id leaves the avatar tap without effect.
            if (bean.otherId.isNotEmpty()) {
                navigate(PersonMainPage(bean.otherId))
            }
        }
    )
    Column(
        modifier = Modifier.weight(1f).fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        UserInfoRow(bean)
        HeightSpace(3.dp)
        GenderAndAge(bean.other?.gender == 1, bean.other?.age)
        HeightSpace(3.dp)
        InteractionText(bean, index)
    }
}

@Composable
private fun UserInfoRow(
    bean: ThumbupBean,
) {
    Row(verticalAlignment = Alignment.Top) {
        val name = bean.other?.showName ?: ""
        Text(text = name, color = color333, fontSize = 16.sp)
        if (bean.isFriend) {
            Text(
                text = stringResource(Res.string.friends_in_parentheses),
                color = color999,
                fontSize = 12.sp,
            )
        }
    }
}

@Composable
private fun InteractionText(bean: ThumbupBean, index: Int) {
    // The first item reads as others liking you; every later item reads as you liking others.
    val text = if (index == 0) {
        stringResource(Res.string.others_like_you, bean.thumbupCount)
    } else {
        stringResource(Res.string.you_like_others, bean.thumbupCount)
    }
    Text(
        text = text,
        color = color999,
        fontSize = 12.sp,
    )
}
