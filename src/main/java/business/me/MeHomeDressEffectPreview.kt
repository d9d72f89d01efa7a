/*
 * Builds a mock of the Me homepage at a fixed 375dp design width and shows a bitmap snapshot of
 * it, clipped to rounded corners. The mock merges the preview state with the signed-in account's
 * profile from AccountManager. The content is recorded into a graphics layer rather than shown
 * directly. A first effect bumps a tick counter on a fixed schedule, and a second effect keyed on
 * that tick reads the layer into the displayed bitmap, so later snapshots pick up images that
 * loaded late. When the preview's background, avatar or frame is blank, the account's own value is
 * used instead.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_inmacity_rank
import and.composeapp.generated.resources.ic_my_relation
import and.composeapp.generated.resources.ic_my_vip
import and.composeapp.generated.resources.me_background
import and.composeapp.generated.resources.me_bg_mask
import and.composeapp.generated.resources.me_page_coins_market
import and.composeapp.generated.resources.me_page_handbook
import and.composeapp.generated.resources.me_page_ip_loc
import and.composeapp.generated.resources.me_page_my_coins
import and.composeapp.generated.resources.me_page_my_family
import and.composeapp.generated.resources.me_page_my_ranks
import and.composeapp.generated.resources.me_page_my_task
import and.composeapp.generated.resources.me_page_my_test
import and.composeapp.generated.resources.me_page_vip
import and.composeapp.generated.resources.me_party_center
import and.composeapp.generated.resources.me_tab_codex
import and.composeapp.generated.resources.me_tab_coin
import and.composeapp.generated.resources.me_tab_family
import and.composeapp.generated.resources.me_tab_task
import and.composeapp.generated.resources.me_tab_test
import and.composeapp.generated.resources.my_decoration
import and.composeapp.generated.resources.party_center
import and.composeapp.generated.resources.person_home_num

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.common.OfficialAccount
import business.common.VipIcon
import business.community.GenderAndAgeZodiacSign
import business.community.widget.getSimpleCount
import business.me.status.OfficialNameMark
import business.me.status.ProfileStatusChip
import business.me.status.resolveProfileStatus
import business.meet.shimmer

import business.model.bean.Account
import com.valentinilk.shimmer.shimmer

import kotlinx.coroutines.delay

import library.extension.ColorA
import library.extension.orFalse
import library.extension.orZero
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.theme.LocalTheme

import org.jetbrains.compose.resources.stringResource

import platform.widget.AvatarWithFrame
import platform.widget.HeadNetImage
import platform.widget.NetImage

/**
 * Content is laid out at this width whatever the parent's size, so every snapshot has the design's
 * proportions and is then scaled to fit.
 */
private val MeDressPreviewDesignWidth = 375.dp
/**
 * Shared by the clip on the recorded content and the clip on the snapshot box, so both have the
 * same corner rounding.
 */
private val MeDressPreviewCornerRadius = 10.dp

