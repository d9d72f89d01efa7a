/*
 * Shows a gift, lottery or product-binding broadcast as a banner that slides in from the right,
 * then scrolls its text and reports when it is done. BroadcastMarquee chooses a voice-room or
 * global path and turns the message content into display data: text, avatar, background, an inline
 * icon with its code-point position, and an optional click action. It passes that data to
 * SlideInBroadcastBanner, which owns the animation and the layout. Icon positions are counted in
 * code points rather than chars, and the helpers at the end convert between the two so that
 * surrogate pairs are never split. A new playbackKey restarts the slide, and onFinish runs once
 * the slide and the stay time have both elapsed.
 */
package business.gift.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bind_to
import and.composeapp.generated.resources.bind_with
import and.composeapp.generated.resources.broadcast_watch
import and.composeapp.generated.resources.ic_gift_broadcast_headline_bg
import and.composeapp.generated.resources.leave_msg_with
import and.composeapp.generated.resources.send_to

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.feeddetail.handleLink
import business.h5.WebViewPage
import business.message.room.voice.VoiceRoomIMPage

import imlib.model.content.MessageContent
import imlib.model.content.message.BindProductContent
import imlib.model.content.message.GiftContent
import imlib.model.content.message.LotteryContent
import imlib.model.content.message.VoiceRoomGiftContent

import kotlinx.coroutines.delay

import library.extension.noIndicationClickable

import org.jetbrains.compose.resources.imageResource
import org.jetbrains.compose.resources.stringResource

import platform.navigate
import platform.util.getScreenSizeDp
import platform.widget.NetImage

private val BannerHorizontalMargin = 10.dp
private val BannerHeight = 48.dp
/**
 * Half the height gives pill-shaped ends. In this file BannerHeight only sets this radius; the
 * banner's laid-out height comes from the aspect ratio applied to its width.
 */
private val BannerCornerRadius = BannerHeight / 2
private const val BannerSlideDurationMs = 1500
/**
 * Time the banner stays after the slide ends. With the 1500 ms slide, onFinish runs about 10.5 s
 * after each (re)start.
 */
private const val BannerStayDurationMs = 9000L
/**
 * Key that links the placeholder appended in buildBroadcastAnnotatedText to the entry in the
 * inlineContent map. Both sides must use the same id or the icon is not drawn.
 */
private const val BroadcastInlineIconId = "BroadcastInlineIcon"
/**
 * Counted in code points. Longer room titles are cut to this many and then get "..." appended.
 */
private const val VoiceRoomBroadcastRoomTitleMaxLength = 12
/**
 * Fallback background. It is used for voice-room broadcasts without their own background and for
 * every gift and bind-product global broadcast.
 */
private const val GlobalBroadcastBackgroundUrl = "https://cdn.example/icon_img1781602891874.webp"

val VoiceRoomBroadcastTopOffset = 69.dp
/**
 * Exposed so outside layout code can reserve space. It equals the private BannerHeight.
 */
val VoiceRoomBroadcastBannerHeight = BannerHeight
val VoiceRoomBroadcastBannerGap = 8.dp

