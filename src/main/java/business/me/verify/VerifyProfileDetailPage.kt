/*
 * Shows one account's profile in a scrolling page with a fading header and an optional full-screen
 * tag overlay. Model fetches the profile on the IO dispatcher after a 300 ms delay and publishes
 * it as Compose state on Main, and the content renders from it. The avatar cover reports its
 * height, which combines with the scroll position into a 0..1 fraction driving the header
 * background alpha, the icon and title colour blend and the status bar setting. Tapping the tag
 * entry sets showTag, which draws the overlay listing targets then tags. Tapping the backdrop or
 * the close icon clears it.
 */
package business.me.verify

import androidx.compose.runtime.Composable
import platform.widget.NetImage
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.foundation.layout.aspectRatio
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.me.model.ProfileModel
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_close_white
import and.composeapp.generated.resources.me_verifyprofiledetail_other_tag
import and.composeapp.generated.resources.me_verifyprofiledetail_title
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Tag
import kotlin.math.min
import library.extension.OnLaunch
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.setStatusAndNavigationBar

/**
 * Route screen for one account, identified by accountId.
 */
class VerifyProfileDetailPage(val accountId: String) : RouteScreen() {

    companion object {
        const val ROUTE = "verifyProfileDetailPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        // The factory runs only when the ViewModel store has no Model yet, so the fetch in init
        // starts once per store rather than on every recomposition.
        val model: Model = viewModel { Model(accountId) }
        VerifyProfileDetailPageContent(model)
    }

    class Model(val accountId: String) : ViewModel() {

        /**
         * Stays null until a fetch returns data; being snapshot state, setting it recomposes every
         * reader.
         */
        var profileModel by mutableStateOf<ProfileModel?>(null)

        init {
            // The coroutine belongs to viewModelScope, so clearing the ViewModel cancels a pending
            // fetch; a null response or null data leaves profileModel null, and nothing retries.
            viewModelScope.launch(Dispatchers.IO) {
                delay(300)
                UserApi.getProfile(accountId)?.data?.let { data ->
                    withContext(Dispatchers.Main) { profileModel = data }
                }
            }
        }
    }
}

@Composable
fun VerifyProfileDetailPageContent(model: VerifyProfileDetailPage.Model) {
    // Saveable, so an open overlay stays open across configuration changes.
    val showTag = rememberSaveable { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    // Holds 0 until the avatar box is measured, and while it is 0 the scroll fraction is pinned to
    // 0.
    val detailHeight = rememberSaveable { mutableStateOf(0) }
    // Reading scrollState.value here recomposes the page on each scroll step, keeping every
    // fraction-driven colour current.
    val scrollOffset = calculateScrollFraction(detailHeight.value, scrollState)
    HandleStatusBarEffects(scrollOffset)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The height callback feeds detailHeight; the trailing lambda opens the tag overlay.
            VerifyProfileDetail(model.viewModelScope, model.profileModel, { detailHeight.value = it }) {
                showTag.value = true
            }
        }

        // Declared after the scrolling Column, so it is drawn over it. Its alpha follows the
        // fraction: transparent at the top, fully white once scrolled by the whole cover height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White.copy(alpha = scrollOffset))
                .statusBarsPadding()
        ) {
            NavigationIcon(scrollOffset)
            DetailTitle(scrollOffset)
        }
    }

    // Any tap that reaches this dimmed column's own clickable closes the overlay.
    if (showTag.value) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xE6080808))
                .statusBarsPadding()
                .padding(start = 20.dp, end = 20.dp, top = 10.dp)
                .noIndicationClickable(
                    onClick = { showTag.value = false }
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The close icon performs the same dismissal as tapping the backdrop.
            TagHeader(onClick = { showTag.value = false })
            TagColumn(model)
        }
    }
}

// Share of the detail height that has been scrolled, capped at 1
@Composable
private fun calculateScrollFraction(height: Int, scrollState: ScrollState): Float {
    // Multiplying by 1f forces float division; Int/Int would stay 0 until fully scrolled. Example:
    // height 1080 and scroll 540 give 0.5, while scroll 2000 gives 1.85, capped to 1. The height-0
    // branch avoids dividing before measurement.
    return if (height == 0) 0f else min(1.0f, 1f * scrollState.value / height)
}

@Composable
private fun HandleStatusBarEffects(fraction: Float) {
    // Keyed on Unit, so it passes true once on entering composition and false when the page leaves
    // it.
    DisposableEffect(Unit) {
        setStatusAndNavigationBar(true)
        onDispose {
            setStatusAndNavigationBar(false)
        }
    }
    // The key is a Boolean, so it changes only when the fraction reaches or leaves 1, not at every
    // scroll position. At full scroll false is passed, otherwise true.
    OnLaunch(key = fraction == 1.0f) {
        setStatusAndNavigationBar(fraction != 1.0f)
    }
}

