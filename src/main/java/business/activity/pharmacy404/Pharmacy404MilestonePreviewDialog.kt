/*
 * Shows a fixed-ratio milestone preview card inside a Compose dialog, with an item icon and a name
 * over a stretched background image. showPharmacy404MilestonePreviewDialog hands the parameters to
 * the content composable, which stacks the background and two top-aligned columns in one Box.
 * Every vertical offset and the icon size are fractions of the card width, taken from a 375dp-wide
 * design, so the layout scales with the dialog width and not with fixed dp.
 * milestonePreviewTopAspectRatio turns a design top offset into the aspect ratio of an empty
 * spacer Box.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_dialog_big
import and.composeapp.generated.resources.ic_404_stoste_X

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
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

/** 大图本体原始比例 1125×780 */
private val MilestonePreviewDialogAspect = 1125f / 780f

/** 设计稿 px 尺寸：横向 1125px 对应 375dp */
private const val MilestonePreviewWidthPx = 1125f
private const val MilestonePreviewHeightPx = 780f
/**
 * The design width in dp that maps to MilestonePreviewWidthPx, so one design dp equals 3 px here.
 */
private const val MilestonePreviewDesignWidthDp = 375f

private val MilestonePreviewNameColor = ColorA(0x502C0C)

/**
 * These offsets and sizes are in design dp against the 375dp width, not real dp, and only ever
 * appear divided into or against that width.
 */
private const val PreviewIconTopDesignDp = 64f
private const val PreviewIconSizeDesignDp = 88f
private const val PreviewNameTopDesignDp = 207f

/**
 * 按设计稿顶距（dp）计算顶部占位 Box 的宽高比（宽度 / 顶距高度）。
 */
private fun milestonePreviewTopAspectRatio(designTopDp: Float): Float {
    // The px and dp scale factors cancel, so the result reduces to 375 / designTopDp; for 64 that
    // is 1125 / 192 ≈ 5.86, giving a spacer height of 64/375 of the card width. designTopDp must
    // be positive for a usable ratio.
    val topPxInDesign = designTopDp * (MilestonePreviewWidthPx / MilestonePreviewDesignWidthDp)
    val topHeightPx = topPxInDesign
    return MilestonePreviewWidthPx / topHeightPx // width / topHeight
}

/**
 * Wraps the card in a dialog with 28dp side padding, so the card width, and hence every scaled
 * offset, is the dialog width minus 56dp.
 */
fun showPharmacy404MilestonePreviewDialog(
    name: String,
    iconUrl: String,
    isStosteX: Boolean,
) {
    showComposeDialog(contentPadding = PaddingValues(horizontal = 28.dp)) {
        Pharmacy404MilestonePreviewDialogContent(
            name = name,
            iconUrl = iconUrl,
            isStosteX = isStosteX,
        )
    }
}

@Composable
fun Pharmacy404MilestonePreviewDialogContent(
    name: String,
    iconUrl: String,
    isStosteX: Boolean,
) {
    // Name fallback order: a non-blank name wins, then the fixed label when isStosteX is true,
    // else the placeholder label.
    val displayName = when {
        name.isNotBlank() -> name
        isStosteX -> "原液X"
        else -> "道具名称"
    }
    // The card is 1125:780 (about 1.44:1). Background and both columns are overlaid children, so
    // each column's spacer measures from the card's top edge independently of the other column.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(MilestonePreviewDialogAspect)
            .noIndicationClickable(onClick = { }),
        contentAlignment = Alignment.TopStart,
    ) {
        // 背景整图拉伸填满预览框（不裁剪）
        ResImage(
            modifier = Modifier.fillMaxSize(),
            res = Res.drawable.bg_404_dialog_big,
            contentScale = ContentScale.FillBounds,
        )

        // 图标列：顶部占位按 aspectRatio(375/64)，图标 Box 按宽度百分比定尺寸
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 顶板顶留白
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(milestonePreviewTopAspectRatio(PreviewIconTopDesignDp)),
            )
            // 图标：88/375 宽度比 + 1:1 正方形 + 内容居中
            Box(
                modifier = Modifier
                    .fillMaxWidth(PreviewIconSizeDesignDp / MilestonePreviewDesignWidthDp)
                    .aspectRatio(1f),
                contentAlignment = Alignment.Center,
            ) {
                // Icon priority matches the name: a non-blank URL loads remotely with transparent
                // placeholder and error colors, a blank URL with isStosteX shows the bundled
                // image, otherwise the square stays empty.
                if (iconUrl.isNotBlank()) {
                    NetImage(
                        url = iconUrl,
                        modifier = Modifier.fillMaxSize(),
                        error = null,
                        placeColor = Color.Transparent,
                        errorColor = Color.Transparent,
                        contentScale = ContentScale.Fit,
                    )
                } else if (isStosteX) {
                    ResImage(
                        modifier = Modifier.fillMaxSize(),
                        res = Res.drawable.ic_404_stoste_X,
                        contentScale = ContentScale.Fit,
                    )
                }
            }
        }

        // 名称列：顶部占位 + 横向 48dp 内边距的名称
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 名称顶部占位（设计稿顶距 207）
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(milestonePreviewTopAspectRatio(PreviewNameTopDesignDp)),
            )
            // Padding of 48dp per side plus maxLines = 1 keeps long names to one centered line,
            // ellipsized inside the background's label area; the top sits 207/375 of the width
            // down.
            Text(
                text = displayName,
                modifier = Modifier.padding(horizontal = 48.dp),
                color = MilestonePreviewNameColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Exercises the fallback branch: blank iconUrl with isStosteX true renders the bundled icon.
 */
@Preview
@Composable
fun PreviewPharmacy404MilestonePreviewDialog() {
    Pharmacy404MilestonePreviewDialogContent(
        name = "道具名称",
        iconUrl = "",
        isStosteX = true,
    )
}