@Composable
fun BroadcastMarquee(
    modifier: Modifier,
    content: MessageContent,
    playbackKey: Int,
    isVoiceRoom: Boolean,
    /** 当前语音房 id；点击房间横幅时若为同房则不再 [VoiceRoomIMPage.start] */
    roomId: String,
    onFinish: () -> Unit,
) {
    // The voice-room path handles only VoiceRoomGiftContent and LotteryContent. Other types
    // produce empty text and no click action.
    if (isVoiceRoom) {
        val voiceRoomDisplay = resolveVoiceRoomBroadcastDisplay(content)
        // VoiceRoomGiftContent never sets a background, so it always falls back to the global URL.
        // A lottery message keeps its own URL when that URL is non-empty.
        val backgroundUrl = voiceRoomDisplay.backgroundUrl ?: GlobalBroadcastBackgroundUrl
        val avatarUrl = voiceRoomDisplay.avatarUrl
        val broadcastTextValue = voiceRoomDisplay.text
        val broadcastIconUrl = voiceRoomDisplay.iconUrl
        val broadcastIconIndex = voiceRoomDisplay.iconIndex
        val bannerClick = when (content) {
            is VoiceRoomGiftContent -> {
                if (content.chatRoom != null) {
                    // The remember is keyed on content and roomId, so the lambda is rebuilt when
                    // either changes. It re-reads chatRoom when tapped instead of capturing the
                    // value checked above.
                    remember(content, roomId) {
                        {
                            val c = content.chatRoom
                            // Tapping a banner for the room the user is already in does nothing.
                            if (c != null && c.id != roomId) {
                                VoiceRoomIMPage.start(c)
                            }
                        }
                    }
                } else {
                    null
                }
            }

            is LotteryContent -> {
                // A banner is clickable only when the jump URL is non-empty; otherwise bannerClick
                // stays null and no watch hint is shown.
                content.jumpUrl.takeIf { it.isNotEmpty() }?.let { url ->
                    remember(url) {
                        {
                            openBroadcastJumpUrl(url)
                        }
                    }
                }
            }

            else -> null
        }
        SlideInBroadcastBanner(
            modifier = modifier,
            playbackKey = playbackKey,
            backgroundUrl = backgroundUrl,
            avatarUrl = avatarUrl,
            text = broadcastTextValue,
            broadcastIconUrl = broadcastIconUrl,
            broadcastIconIndex = broadcastIconIndex,
            onBannerClick = bannerClick,
            onFinish = onFinish,
        )
        // Returns early so the global resolution below never runs for voice rooms.
        return
    }

    val globalDisplay = resolveGlobalBroadcastDisplay(content)
    val backgroundUrl = globalDisplay.backgroundUrl
    val avatarUrl = globalDisplay.avatarUrl
    val broadcastText = globalDisplay.text
    val broadcastIconUrl = globalDisplay.iconUrl
    val broadcastIconIndex = globalDisplay.iconIndex
    // Only lottery content yields a jumpUrl. Gift and bind-product global banners are therefore
    // never clickable.
    val globalBannerClick = globalDisplay.jumpUrl?.takeIf { it.isNotEmpty() }?.let { url ->
        remember(url) {
            { openBroadcastJumpUrl(url) }
        }
    }

    SlideInBroadcastBanner(
        modifier = modifier,
        playbackKey = playbackKey,
        backgroundUrl = backgroundUrl,
        avatarUrl = avatarUrl,
        text = broadcastText,
        broadcastIconUrl = broadcastIconUrl,
        broadcastIconIndex = broadcastIconIndex,
        onBannerClick = globalBannerClick,
        onFinish = onFinish,
    )
}