/** Renders the Me homepage with the given preview assets and shows a captured snapshot of it. */
@Composable
fun MeHomeDressEffectPreview(
    previewState: MeDressEffectPreviewState,
    modifier: Modifier = Modifier
) {
    // Receives the content's draw commands each time the recording node draws; toImageBitmap later
    // reads what was last recorded.
    val captureLayer = rememberGraphicsLayer()
    // Keyed on previewState, so a new state gets fresh holders; null means no snapshot yet, and
    // then the snapshot box stays empty.
    val previewBitmap = remember(previewState) { mutableStateOf<ImageBitmap?>(null) }
    // Counts the captures requested for the current state: 0 means none, and it climbs to 4 as the
    // schedule runs.
    val captureTick = remember(previewState) { mutableIntStateOf(0) }

    // Re-captures the content a few times while images are still loading.
    LaunchedEffect(previewState) {
        // Clears the previous state's snapshot so it is not shown while the new content is
        // captured.
        previewBitmap.value = null
        captureTick.intValue = 0
        // Delays run one after another, so ticks fire about 80, 400, 1200 and 2600 ms after the
        // effect starts (80, 80+320, 400+800, 1200+1400).
        listOf(80L, 320L, 800L, 1400L).forEach { delayTime ->
            delay(delayTime)
            captureTick.intValue += 1
        }
    }

    // Keyed on the tick value, so each increment cancels any pending capture and starts a new one.
    LaunchedEffect(captureTick.intValue) {
        // Skips the initial value and the reset to zero, which request no capture.
        if (captureTick.intValue <= 0) return@LaunchedEffect
        // Leaves roughly one frame for the content to be drawn into the layer before it is read.
        delay(16L)
        // A failure from toImageBitmap is dropped, and the earlier bitmap, or null, stays in
        // place.
        runCatching {
            captureLayer.toImageBitmap()
        }.onSuccess {
            previewBitmap.value = it
        }
    }

    Box(modifier = modifier.fillMaxSize()) {
        // requiredWidth forces 375dp even in a narrower or wider parent, and the unbounded
        // wrapContentHeight lets the page grow taller than the parent, so the whole page ends up
        // in the layer.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .requiredWidth(MeDressPreviewDesignWidth)
                .wrapContentHeight(unbounded = true)
                .clip(RoundedCornerShape(MeDressPreviewCornerRadius))
                .drawWithContent {
                    // Each draw pass replaces the layer's recording; drawContent inside record
                    // sends the content into the layer instead of straight onto the canvas.
                    captureLayer.record {
                        this@drawWithContent.drawContent()
                    }
                }
        ) {
            MeDressPreviewCaptureContent(previewState = previewState)
        }

        // Reading the state here makes this box recompose whenever a new snapshot is stored.
        val bitmap = previewBitmap.value
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(MeDressPreviewCornerRadius)),
            contentAlignment = Alignment.TopCenter
        ) {
            if (bitmap != null) {
                // Fit keeps the aspect ratio; for example, a 375dp-wide snapshot in a 300dp-wide
                // box is scaled by 0.8 and pinned to the top.
                Image(
                    bitmap = bitmap,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.Fit
                )
            }
        }

    }
}

@Composable
private fun MeDressPreviewCaptureContent(
    previewState: MeDressEffectPreviewState
) {
    // The info layout sets this box's size; the background uses matchParentSize so it fills that
    // size without driving it.
    Box(
        modifier = Modifier
            .requiredWidth(MeDressPreviewDesignWidth)
            .wrapContentHeight()
    ) {
        MeDressPreviewBackground(
            homepageBgUrl = previewState.homepageBgUrl,
            modifier = Modifier.matchParentSize()
        )
        MeDressPreviewInfoLayout(previewState = previewState)
    }
}

