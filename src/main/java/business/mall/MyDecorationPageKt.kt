package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_decoration_title
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.widget.DecorationThemePageContent
import business.community.widget.DecorationThemePageModel
import kotlinx.coroutines.CoroutineScope
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.popWithResult

private fun myDecorationPageContentBack() {
    // Pops with true under this key, so a caller waiting on the result must use the same string.
    popWithResult("myDecorationPage", true)
}
/** 横向 Pager 单页内容 */
@Composable
private fun PagerScope.myDecorationPagerPage(
    index: Int,
    // Passed through to the avatar page; not the pager page index
    avatarIndex: Int,
    scope: CoroutineScope,
    avatarState: MutableState<String>,
    avatarSmallState: MutableState<String>,
    frameState: MutableState<String>,
    frameSubState: MutableState<String>,
    themeModel: DecorationThemePageModel,
    feedModel: DecorationFeedPageViewModel,
    ringState: MutableState<String>,
    chatBubbleModel: DecorationChatBubblePageViewModel,
    chatBubbleActiveModel: DecorationChatBubblePageViewModel,
    effectDressModel: DecorationEffectDressPageViewModel,
    effectActiveModel: DecorationEffectDressPageViewModel,
    effectProfileModel: DecorationEffectDressPageViewModel,
    homepageBgModel: DecorationHomepageBgPageViewModel,
    feedBgModel: DecorationFeedBgPageViewModel,
) {
    // Page order is fixed: each index maps to one tab. Pages 5–6 and 7–9 reuse the same pager with
    // separate models, so each tab keeps its own data. Any index outside 0–11 draws nothing.
    when (index) {
        // Both avatar URLs are written together, so the full-size and small avatars always come
        // from the same pick.
        0 -> AvatarPageView(avatarIndex, avatarState.value, scope) { avatar, avatarSmall ->
            avatarState.value = avatar
            avatarSmallState.value = avatarSmall
        }
        // The frame page gets the current avatar, so an avatar picked on page 0 shows up in the
        // frame preview.
        1 -> FramePageView(frameState.value, scope, avatarState.value) { frame, frameSmall ->
            frameState.value = frame
            frameSubState.value = frameSmall
        }
        2 -> DecorationThemePageContent(model = themeModel)
        3 -> DecorationFeedPager(model = feedModel)
        4 -> RingPagerView(ringState.value, scope) { ringState.value = it }
        5 -> DecorationChatBubblePager(model = chatBubbleModel)
        6 -> DecorationChatBubblePager(model = chatBubbleActiveModel)
        7 -> DecorationEffectDressPager(model = effectDressModel)
        8 -> DecorationEffectDressPager(model = effectActiveModel)
        9 -> DecorationEffectDressPager(model = effectProfileModel)
        10 -> DecorationHomepageBgPager(model = homepageBgModel)
        11 -> DecorationFeedBgPager(model = feedBgModel)
        else -> Unit
    }
}
@Composable
internal fun PageHeader(onBackClick: () -> Unit) {
    // The status bar padding comes before the height, so the 44dp bar sits below the status bar.
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .height(44.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The click handler comes after the padding and size, so only the 20dp icon is tappable.
        ResImage(
            res = Res.drawable.navigate_back,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(12.dp)
                .size(20.dp)
                .noIndicationClickable(onClick = onBackClick)
        )
        Text(
            text = stringResource(Res.string.mall_decoration_title),
            modifier = Modifier
                .align(Alignment.Center),
            color = darkTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
