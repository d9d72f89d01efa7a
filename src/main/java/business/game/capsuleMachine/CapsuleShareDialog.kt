/*
 * Builds and shows a share card for capsule-machine draws, and supplies the feed topic a published
 * share is filed under. The public entry takes one or more draws, picks the highest-level draw,
 * fetches its beat percentage (falling back to fixed per-level values), and packs everything into
 * CapsuleShareDialogData together with the current account and today's date.
 * CapsuleShareDialogContent renders that data as a card and records the card into a graphics layer
 * as it draws. The publish button later hands that layer to saveCapsuleShareImage, guarded by an
 * isPublishing flag that stays set until the save finishes or fails.
 */
package business.game.capsuleMachine

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.capsule_button_on
import and.composeapp.generated.resources.capsule_machine_title
import and.composeapp.generated.resources.logo
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.community.model.FeedTopic
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.util.currentTimeMillis
import platform.util.time2Date
import platform.widget.CircleNetImage
import platform.widget.NetImage
import java.util.Locale

private const val CAPSULE_SHARE_TOPIC_ID_PROD = "6ab9c9afaca7a22ab263488e"
private const val CAPSULE_SHARE_TOPIC_ID_TEST = "6ab4c8c9da12550b58af1b3c"
private const val CAPSULE_SHARE_TOPIC_NAME = "幸运扭蛋机"

/**
 * Only an exact match on BaseAPI.host selects the production topic id; any other host, including
 * one that differs only by a trailing slash, gets the test id.
 */
internal fun capsuleShareTopic(): FeedTopic = FeedTopic().apply {
    id = if (BaseAPI.host == "https://api.example/") CAPSULE_SHARE_TOPIC_ID_PROD else CAPSULE_SHARE_TOPIC_ID_TEST
    tag = CAPSULE_SHARE_TOPIC_NAME
}

/**
 * Wraps a single draw in a one-element list, so single and multi draws share the same fetch and
 * build path.
 */
fun showCapsuleShareDialog(
    drawItem: CapsuleDrawItem,
    onPublish: () -> Unit = {},
    onDismiss: () -> Unit = {},
) = showCapsuleShareDialog(listOf(drawItem), onPublish, onDismiss)

fun showCapsuleShareDialog(
    drawItems: List<CapsuleDrawItem>,
    onPublish: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // An empty list returns before any network call or window, so callers can pass results through
    // without checking them first.
    if (drawItems.isEmpty()) return

    // Runs as a fire-and-forget coroutine. The window appears only after shareInfo returns, and
    // nothing here cancels it if the caller goes away.
    MainScope().launch {
        // maxByOrNull returns the first draw with the highest level, so ties keep list order; with
        // levels [2, 4, 3, 4], the second item is chosen.
        val topItem = drawItems.maxByOrNull { it.level } ?: drawItems.first()
        // A null response, missing data or a blank string all fall through to defaultBeatPercent,
        // so the card never shows an empty percentage.
        val beatPercent = CapsuleApi.shareInfo(topItem.productCode)?.data?.beatPercent?.takeIf { it.isNotBlank() }
            ?: defaultBeatPercent(topItem.level, topItem.productType)
        val dialogData = capsuleShareDataFromDraws(drawItems, beatPercent)
        // The window is opened on the main dispatcher, after the network result has been awaited.
        withContext(Dispatchers.Main) {
            showCapsuleShareDialogWindow(
                onDismiss = onDismiss,
                data = dialogData,
                onPublish = onPublish,
            )
        }
    }
}

/**
 * Keeps the draws in their given order, one product per draw; the grid and data.primary both work
 * from this list.
 */
fun capsuleShareDataFromDraws(
    drawItems: List<CapsuleDrawItem>,
    beatPercent: String,
): CapsuleShareDialogData {
    // The account is read when the data is built, so a later change of name or avatar does not
    // reach a card already built.
    val account = AccountManager.account
    return CapsuleShareDialogData(
        products = drawItems.map {
            CapsuleShareProductItem(
                productName = it.productName,
                productIcon = it.icon,
                level = it.level,
            )
        },
        beatPercent = beatPercent,
        avatarUrl = account.avatar ?: "",
        userName = account.name,
        dateText = time2Date(currentTimeMillis(), "yyyy.MM.dd"),
    )
}

/**
 * productType 1 wins over level: level 4 with type 1 gives "50.00%", while level 4 with type 0
 * gives "99.99%". Level 1 and any unmapped level give "90.00%".
 */
private fun defaultBeatPercent(level: Int, productType: Int = 0): String =
    when {
        productType == 1 -> "50.00%"
        else -> when (level) {
            2 -> "95.00%"
            3 -> "98.88%"
            4 -> "99.99%"
            else -> "90.00%"
        }
    }

/**
 * Renders the whole share card plus the publish button. Only the inner card is recorded for
 * export; the button below it is not.
 */
