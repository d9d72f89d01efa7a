/*
 * Helpers for the new-user direct pack page work out how much of a pack's valid window is left
 * from its creation time, turn that into a day/hour/minute/second countdown text, and build reward
 * titles that may carry a dress-type label. Mock reward lists feed two Compose previews of the
 * one-yuan and six-yuan pack backgrounds. The title helpers read localized labels through
 * stringResource, so they must run inside composition.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_new_1_yuan
import and.composeapp.generated.resources.bg_new_6_yuan
import and.composeapp.generated.resources.bg_new_user_btn_purchase_1
import and.composeapp.generated.resources.bg_new_user_btn_purchase_6
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import business.mall.dresspreview.mallDressProductTypeLabel
import business.model.bean.ProductModel
import org.jetbrains.compose.resources.stringResource
import platform.util.currentTimeMillis

/**
 * Prefers the pack duration and falls back to the product amount when the duration is not
 * positive; for example (0, 7) gives 7 and (-1, 0) gives 0.
 */
private fun resolveDurationDays(packDuration: Int, productAmount: Int): Int = when {
    packDuration > 0 -> packDuration
    productAmount > 0 -> productAmount
    else -> 0
}

private const val DirectPackCidHeadPendant = 3

private const val DirectPackCidHeadFrame = 4

private const val DirectPackCidBubble = 5

/**
 * Only subTypes in this set count as dress items, which decides whether a reward title gets a type
 * label.
 */
private val DirectPackDressCids =
    setOf(3, 4, 6, 7, 8, 9, 13, 14, 15, 16, 17, 18, 19, 108)

private val PreviewRemainMs = 0L

private fun isDirectPackDressType(subType: Int): Boolean = subType in DirectPackDressCids

/**
 * A createdAt of zero or less means no pack and yields 0. Otherwise the result is creation time
 * plus the valid window minus now, clamped at 0 so that expired packs never go negative.
 */
internal fun remainingPackMillis(createdAt: Long): Long {
    if (createdAt <= 0L) return 0L
    return (createdAt + getPackValidMillis() - currentTimeMillis()).coerceAtLeast(0L)
}

/**
 * Negative input is clamped to zero first. For example, 90061000 ms is 90061 s, which splits into
 * 1 day, 1 hour, 1 minute and 1 second.
 */
internal fun formatPackActivityCountdown(remainMs: Long): String {
    val totalSec = (remainMs.coerceAtLeast(0L) / 1000L).toInt()
    val d = totalSec / 86400
    val h = (totalSec % 86400) / 3600
    val min = (totalSec % 3600) / 60
    val s = totalSec % 60
    return "活动倒计时：${d}天${h}时${min}分${s}秒"
}

// Width-to-height ratio of a 1125 px wide design whose top part is designTopDp tall at 3x.
internal fun designTopAspectRatio(designTopDp: Float): Float =
    1125.0f / (designTopDp * 3.0f)

@Composable
private fun formatDirectPackRewardTitle(item: DirectPackRewardItem?): String {
    // Null items and blank names give an empty title, and non-dress items keep their trimmed name.
    // A dress item becomes "label-name" unless the name already begins with the label, so the
    // prefix is never doubled.
    if (item == null) return ""
    val baseName = item.product.name.trim()
    if (baseName.isEmpty()) return ""
    if (!isDirectPackDressType(item.subType)) return baseName
    val dressTag = directPackDressTypeLabel(item.subType)
    if (dressTag.isEmpty()) return baseName
    if (baseName.startsWith("$dressTag-") || baseName.startsWith(dressTag)) return baseName
    return "$dressTag-$baseName"
}

@Composable
private fun directPackDressTypeLabel(subType: Int): String {
    // The guard keeps mallDressProductTypeLabel from being asked about subTypes outside the dress
    // set.
    if (!isDirectPackDressType(subType)) return ""
    return stringResource(mallDressProductTypeLabel(subType))
}

private fun mockReward(
    name: String,
    subType: Int,
    genderType: Int = 0,
    durationDays: Int = 0,
    sort: Int = 0,
): DirectPackRewardItem = DirectPackRewardItem(
    product = ProductModel().also {
        // The duration is copied into the product amount as well, so both duration sources carry
        // the same value.
        it.name = name
        it.subType = subType
        it.amount = durationDays
    },
    durationDays = durationDays,
    genderType = genderType,
    subType = subType,
    sort = sort,
)

private fun previewMockAvatars(): List<DirectPackRewardItem> =
    listOf(
        mockReward("头像-屿川（男）", DirectPackCidHeadFrame, genderType = 1, durationDays = 7, sort = 1),
        mockReward("头像-望舒（女）", DirectPackCidHeadFrame, genderType = 2, durationDays = 7, sort = 2),
    )

fun previewMockPropsOneYuan(): List<DirectPackRewardItem> =
    listOf(
        mockReward("头像框-漫游咩星", DirectPackCidHeadPendant, durationDays = 3, sort = 1),
        mockReward("娃娃机一次卡", 10, durationDays = 3, sort = 2),
    )

fun previewMockPropsSixYuan(): List<DirectPackRewardItem> =
    listOf(
        mockReward("头像框-新人", DirectPackCidHeadPendant, durationDays = 7, sort = 1),
        mockReward("咩星道具卡", 10, durationDays = 7, sort = 2),
        mockReward("hello咩星！", DirectPackCidBubble, durationDays = 7, sort = 3),
    )

fun previewMockAvatarsForDialog(): List<DirectPackRewardItem> = previewMockAvatars()

@Preview
@Composable
private fun PreviewNewUserDirectPackOneYuan() {
    // This preview renders the one-yuan variant with mock avatars and props and a remaining time
    // of zero.
    NewUserDirectPackBgContent(
        NewUserDirectPackType.OneYuan,
        Res.drawable.bg_new_1_yuan,
        Res.drawable.bg_new_user_btn_purchase_1,
        2,
        avatars = previewMockAvatars(),
        props = previewMockPropsOneYuan(),
        remainingPackMillis = PreviewRemainMs,
    )
}

@Preview
@Composable
private fun PreviewNewUserDirectPackSixYuan() {
    // This preview is the same as the one-yuan one but uses the six-yuan drawables and the
    // three-item props list.
    NewUserDirectPackBgContent(
        NewUserDirectPackType.SixYuan,
        Res.drawable.bg_new_6_yuan,
        Res.drawable.bg_new_user_btn_purchase_6,
        3,
        avatars = previewMockAvatars(),
        props = previewMockPropsSixYuan(),
        remainingPackMillis = PreviewRemainMs,
    )
}
