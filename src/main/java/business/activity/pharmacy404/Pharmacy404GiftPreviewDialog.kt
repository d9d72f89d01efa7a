/*
 * Shows a gift preview dialog: the gift icon and name fill the top half of a background image, two
 * badges in the top right repeat the gift value, and the bottom half lists up to three players who
 * recently obtained the gift. showPharmacy404GiftPreviewDialog hands the content composable to
 * showComposeDialog and passes that dialog's dismiss callback down, so a tap anywhere on the
 * content closes it. The recent list is kept in remembered state. A LaunchedEffect fills it either
 * from a supplied preview list or from Pharmacy404Api.giftRecentObtainers for the product code,
 * and the layout reads it to choose between an empty-state text and a LazyColumn.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_dialog_gift_preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage

import org.jetbrains.compose.ui.tooling.preview.Preview

import platform.util.showComposeDialog
import platform.widget.NetImage

/**
 * Width-to-height ratio of the dialog box; aspectRatio derives the height from the width it is
 * given, so a 335dp-wide box is about 363.6dp tall (335 × 407 / 375).
 */
private const val GiftPreviewDialogAspect = 375f / 407f

/**
 * Name text and section header use the same value, held in two constants so either can change
 * alone.
 */
private val GiftPreviewNameColor = ColorA(0x714621)
private val GiftPreviewSectionColor = ColorA(0x714621)
private val GiftPreviewBadgeBg = ColorA(0xFFE7A1, 0.6f)
private val GiftPreviewBadgeText = ColorA(0x5C4A39)
private val GiftPreviewDivider = ColorA(0xC4A882)
private val GiftPreviewCountColor = ColorA(0xE23B3B)

/**
 * 礼物预览弹窗：点击内容区域关闭。
 */
fun showPharmacy404GiftPreviewDialog(
    ui: Pharmacy404GiftPreviewUi,
) {
    // The dismiss lambda from showComposeDialog becomes onDismiss, and the 20dp side padding
    // reduces the width the aspect-ratio box receives.
    showComposeDialog(
        contentPadding = PaddingValues(horizontal = 20.dp),
    ) { dismiss ->
        Pharmacy404GiftPreviewDialogContent(ui = ui, onDismiss = dismiss)
    }
}