@Composable
private fun SlideInBroadcastBanner(
    modifier: Modifier,
    playbackKey: Int,
    backgroundUrl: String?,
    avatarUrl: String?,
    text: String,
    broadcastIconUrl: String?,
    broadcastIconIndex: Int,
    onBannerClick: (() -> Unit)?,
    onFinish: () -> Unit,
) {
    val density = LocalDensity.current
    // Banner width is the screen width minus both side margins. That many pixels of translationX
    // place the banner just off the right edge.
    val bannerWidthPx = with(density) {
        (getScreenSizeDp().width - BannerHorizontalMargin * 2).toPx()
    }
    // Starts off-screen so the first frame is not drawn in place. It is remembered without keys,
    // so it survives recompositions; each restart snaps it back explicitly.
    val offsetX = remember { Animatable(bannerWidthPx) }
    // Kept false while sliding so the text shows an ellipsis and stays still. It turns true once
    // the banner has settled.
    var textMarqueeEnabled by remember { mutableStateOf(false) }
    val hongBaoStyle = isHongbaoBroadcastBackground(backgroundUrl)
    // Rebuilt only when the text, icon URL or icon index changes.
    val broadcastAnnotatedText = remember(text, broadcastIconUrl, broadcastIconIndex) {
        buildBroadcastAnnotatedText(
            text = text,
            broadcastIconUrl = broadcastIconUrl,
            broadcastIconIndex = broadcastIconIndex,
        )
    }
    // When there is no icon URL the map is empty. The AnnotatedString then holds no placeholder,
    // because buildBroadcastAnnotatedText checks the same URL.
    val inlineContent = remember(broadcastIconUrl) {
        if (broadcastIconUrl.isNullOrEmpty()) {
            emptyMap()
        } else {
            mapOf(
                BroadcastInlineIconId to InlineTextContent(
                    Placeholder(
                        width = 20.sp,
                        height = 20.sp,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                    )
                ) {
                    NetImage(
                        url = broadcastIconUrl,
                        modifier = Modifier.size(20.dp),
                        contentScale = ContentScale.Crop,
                    )
                }
            )
        }
    }

    // Keyed on playbackKey. A new key cancels the running sequence (its onFinish is skipped) and
    // replays it from the start. Leaving composition also cancels it without calling onFinish.
    LaunchedEffect(playbackKey) {
        // Resets the marquee first so a replay does not scroll while sliding.
        textMarqueeEnabled = false
        // Snaps back to the off-screen start. Without this a replay would animate from wherever
        // the previous run stopped, normally 0, and would not move.
        offsetX.snapTo(bannerWidthPx)
        offsetX.animateTo(
            targetValue = 0f,
            animationSpec = tween(durationMillis = BannerSlideDurationMs),
        )
        // The marquee starts only after the slide animation has fully finished, because animateTo
        // suspends until then.
        textMarqueeEnabled = true
        delay(BannerStayDurationMs)
        // Called once per uninterrupted run. The caller uses it to remove or replace the banner.
        onFinish()
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = BannerHorizontalMargin)
            .aspectRatio(6.1698112f)
            .graphicsLayer { translationX = offsetX.value },
        contentAlignment = Alignment.Center,
    ) {
        // The clip is applied before the click modifier, so the tap area covers the whole banner
        // inside the same shape. Banners using the hongbao background get square corners instead
        // of pill ends.
        val bannerClickable = if (onBannerClick != null) {
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(if (hongBaoStyle) 0.dp else BannerCornerRadius))
                .noIndicationClickable(onClick = onBannerClick)
        } else {
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(if (hongBaoStyle) 0.dp else BannerCornerRadius))
        }
        Box(
            modifier = bannerClickable,
            contentAlignment = Alignment.TopStart,
        ) {
            // Banners using the hongbao background stretch their image to fill the bounds; all
            // others crop it.
            BgImage(
                backgroundUrl,
                modifier = Modifier.fillMaxSize(),
                scale = if (hongBaoStyle) ContentScale.FillBounds else ContentScale.Crop,
            )
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = if (hongBaoStyle) 78.dp else 6.dp,
                        end = if (hongBaoStyle) 52.dp else 10.dp,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (!hongBaoStyle && !avatarUrl.isNullOrEmpty()) {
                    NetImage(
                        url = avatarUrl,
                        modifier = Modifier
                            .padding(start = 7.dp)
                            .size(42.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop,
                    )
                }

                // Takes the remaining row width, with the avatar and hint at their own sizes. The
                // single line is ellipsized before the marquee starts and set to Visible once it
                // runs, so the scrolling text is not cut short.
                Text(
                    text = broadcastAnnotatedText,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = if (hongBaoStyle) 0.dp else 8.dp)
                        .let {
                            if (textMarqueeEnabled) {
                                // Int.MAX_VALUE iterations keeps the text scrolling for the rest
                                // of the stay time.
                                it.basicMarquee(iterations = Int.MAX_VALUE)
                            } else {
                                it
                            }
                        },
                    color = Color.White,
                    fontSize = if (hongBaoStyle) 13.sp else 12.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = if (textMarqueeEnabled) TextOverflow.Visible else TextOverflow.Ellipsis,
                    maxLines = 1,
                    inlineContent = inlineContent,
                )

                // The hint appears only when a click action exists, so it matches whether the
                // banner reacts to taps.
                if (onBannerClick != null) {
                    BroadcastWatchHint(
                        modifier = Modifier.padding(end = 45.dp),
                    )
                }
            }
        }
    }
}