@Composable
fun CapsuleShareDialogContent(
    data: CapsuleShareDialogData,
    onPublished: () -> Unit = {},
) {
    val primary = data.primary
    // Empty when there is no primary item or its level falls outside 1..4; the sentence and badge
    // below then drop the label.
    val levelLabel = primary?.level?.toCapsuleLevelLabel().orEmpty()
    val levelColor = Color(0xFFFF73AC)
    val bgColor = Color(0xFFFED8E2)
    val primaryTextColor = Color(0xFF333333)

    val scope = rememberCoroutineScope()
    val cardLayer = rememberGraphicsLayer()
    val isPublishing = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = {}),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The card's modifiers are ordered so that drawWithContent comes first. Its drawContent
        // therefore covers the clip, pink background, padding and children, and the recorded image
        // is the full rounded card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                // Records the card into a graphics layer so it can be exported when publishing.
                .drawWithContent {
                    cardLayer.record { this@drawWithContent.drawContent() }
                    // Recording into the layer does not put pixels on screen, so this second call
                    // is what makes the card visible. Removing it would leave a blank area while
                    // still exporting the card.
                    drawContent()
                }
                .clip(RoundedCornerShape(24.dp))
                .background(bgColor)
                .padding(horizontal = 14.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CapsuleShareHeader()
            HeightSpace(12.dp)

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.White)
                    .padding(horizontal = 14.dp, vertical = 14.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CircleNetImage(data.avatarUrl, 42.dp)
                    Text(
                        text = if (data.userName.isBlank()) "悦享用户" else data.userName,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .weight(1f),
                        color = primaryTextColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Text(
                        text = data.dateText,
                        color = Color(0xFF666666),
                        fontSize = 11.sp,
                    )
                }

                HeightSpace(12.dp)

                Text(
                    text = buildAnnotatedString {
                        // The multi form leaves out the level label, because the grid shows a
                        // label per item. The single form highlights both the percentage and the
                        // primary item's label.
                        if (data.isMulti) {
                            append("超越 ")
                            withStyle(SpanStyle(color = levelColor, fontWeight = FontWeight.Bold)) {
                                append(data.beatPercent)
                            }
                            append(" 玩家 · 喜提以下限定道具")
                        } else {
                            append("超越 ")
                            withStyle(SpanStyle(color = levelColor, fontWeight = FontWeight.Bold)) {
                                append(data.beatPercent)
                            }
                            append(" 玩家 · 喜提 ")
                            withStyle(SpanStyle(color = levelColor, fontWeight = FontWeight.Bold)) {
                                // When levelLabel is empty, this highlighted span adds nothing,
                                // and the sentence still reads with its surrounding spaces.
                                append(levelLabel)
                            }
                            append(" 限定道具")
                        }
                    },
                    color = Color(0xFF333333),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )

                HeightSpace(14.dp)

                if (data.isMulti) {
                    CapsuleShareProductGrid(data.products)
                } else {
                    // An empty icon string makes CapsuleShareProductVisual draw a placeholder
                    // square instead of loading an image.
                    CapsuleShareProductVisual(primary?.productIcon ?: "", levelLabel)
                    HeightSpace(10.dp)
                    Text(
                        text = primary?.productName?.ifBlank { "道具名" } ?: "道具名",
                        color = levelColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }

                HeightSpace(8.dp)
                Text(
                    text = "在【派对】-【扭蛋机】参与 >>>",
                    color = Color(0xFFE6519A),
                    fontSize = 11.sp,
                )
            }
        }

        HeightSpace(16.dp)

        // isPublishing blocks a second launch while one is in flight, on top of disabling the
        // button below. The layer is read only when the save runs, not when the button is tapped.
        val publishAction = remember(scope, cardLayer, onPublished) {
            {
                if (!isPublishing.value) {
                    isPublishing.value = true
                    scope.launch {
                        // Saves the recorded card and opens the feed publisher; a failed save
                        // clears isPublishing so the user can retry.
                        saveCapsuleShareImage(cardLayer, isPublishing, onPublished)
                    }
                }
            }
        }

        // The tap target is a fixed 120 by 40 dp. The button art is stretched to fill it with
        // FillBounds, so its aspect ratio is not kept.
        Box(
            modifier = Modifier
                .size(width = 120.dp, height = 40.dp)
                .noIndicationClickable(enabled = !isPublishing.value, onClick = publishAction),
            contentAlignment = Alignment.Center,
        ) {
            ResImage(
                res = Res.drawable.capsule_button_on,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            Text(
                text = "发布",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

@Composable
private fun CapsuleShareProductVisual(productIcon: String, levelLabel: String) {
    Box(
        modifier = Modifier.size(160.dp),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(120.dp),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color(0xFFFFF0F6)),
                contentAlignment = Alignment.Center,
            ) {
                // Without an icon, a pink block covering 70% of the tile keeps the visual from
                // looking empty.
                if (productIcon.isNotEmpty()) {
                    NetImage(
                        url = productIcon,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(10.dp),
                        contentScale = ContentScale.Fit,
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .fillMaxSize(0.7f)
                            .background(
                                color = Color(0xFFFFB6D5),
                                shape = RoundedCornerShape(12.dp),
                            )
                    )
                }
            }

            // No badge is drawn for levels outside 1..4, since toCapsuleLevelLabel returns an
            // empty string for them.
            if (levelLabel.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 6.dp, y = (-6).dp)
                        .background(
                            color = Color(0xFFFFB83D),
                            shape = RoundedCornerShape(
                                topStart = 6.dp,
                                topEnd = 0.dp,
                                bottomEnd = 6.dp,
                                bottomStart = 0.dp,
                            ),
                        )
                        .border(
                            width = 1.dp,
                            color = Color.White,
                            shape = RoundedCornerShape(
                                topStart = 6.dp,
                                topEnd = 0.dp,
                                bottomEnd = 6.dp,
                                bottomStart = 0.dp,
                            ),
                        )
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = levelLabel.lowercase(Locale.ROOT),
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}

@Composable
private fun CapsuleShareProductGrid(products: List<CapsuleShareProductItem>) {
    // Lays products out three per row. With 10 products, chunked(3) gives rows of 3, 3, 3 and 1.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        products.chunked(3).forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                rowItems.forEach { item ->
                    ProductItem(
                        item.level.toCapsuleLevelLabel(),
                        item.productName,
                        Modifier.weight(1f),
                        50.dp,
                        item.productIcon
                    )
                }
                // Pads a short last row with weighted spacers, so each item keeps one third of the
                // width rather than stretching. A row of 1 gets 2 spacers, and a full row gets
                // none.
                repeat(3 - rowItems.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Maps levels 1..4 to labels from lowest to highest. Any other value, including 0 and negatives,
 * gives an empty string, which callers treat as "no label".
 */
fun Int.toCapsuleLevelLabel(): String = when (this) {
    4 -> "SSR"
    3 -> "SR"
    2 -> "R"
    1 -> "N"
    else -> ""
}

@Composable
private fun CapsuleShareHeader() {
    // Header row: logo, app name, a thin divider, then the capsule-machine title image.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        ResImage(
            res = Res.drawable.logo,
            modifier = Modifier
                .size(28.dp)
                .clip(RoundedCornerShape(5.dp)),
            contentScale = ContentScale.Crop,
        )
        Text(
            text = "悦享",
            modifier = Modifier.padding(start = 6.dp),
            color = Color(0xFF333333),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        // A 1 dp wide bar, with 8 dp of spacing on each side, acts as the vertical divider.
        Box(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .width(1.dp)
                .height(16.dp)
                .background(Color(0xFFFF9FC8)),
        )

        ResImage(
            res = Res.drawable.capsule_machine_title,
            modifier = Modifier
                .height(28.dp)
                .offset(x = (-8).dp, y = (-2).dp),
            contentScale = ContentScale.Fit,
        )
    }
}


/**
 * Preview of the single-draw layout: level 4 with an empty icon shows the placeholder block and an
 * "ssr" badge.
 */
@Preview
@Composable
private fun CapsuleShareDialogSinglePreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000))
            .padding(horizontal = 36.dp),
        contentAlignment = Alignment.Center,
    ) {
        CapsuleShareDialogContent(
            data = CapsuleShareDialogData(
                products = listOf(
                    CapsuleShareProductItem(
                        productName = "道具名",
                        productIcon = "",
                        level = 4,
                    )
                ),
                beatPercent = "99.99%",
                avatarUrl = "",
                userName = "路人甲",
                dateText = "2026.03.12",
            )
        )
    }
}

/**
 * Preview of the multi-draw layout: ten products fill four grid rows, with the last row holding
 * one item and two spacers.
 */
@Preview
@Composable
private fun CapsuleShareDialogMultiPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000))
            .padding(horizontal = 36.dp),
        contentAlignment = Alignment.Center,
    ) {
        CapsuleShareDialogContent(
            data = CapsuleShareDialogData(
                products = listOf(
                    CapsuleShareProductItem("星辰之翼", level = 4),
                    CapsuleShareProductItem("粉色信封", level = 3),
                    CapsuleShareProductItem("幸运铃铛", level = 2),
                    CapsuleShareProductItem("小星星", level = 1),
                    CapsuleShareProductItem("爱心糖", level = 2),
                    CapsuleShareProductItem("彩虹糖", level = 1),
                    CapsuleShareProductItem("月光石", level = 3),
                    CapsuleShareProductItem("棉花糖", level = 1),
                    CapsuleShareProductItem("蝴蝶结", level = 2),
                    CapsuleShareProductItem("流星雨", level = 4),
                ),
                beatPercent = "96.50%",
                avatarUrl = "",
                userName = "路人甲",
                dateText = "2026.03.12",
            )
        )
    }
}