@Composable
private fun BoxScope.NavigationIcon(fraction: Float) {
    // The tint blends by fraction: 0 gives white over the avatar, 1 gives darkTextColor over the
    // opaque header, and 0.5 lies halfway between.
    ResImage(
        res = Res.drawable.navigate_back,
        modifier = Modifier
            .padding(10.dp)
            .size(24.dp)
            .align(Alignment.CenterStart)
            .noIndicationClickable(onClick = ::pop),
        colorFilter = ColorFilter.tint(lerp(Color.White, darkTextColor, fraction))
    )
}

@Composable
private fun BoxScope.DetailTitle(fraction: Float) {
    // Uses the same white-to-dark blend as the back icon, so both change together.
    Text(
        text = stringResource(Res.string.me_verifyprofiledetail_title),
        modifier = Modifier.align(Alignment.Center),
        fontSize = 16.sp,
        color = lerp(Color.White, darkTextColor, fraction),
        fontWeight = FontWeight.SemiBold
    )
}

@Composable
private fun TagHeader(onClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        ResImage(
            res = Res.drawable.ic_close_white,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 15.dp)
                .size(24.dp)
                .noIndicationClickable(onClick = onClick),
        )
    }
}

@Composable
private fun TagColumn(model: VerifyProfileDetailPage.Model) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TagColumnTitle()
        FlowRow(
            modifier = Modifier
                .padding(top = 9.dp)
                .consumeClick(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Rebuilt on each recomposition with targets before tags. A null profile or null lists
            // add nothing, so the row is empty until data arrives.
            val tagList = arrayListOf<Tag>()
            tagList.addAll(model.profileModel?.targets ?: emptyList())
            tagList.addAll(model.profileModel?.tags ?: emptyList())
            for (item in tagList) {
                TagItem(item)
            }
        }
    }
}

@Composable
private fun TagColumnTitle() {
    Text(
        text = stringResource(Res.string.me_verifyprofiledetail_other_tag),
        modifier = Modifier
            .statusBarsPadding()
            .padding(bottom = 13.dp)
            .consumeClick(),
        fontSize = 19.sp,
        fontWeight = FontWeight.Medium,
        color = Color.White
    )
}

@Composable
private fun TagItem(tag: Tag) {
    // Padding comes before background, so the 6 dp vertical gap lies outside the rounded pill; the
    // text's own padding sits inside it.
    Box(
        modifier = Modifier
            .padding(vertical = 6.dp)
            .background(
                color = Color(0x1AFFFFFF),
                shape = RoundedCornerShape(16.dp)
            )
    ) {
        Text(
            text = tag.content,
            color = Color(0xFFDDDDDD),
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 5.dp)
                .align(Alignment.Center),
            fontSize = 14.sp
        )
    }
}

// The audited account's profile: its avatar as a square cover (its height is reported so the
// header can fade in over it), then name, about-me and the entry that opens the tag overlay.
@Composable
private fun VerifyProfileDetail(
    scope: CoroutineScope,
    profile: ProfileModel?,
    onHeight: (Int) -> Unit,
    onTagClick: () -> Unit,
) {
    // Null until the profile loads. Name then renders empty, about-me is skipped and the avatar
    // gets null.
    val account = profile?.account
    // aspectRatio(1f) makes the cover a full-width square. onSizeChanged reports its pixel height,
    // the denominator of the scroll fraction, again on each size change.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .onSizeChanged { onHeight(it.height) }
    ) {
        NetImage(account?.avatar, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
    Column(modifier = Modifier.padding(horizontal = 15.dp, vertical = 12.dp)) {
        Text(
            text = account?.name.orEmpty(),
            color = darkTextColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold
        )
        // The whole about-me text, with its top padding, is omitted when the value is null or
        // empty.
        if (!account?.aboutMe.isNullOrEmpty()) {
            Text(
                text = account?.aboutMe.orEmpty(),
                modifier = Modifier.padding(top = 8.dp),
                color = darkTextColor,
                fontSize = 14.sp
            )
        }
        // Shows the same label as the overlay title; tapping it runs onTagClick, which opens the
        // overlay.
        Text(
            text = stringResource(Res.string.me_verifyprofiledetail_other_tag),
            modifier = Modifier
                .padding(top = 12.dp)
                .noIndicationClickable(onClick = onTagClick),
            color = darkTextColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