@Composable
private fun MeDressPreviewBackground(
    homepageBgUrl: String,
    modifier: Modifier = Modifier
) {
    val profile = AccountManager.profile
    // A non-blank preview background wins; otherwise the account's homepage background is used,
    // and if that is null or empty the bundled default image is drawn.
    val bgImageUrl = homepageBgUrl.ifBlank { profile.homepageBg?.meBgImg.orEmpty() }
    Box(modifier = modifier) {
        when {
            bgImageUrl.isNotEmpty() -> {
                NetImage(
                    url = bgImageUrl,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

            else -> {
                ResImage(
                    res = Res.drawable.me_background,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
        // The mask is drawn over either background, anchored to the bottom edge and stretched to
        // full width.
        ResImage(
            res = Res.drawable.me_bg_mask,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }
}

@Composable
private fun MeDressPreviewInfoLayout(
    previewState: MeDressEffectPreviewState
) {
    // Everything except the avatar, frame and background comes from the current account, so the
    // preview shows the user's real data.
    val profile = AccountManager.profile
    val account = AccountManager.account
    val vipCard = profile.vipCard
    // A missing vipCard counts as not VIP.
    val isVip = vipCard?.validVip().orFalse()
    val isMale = profile.account?.gender == Account.GENDER_MALE
    val currentTheme = LocalTheme.current
    // Used only to decide whether a VIP name gets a drop shadow, which happens only outside the
    // default theme.
    val isDefaultTheme = currentTheme.id == "default"
    // Recomputed only when the account object changes.
    val profileStatus = remember(account) {
        resolveProfileStatus(account)
    }

    // The callback collects each resolved name, and the names are joined with spaces; a missing
    // account or location gives empty text, which hides the location tag.
    val location = profile.account?.location?.let { locationString ->
        val list = mutableListOf<String>()
        transformLocationIdToName(locationString) { name ->
            list.add(name)
        }
        getLocationString(list, divider = " ")
    }
    val locationText = location.orEmpty()

    // Returns the small url when present, otherwise the fallback.
    fun getUrl(url: String?, fallback: String?): String? =
        if (url.isNullOrEmpty()) fallback else url

    val avatarSize = 72.dp
    // A non-blank preview avatar wins; otherwise the small avatar, then the full avatar, then
    // empty.
    val displayAvatarUrl = previewState.avatarUrl.ifBlank {
        getUrl(account.avatarSmallUrl, account.avatar).orEmpty()
    }
    // Same precedence as the avatar; an empty result means no frame is drawn.
    val displayFrameUrl = previewState.frameUrl.ifBlank {
        getUrl(account.frameSmallUrl, account.frame).orEmpty()
    }
    // With a frame, the name row and tag row shift right by 15% of the avatar size, 72 × 0.15 =
    // 10.8dp, to line up with the framed avatar.
    val frameInset = if (displayFrameUrl.isEmpty()) 0.dp else avatarSize * 0.15f
    val functionIcons = rememberMeDressPreviewFunctionIcons()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp),
            horizontalAlignment = Alignment.End
        ) {
            // Shows the province, or an empty argument when the region or province is missing.
            Text(
                stringResource(Res.string.me_page_ip_loc, profile.region?.province?.toString().orEmpty()),
                modifier = Modifier.padding(bottom = 4.dp),
                color = Color.White,
                fontSize = 11.sp
            )
            Text(
                stringResource(Res.string.person_home_num, account.number.toString()),
                color = Color.White,
                fontSize = 11.sp
            )
        }

        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp)
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Without a frame, a plain circular avatar with a 2dp white border is drawn;
                // otherwise the framed avatar widget takes over.
                if (displayFrameUrl.isEmpty()) {
                    HeadNetImage(
                        model = displayAvatarUrl,
                        modifier = Modifier
                            .size(avatarSize)
                            .border(2.dp, Color.White, CircleShape)
                            .padding(1.dp)
                            .clip(CircleShape)
                    )
                } else {
                    AvatarWithFrame(
                        avatar = displayAvatarUrl,
                        frame = displayFrameUrl,
                        size = avatarSize
                    )
                }

                // A fixed hint text, not a string resource, so it is the same in every locale.
                Text(
                    text = "轻触编辑资料",
                    modifier = Modifier.padding(start = 10.dp),
                    color = Color.White.copy(alpha = 0.85f),
                    fontSize = 13.sp
                )
            }
            Row(
                modifier = Modifier.padding(start = frameInset, top = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // VIP names get the shimmer modifier and a red color; non-VIP names are plain
                // white.
                Text(
                    account.showName.orEmpty(),
                    modifier = Modifier.then(
                        when (isVip) {
                            true -> Modifier.shimmer(shimmer())
                            else -> Modifier
                        }
                    ),
                    style = TextStyle(
                        color = if (isVip) Color(0xFFCB3240) else Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        shadow = when {
                            isVip && !isDefaultTheme -> Shadow(Color.Gray, offset = Offset(2f, 2f), blurRadius = 6f)
                            else -> null
                        }
                    )
                )
                VipIcon(
                    vipCard = profile.vipCard,
                    modifier = Modifier.height(20.dp)
                )
                OfficialNameMark(account = account, size = 16.dp)
                // Official accounts get no status chip; the chip is non-editable with an empty
                // click handler, so it does nothing in the preview.
                if (!OfficialAccount.isOfficial(account)) {
                    ProfileStatusChip(
                        snapshot = profileStatus,
                        editable = false,
                        onClick = {}
                    )
                }
            }
        }

        // horizontalScroll lets the tags extend past the width instead of wrapping; the start
        // padding follows the frame inset.
        Row(
            modifier = Modifier
                .padding(start = 16.dp + frameInset, top = 14.dp, end = 16.dp)
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            GenderAndAgeZodiacSign(
                isMale = isMale,
                age = profile.account?.age,
                birthday = profile.account?.birthday.orZero(),
                color = ColorA(if (isMale) 0x378BFF else 0xFF4DB9),
                modifier = Modifier
                    .background(
                        ColorA(if (isMale) 0xE1F6FF else 0xFFE4EC),
                        RoundedCornerShape(15.dp)
                    )
                    .padding(horizontal = 5.dp, vertical = 1.dp)
            )

            // One modifier shared by the height and location tags so they get the same white
            // outline and padding.
            val tagStyle = Modifier
                .border(1.dp, Color.White, RoundedCornerShape(15.dp))
                .padding(horizontal = 8.dp, vertical = 2.dp)

            // A missing or non-positive height hides the tag.
            if ((profile.account?.height ?: 0) > 0) {
                Text(
                    "${profile.account?.height}cm",
                    modifier = tagStyle,
                    color = Color.White,
                    fontSize = 13.sp
                )
            }

            if (locationText.isNotEmpty()) {
                Text(
                    locationText,
                    modifier = tagStyle,
                    color = Color.White,
                    fontSize = 13.sp
                )
            }
        }

        Column(
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 14.dp, topEnd = 14.dp))
                .padding(bottom = 16.dp)
        ) {
            // Missing counts become 0; the visitor count is formatted by getSimpleCount, while
            // follow and fan counts are plain numbers.
            MeCountStatsRow(
                followCount = (profile.accountCount?.followCount ?: 0).toString(),
                fansCount = (profile.accountCount?.beFollowedCount ?: 0).toString(),
                visitorCount = getSimpleCount(profile.accountCount?.visitorCount ?: 0),
                newFansCount = profile.extra?.newFunNum ?: 0
            )

            // Splits the icons into rows of five and keeps at most two rows, so any icon after the
            // tenth is not shown; the current ten fill both rows exactly.
            functionIcons.chunked(5).take(2).forEach { rowIcons ->
                Row(modifier = Modifier.fillMaxWidth()) {
                    rowIcons.forEach { item ->
                        MeDressPreviewFunctionIconItem(
                            item = item,
                            modifier = Modifier.weight(1f)
                        )
                    }
                    // Pads a short row with weighted spacers so each icon keeps a one-fifth cell;
                    // for example, a 3-icon row gets 2 spacers.
                    repeat(5 - rowIcons.size) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

@Composable
private fun MeDressPreviewFunctionIconItem(
    item: MeDressPreviewFunctionIcon,
    modifier: Modifier = Modifier
) {
    // The caller's weighted modifier sets the cell width, and the icon and label are centered in
    // it.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The padding gives a 30dp icon 8dp of side space and 14dp above it, separating it from
        // the stats row or the row before.
        ResImage(
            res = item.icon,
            modifier = Modifier
                .padding(start = 8.dp, top = 14.dp, end = 8.dp)
                .size(30.dp),
            contentScale = ContentScale.Fit
        )
        Text(
            text = item.label,
            modifier = Modifier.padding(top = 4.dp),
            color = darkTextColor,
            fontSize = 10.sp
        )
    }
}

@Composable
private fun rememberMeDressPreviewFunctionIcons(): List<MeDressPreviewFunctionIcon> {
    // stringResource is a composable call, so the labels are read here, outside remember, and then
    // serve as its keys.
    val coins = stringResource(Res.string.me_page_my_coins)
    val family = stringResource(Res.string.me_page_my_family)
    val task = stringResource(Res.string.me_page_my_task)
    val coinsMarket = stringResource(Res.string.me_page_coins_market)
    val vip = stringResource(Res.string.me_page_vip)
    val ranks = stringResource(Res.string.me_page_my_ranks)
    val handbook = stringResource(Res.string.me_page_handbook)
    val partyCenter = stringResource(Res.string.party_center)
    val test = stringResource(Res.string.me_page_my_test)

    // The list is rebuilt only when a label changes, for example after a locale change.
    return remember(
        coins,
        family,
        task,
        coinsMarket,
        vip,
        ranks,
        handbook,
        partyCenter,
        test,
    ) {
        // Order sets placement: the first five icons fill the top row and the next five the
        // second.
        listOf(
            MeDressPreviewFunctionIcon(Res.drawable.me_tab_coin, coins),
            MeDressPreviewFunctionIcon(Res.drawable.ic_my_relation, "我的关系"),
            MeDressPreviewFunctionIcon(Res.drawable.me_tab_family, family),
            MeDressPreviewFunctionIcon(Res.drawable.me_tab_task, task),
            MeDressPreviewFunctionIcon(Res.drawable.my_decoration, coinsMarket),
            MeDressPreviewFunctionIcon(Res.drawable.ic_my_vip, vip),
            MeDressPreviewFunctionIcon(Res.drawable.ic_inmacity_rank, ranks),
            MeDressPreviewFunctionIcon(Res.drawable.me_tab_codex, handbook),
            MeDressPreviewFunctionIcon(Res.drawable.me_party_center, partyCenter),
            MeDressPreviewFunctionIcon(Res.drawable.me_tab_test, test)
        )
    }
}