@Composable
private fun BroadcastWatchHint(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .wrapContentWidth()
            .border(
                width = 1.dp,
                color = Color.White.copy(alpha = 0.85f),
                shape = RoundedCornerShape(12.dp),
            )
            .padding(horizontal = 8.dp, vertical = 3.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(Res.string.broadcast_watch),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}

@Composable
private fun BgImage(
    url: String?,
    modifier: Modifier,
    scale: ContentScale = ContentScale.Crop,
) {
    // A non-empty URL is loaded from the network. Null or empty falls through to the bundled
    // image.
    if (!url.isNullOrEmpty()) {
        NetImage(
            url = url,
            modifier = modifier,
            contentScale = scale,
        )
        return
    }
    val bitmap = imageResource(Res.drawable.ic_gift_broadcast_headline_bg)
    Image(
        painter = BitmapPainter(bitmap, srcSize = IntSize(bitmap.width, bitmap.height / 2)),
        contentDescription = null,
        modifier = modifier,
        contentScale = scale,
    )
}

/**
 * Display data for the global path. An iconIndex of -1 means no inline icon; a null jumpUrl means
 * the banner is not clickable.
 */
private data class GlobalBroadcastDisplay(
    val avatarUrl: String?,
    val text: String,
    val iconUrl: String?,
    val iconIndex: Int,
    val backgroundUrl: String?,
    val jumpUrl: String?,
)

/**
 * Background and avatar default to null, so callers that omit them get the fallback background and
 * no avatar.
 */
private data class VoiceRoomBroadcastDisplay(
    val text: String,
    val iconUrl: String?,
    val iconIndex: Int,
    val avatarUrl: String? = null,
    val backgroundUrl: String? = null,
)

private fun isHongbaoBroadcastBackground(backgroundUrl: String?): Boolean =
    !backgroundUrl.isNullOrEmpty() && backgroundUrl.contains("bg_hongbao_broadcast")

private fun resolveVoiceRoomBroadcastDisplay(
    content: MessageContent,
): VoiceRoomBroadcastDisplay {
    return when (content) {
        is VoiceRoomGiftContent -> {
            val giftName = content.giftMsg?.giftName ?: ""
            val chat = content.chatRoom
            // Prefers the room's sub_topic and falls back to the room name. Either one is
            // truncated to 12 code points.
            val roomTitleRaw = chat?.sub_topic ?: ""
            val roomTitle = roomTitleRaw.ifEmpty { content.chatRoom?.name ?: "" }
            val roomTitleTrimmed = truncateToCodePoints(roomTitle, VoiceRoomBroadcastRoomTitleMaxLength)
            // Missing sender or gift names become empty strings, so the fixed "@…在@…送出了…！" frame
            // is always produced.
            val broadcastText = "@${content.giftMsg?.sender?.name ?: ""}在" +
                    "@$roomTitleTrimmed" +
                    "送出了${giftName}！"
            VoiceRoomBroadcastDisplay(
                text = broadcastText,
                iconUrl = content.giftMsg?.giftIcon,
                iconIndex = codePointIndexAfter(broadcastText, giftName),
                avatarUrl = content.giftMsg?.sender?.avatar,
            )
        }

        is LotteryContent -> VoiceRoomBroadcastDisplay(
            text = content.text,
            iconUrl = content.prizeIcon.takeIf { it.isNotEmpty() },
            iconIndex = resolveLotteryIconIndex(content),
            avatarUrl = content.avatarUrl.takeIf { it.isNotEmpty() },
            backgroundUrl = content.backgroundUrl.takeIf { it.isNotEmpty() },
        )

        else -> VoiceRoomBroadcastDisplay("", null, -1)
    }
}

/**
 * Composable because the gift and bind-product texts come from string resources.
 */
@Composable
private fun resolveGlobalBroadcastDisplay(
    content: MessageContent,
): GlobalBroadcastDisplay {
    return when (content) {
        is LotteryContent -> GlobalBroadcastDisplay(
            avatarUrl = content.avatarUrl.takeIf { it.isNotEmpty() },
            text = content.text,
            iconUrl = content.prizeIcon.takeIf { it.isNotEmpty() },
            iconIndex = resolveLotteryIconIndex(content),
            backgroundUrl = content.backgroundUrl.takeIf { it.isNotEmpty() },
            jumpUrl = content.jumpUrl.takeIf { it.isNotEmpty() },
        )

        is GiftContent -> {
            // The icon follows the first occurrence of giftName in the built text.
            val broadcastText = buildGiftBroadcastText(content)
            GlobalBroadcastDisplay(
                avatarUrl = content.sender?.avatar?.takeIf { it.isNotEmpty() },
                text = broadcastText,
                iconUrl = content.giftIcon.takeIf { it.isNotEmpty() },
                iconIndex = codePointIndexAfter(broadcastText, content.giftName),
                backgroundUrl = GlobalBroadcastBackgroundUrl,
                jumpUrl = null,
            )
        }

        is BindProductContent -> {
            val broadcastText = buildBindProductBroadcastText(content)
            GlobalBroadcastDisplay(
                avatarUrl = content.sender?.avatar?.takeIf { it.isNotEmpty() },
                text = broadcastText,
                iconUrl = content.productUrl.takeIf { it.isNotEmpty() },
                iconIndex = codePointIndexAfter(broadcastText, content.productName),
                backgroundUrl = GlobalBroadcastBackgroundUrl,
                jumpUrl = null,
            )
        }

        else -> GlobalBroadcastDisplay(null, "", null, -1, null, null)
    }
}

@Composable
private fun buildGiftBroadcastText(content: GiftContent): String {
    val sendTo = stringResource(Res.string.send_to)
    val giftMsg = content.showText?.takeIf { it.isNotEmpty() }
        ?.let { stringResource(Res.string.leave_msg_with, it) }
        .orEmpty()
    return buildString {
        append(content.sender?.name ?: "")
        append(' ')
        append(sendTo)
        append(' ')
        // Multiple targets are joined with a comma and no space. An empty target list leaves two
        // adjacent spaces.
        append(content.targets.joinToString(separator = ",") { it.name })
        append(' ')
        append(content.giftName)
        append('*')
        append(content.count)
        if (giftMsg.isNotEmpty()) {
            append(' ')
            append(giftMsg)
        }
    }
}

@Composable
private fun buildBindProductBroadcastText(content: BindProductContent): String {
    // Builds "sender bind_to target bind_with productName". A missing sender or target becomes an
    // empty segment.
    return buildString {
        append(content.sender?.name ?: "")
        append(' ')
        append(stringResource(Res.string.bind_to))
        append(' ')
        append(content.target?.name ?: "")
        append(' ')
        append(stringResource(Res.string.bind_with))
        append(' ')
        append(content.productName)
    }
}

/**
 * 在文案的第 broadcastIconIndex 个码点处插入内联图标占位；无图标或下标为负时只输出文案
 */
private fun buildBroadcastAnnotatedText(
    text: String,
    broadcastIconUrl: String?,
    broadcastIconIndex: Int,
): AnnotatedString {
    return buildAnnotatedString {
        // Both a non-empty URL and a non-negative index are needed. Otherwise the plain text is
        // returned and any inline content map entry goes unused.
        if (!broadcastIconUrl.isNullOrEmpty() && broadcastIconIndex >= 0) {
            // Converts the code-point index to a char offset. With "😀 Rose" and index 6, the
            // offset is 7, because the emoji takes 2 chars. The icon then lands after "Rose".
            val insertOffset = offsetAtCodePointIndex(text, broadcastIconIndex)
                .coerceIn(0, text.length)
            append(text.substring(0, insertOffset))
            // "[icon]" is the alternate text the placeholder stands for in the string.
            appendInlineContent(BroadcastInlineIconId, "[icon]")
            append(text.substring(insertOffset))
        } else {
            append(text)
        }
    }
}

private fun openBroadcastJumpUrl(url: String) {
    // The prefix check also matches https. Such URLs open in the in-app web page; everything else
    // goes to handleLink.
    if (url.startsWith("http")) {
        navigate(WebViewPage(url))
    } else {
        handleLink(url)
    }
}

private fun resolveLotteryIconIndex(content: LotteryContent): Int {
    // Without a prize icon nothing is inserted, whatever the other fields say.
    if (content.prizeIcon.isEmpty()) return -1
    // An explicit non-negative index from the message takes priority over searching the text.
    if (content.iconIndex >= 0) return content.iconIndex
    if (content.prizeName.isNotEmpty()) {
        // Returns -1 when prizeName is not in the text, which means the icon is not shown.
        return codePointIndexAfter(content.text, content.prizeName)
    }
    // With no explicit index and no prize name, the icon is placed after the last code point, at
    // the end of the text.
    return codePointCount(content.text)
}

/**
 * Returns the code-point position just past the first occurrence of marker. For example, "A sends
 * Rose*1" with marker "Rose" finds index 8, counts "A sends Rose" as 12 code points, and returns
 * 12. An empty or missing marker gives -1.
 */
private fun codePointIndexAfter(text: String, marker: String): Int {
    if (marker.isEmpty()) return -1
    val idx = text.indexOf(marker)
    if (idx < 0) return -1
    return codePointCount(text.substring(0, idx + marker.length))
}

/**
 * Counts a surrogate pair as one. Empty text gives 0.
 */
private fun codePointCount(text: String): Int {
    var idx = 0
    var count = 0
    while (idx < text.length) {
        idx += charLengthAt(text, idx)
        count++
    }
    return count
}

/**
 * Returns the text unchanged when it fits. Otherwise it keeps the first maxCodePoints code points
 * and appends "...". For example, 14 letters with a limit of 12 gives the first 12 letters
 * followed by "...", 15 chars in all.
 */
private fun truncateToCodePoints(text: String, maxCodePoints: Int): String {
    val total = codePointCount(text)
    if (total <= maxCodePoints) return text
    val builder = StringBuilder()
    var idx = 0
    var count = 0
    while (idx < text.length && count < maxCodePoints) {
        val charLen = charLengthAt(text, idx)
        builder.append(text.substring(idx, idx + charLen))
        idx += charLen
        count++
    }
    builder.append("...")
    return builder.toString()
}

/**
 * Walks forward one code point at a time. An index of zero or less gives 0, and an index past the
 * end gives text.length.
 */
private fun offsetAtCodePointIndex(text: String, codePointIndex: Int): Int {
    if (codePointIndex <= 0) return 0
    var idx = 0
    var count = 0
    while (idx < text.length && count < codePointIndex) {
        idx += charLengthAt(text, idx)
        count++
    }
    return idx.coerceAtMost(text.length)
}

/**
 * Returns 0 past the end. A high surrogate followed by any char counts as 2. A high surrogate in
 * the last position counts as 1, so the loops above always advance and end.
 */
private fun charLengthAt(text: String, offset: Int): Int {
    if (offset >= text.length) return 0
    val char = text[offset]
    if (char.isHighSurrogate() && offset + 1 < text.length) {
        return 2
    }
    return 1
}