/** @param previewObtainers 非 null 时直接用作「最近获得」列表（便于预览）；null 时按 [ui.productCode] 请求 [Pharmacy404Api.giftRecentObtainers]。 */
@Composable
private fun Pharmacy404GiftPreviewDialogContent(
    ui: Pharmacy404GiftPreviewUi,
    onDismiss: () -> Unit,
    previewObtainers: List<Pharmacy404GiftPreviewObtainerUi>? = null,
) {
    // Remembered without keys, so the state survives recomposition; it starts as the preview list
    // or empty, which means the empty-state text shows until a request finishes.
    val obtainers = remember { mutableStateOf<List<Pharmacy404GiftPreviewObtainerUi>>(previewObtainers.orEmpty()) }
    // Keyed on the product code and the preview list, so a change to either restarts the effect
    // and cancels a request still running.
    LaunchedEffect(ui.productCode, previewObtainers) {
        if (previewObtainers != null) {
            obtainers.value = previewObtainers
            // With a preview list, no request is made.
            return@LaunchedEffect
        }
        if (ui.productCode.isNotBlank()) {
            // Asks for 3 entries and still caps with take(3); a null response or null data ends as
            // an empty list. A blank nickname becomes "玩家", a blank avatar URL becomes null, and a
            // count of 0 or below is shown as 1.
            val res = Pharmacy404Api.giftRecentObtainers(ui.productCode, 3)?.data
            obtainers.value = (res?.items.orEmpty()).take(3).map { dto ->
                Pharmacy404GiftPreviewObtainerUi(
                    accountId = dto.accountId,
                    nickname = dto.nickname.ifBlank { "玩家" },
                    avatarUrl = dto.avatarUrl.ifBlank { null },
                    obtainCount = dto.obtainCount.coerceAtLeast(1),
                )
            }
        } else {
            // A blank product code clears the list, so entries loaded for an earlier code do not
            // stay on screen.
            obtainers.value = emptyList()
        }
    }
    // Negative values are shown as 0, e.g. -5 renders "+ 0!" in both badges.
    val giftValue = ui.giftValue.coerceAtLeast(0)
    // The whole box is the click target for closing, including the list area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(GiftPreviewDialogAspect)
            .noIndicationClickable(onClick = onDismiss),
        contentAlignment = Alignment.TopStart,
    ) {
        // FillBounds stretches the artwork to the box, which keeps the fixed dp offsets below
        // lined up with the artwork only because the box follows the fixed aspect ratio.
        ResImage(
            res = Res.drawable.bg_404_dialog_gift_preview,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        // Badges are pinned to the top-right corner with fixed offsets and stacked 6dp apart; both
        // display the same clamped giftValue.
        Column(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 47.dp, end = 19.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.End,
        ) {
            GiftPreviewEffectBadge(text = "送礼人守护值 + ${giftValue}!")
            GiftPreviewEffectBadge(text = "收礼人魅力值 + ${giftValue}!")
        }
        // Both children take weight(1f), splitting the full height into equal top and bottom
        // halves.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // Icon and name sit 57dp below the top of the upper half, centred horizontally.
                Column(
                    modifier = Modifier.padding(top = 57.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    NetImage(url = ui.iconUrl, modifier = Modifier.size(120.dp), contentScale = ContentScale.Fit)
                    Spacer(Modifier.height(10.dp))
                    // A blank name falls back to "礼物"; long names are cut to one line with an
                    // ellipsis inside 36dp side padding.
                    Text(
                        text = ui.name.ifBlank { "礼物" },
                        color = GiftPreviewNameColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(horizontal = 36.dp),
                    )
                }
            }
            // Lower half: header plus list, inset 40dp left and 36dp right to fit inside the
            // artwork.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(start = 40.dp, end = 36.dp, top = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "最近获得",
                    color = GiftPreviewSectionColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(10.dp))
                // Empty covers the initial state, a failed or empty response and a blank product
                // code.
                if (obtainers.value.isEmpty()) {
                    Text(
                        text = "暂无人获得",
                        color = GiftPreviewNameColor.copy(alpha = 0.55f),
                        fontSize = 12.sp,
                    )
                } else {
                    // fillMaxSize limits the list to what remains of the lower half after the
                    // header.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // Keys must be unique in a LazyColumn; the index suffix keeps them
                        // distinct even when two entries share account id and nickname.
                        itemsIndexed(
                            items = obtainers.value,
                            key = { idx, item -> "${item.accountId}_${item.nickname}_${idx}" },
                        ) { index, item ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Avatar is cropped into a 26dp circle; a null URL is passed to
                                // NetImage as it is.
                                Box(
                                    modifier = Modifier.size(26.dp),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    NetImage(
                                        url = item.avatarUrl,
                                        modifier = Modifier.size(26.dp).clip(CircleShape),
                                        contentScale = ContentScale.Crop,
                                    )
                                }
                                Spacer(Modifier.width(6.dp))
                                // Fixed 100dp width keeps the divider column starting at the same
                                // x in every row regardless of nickname length.
                                Text(
                                    text = item.nickname,
                                    color = GiftPreviewNameColor,
                                    fontSize = 12.sp,
                                    modifier = Modifier.width(100.dp),
                                )
                                Spacer(Modifier.width(6.dp))
                                // BoxWithConstraints exposes maxWidth so the divider length can
                                // follow the space left between nickname and rank.
                                androidx.compose.foundation.layout.BoxWithConstraints(
                                    modifier = Modifier.weight(1f).height(18.dp),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // Line length is 80% of the available width in pixels, e.g.
                                    // 100dp at density 3 gives 300px, so a 240px line running from
                                    // x=30 to x=270, leaving 10% blank on each side.
                                    val lineWidthPx = with(LocalDensity.current) { maxWidth.roundToPx() } * 0.8f
                                    // Drawn at mid-height, centred by subtracting and adding the
                                    // line length from the canvas width and halving.
                                    androidx.compose.foundation.Canvas(modifier = Modifier.fillMaxSize()) {
                                        drawLine(
                                            color = GiftPreviewDivider.copy(alpha = 0.6f),
                                            start = Offset(
                                                x = (this.size.width - lineWidthPx) / 2f,
                                                y = this.size.height / 2,
                                            ),
                                            end = Offset(
                                                x = (this.size.width + lineWidthPx) / 2f,
                                                y = this.size.height / 2,
                                            ),
                                        )
                                    }
                                    // Declared after the Canvas, so the count draws on top of the
                                    // line's centre inside a white pill.
                                    Text(
                                        text = item.obtainCount.toString(),
                                        color = GiftPreviewCountColor,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Medium,
                                        modifier = Modifier
                                            .background(Color.White, RoundedCornerShape(50))
                                            .padding(horizontal = 4.dp, vertical = 4.dp),
                                    )
                                }
                                Spacer(Modifier.width(6.dp))
                                // Rank label is built from the zero-based index, giving 第1, 第2 and
                                // 第3 in list order.
                                Text(
                                    text = "第${index + 1}",
                                    color = GiftPreviewNameColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Single-line pill badge with a semi-transparent background, used for the two value lines.
 */
@Composable
private fun GiftPreviewEffectBadge(text: String) {
    Text(
        text = text,
        color = GiftPreviewBadgeText,
        fontSize = 10.sp,
        fontWeight = FontWeight.Medium,
        maxLines = 1,
        modifier = Modifier
            .background(color = GiftPreviewBadgeBg, shape = RoundedCornerShape(50))
            .padding(horizontal = 8.dp, vertical = 3.dp),
    )
}

/**
 * Passes a non-null previewObtainers, so the effect returns early and the preview renders without
 * any network call.
 */
@Preview
@Composable
private fun PreviewPharmacy404GiftPreviewDialog() {
    Pharmacy404GiftPreviewDialogContent(
        ui = Pharmacy404GiftPreviewUi(
            productCode = "demo",
            name = "初见心意",
            giftValue = 199,
        ),
        previewObtainers = listOf(
            Pharmacy404GiftPreviewObtainerUi(nickname = "昵称昵称昵称", obtainCount = 999),
            Pharmacy404GiftPreviewObtainerUi(nickname = "昵称昵称昵称", obtainCount = 999),
            Pharmacy404GiftPreviewObtainerUi(nickname = "昵称昵称昵称", obtainCount = 999),
        ),
        onDismiss = {},
    )
}
