/*
 * Shows the new-user direct pack dialogs through showComposeDialog and builds the text and preview
 * items they display. The dialogs are a behavior card, a purchase confirmation, a prop preview and
 * a purchase success screen. Each public show function wraps a content composable whose buttons
 * call the dialog's dismiss first and then the caller's callback. Only the behavior dialog reports
 * tracking events: an exposure through OnLaunch, a close from any of its three close routes, and a
 * click on purchase. The congrats and preview builders both move the first reward with subType 3
 * right after the avatars.
 */
package business.home.dialogs

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.common.ActivityDataTrack
import business.home.NewUserDirectPackType
import business.home.exposureActivityName
import library.extension.OnLaunch
import platform.util.showComposeDialog
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import business.home.DirectPackRewardItem

private val DialogBgAspectRatio = 1.4478765f
private val PropPreviewDialogBgAspectRatio = 1.198083f
private val PurchaseSuccessDialogBgAspectRatio = 1.0190217f
/**
 * Works out to 290 / (290 / 870 * 1170) = 290 / 390 ≈ 0.744, the same as 870 / 1170, so the card
 * keeps its pixel width-to-height ratio.
 */
private val BehaviorCardAspectRatio =
    BehaviorCardDesignWidthDp / (BehaviorCardDesignWidthDp / BehaviorCardWidthPx * BehaviorCardHeightPx)

private val DialogMessageColor = Color(0xFF3D3A7A)
private val RewardNameColor = Color(0xFF273F9E)
private val PropPreviewPlaceholderColor = Color(0xFFBDBDBD)
private val SuccessHintColor = Color(0xFF5A5690)
private val DurationBadgeBg = Color(0xFFFFD966)
private val DurationBadgeText = Color(0xFF71350D)

/**
 * Sizes in design dp; the OneYuan and SixYuan pairs give separate reward area widths and prop
 * gaps.
 */
private const val RewardAreaTopDesignDp = 150f
private const val RewardAreaHeightDesignDp = 240f
private const val RewardAreaWidthOneYuanDesignDp = 156f
private const val RewardAreaWidthSixYuanDesignDp = 180f
private const val PropCellDesignDp = 56
private const val PropGapOneYuanDesignDp = 12
private const val PropGapSixYuanDesignDp = 6
private const val AvatarCellDesignDp = 74
private const val AvatarGapDesignDp = 8

/**
 * Pixel size used only to derive BehaviorCardAspectRatio above.
 */
private const val BehaviorCardWidthPx = 870f
private const val BehaviorCardHeightPx = 1170f
private const val BehaviorCardDesignWidthDp = 290f

/**
 * Outside tap, back press and the close button all send the same close event and call onCancel,
 * but only the close button calls dismiss itself. Purchase reports a popup click instead and hands
 * packType to onPurchase.
 */
public fun showNewUserDirectPackBehaviorDialog(
    scene: NewUserDirectPackBehaviorScene,
    packType: NewUserDirectPackType = NewUserDirectPackType.OneYuan,
    onCancel: () -> Unit = {},
    onPurchase: (NewUserDirectPackType) -> Unit = {},
) {
    showComposeDialog(
        contentPadding = PaddingValues(0.dp),
        onOutsideClick = {
            trackBehaviorClose(packType, scene)
            onCancel()
            true
        },
        onBackPressed = {
            trackBehaviorClose(packType, scene)
            onCancel()
            true
        },
        content = { dismiss ->
            OnLaunch(packType to scene) {
                trackNewUserDirectPackBehaviorExposure(packType, scene)
            }
            NewUserDirectPackBehaviorCardContent(
                packType = packType,
                onClose = {
                    trackBehaviorClose(packType, scene)
                    dismiss()
                    onCancel()
                },
                onPurchase = {
                    ActivityDataTrack.trackNewUserPackPopupClick(packType.exposureActivityName())
                    dismiss()
                    onPurchase(packType)
                },
            )
        },
    )
}

/**
 * Shared by all three close routes so each reports the pack's exposure name together with the
 * scene's triggerScene.
 */
private fun trackBehaviorClose(type: NewUserDirectPackType, scene: NewUserDirectPackBehaviorScene) {
    ActivityDataTrack.trackNewUserPackClose(type.exposureActivityName(), scene.triggerScene)
}

/**
 * The outside and back handlers only return true and call nothing, so onCancel is reached only
 * through the content's cancel button. No tracking is sent from this dialog.
 */
public fun showNewUserDirectPackPurchaseDialog(
    packContentDesc: String,
    packType: NewUserDirectPackType = NewUserDirectPackType.OneYuan,
    onCancel: () -> Unit = {},
    onPurchase: (NewUserDirectPackType) -> Unit = {},
) {
    showComposeDialog(
        contentPadding = PaddingValues(0.dp),
        onOutsideClick = { true },
        onBackPressed = { true },
        content = { dismiss ->
            NewUserDirectPackConfirmDialogContent(
                message = buildNewUserDirectPackPurchaseMessage(packContentDesc),
                onCancel = {
                    dismiss()
                    onCancel()
                },
                onPurchase = {
                    dismiss()
                    onPurchase(packType)
                },
            )
        },
    )
}

/**
 * Unlike the purchase dialog, outside tap and back press call onCancel here and return false.
 */
public fun showNewUserDirectPackPropPreviewDialog(
    propName: String,
    propIconUrl: String = "",
    packType: NewUserDirectPackType = NewUserDirectPackType.OneYuan,
    onCancel: () -> Unit = {},
    onPurchase: (NewUserDirectPackType) -> Unit = {},
) {
    showComposeDialog(
        contentPadding = PaddingValues(0.dp),
        onOutsideClick = {
            onCancel()
            false
        },
        onBackPressed = {
            onCancel()
            false
        },
        content = { dismiss ->
            NewUserDirectPackPropPreviewDialogContent(
                propName = propName,
                propIconUrl = propIconUrl,
                onCancel = {
                    dismiss()
                    onCancel()
                },
                onPurchase = {
                    dismiss()
                    onPurchase(packType)
                },
            )
        },
    )
}

/**
 * Sends no tracking; outside tap and back press behave as in the prop preview dialog, while the
 * second button reports through onWear.
 */
public fun showNewUserDirectPackPurchaseSuccessDialog(
    congratsMessage: String,
    previewItems: List<NewUserDirectPackSuccessPreviewItem> = emptyList(),
    onCancel: () -> Unit = {},
    onWear: () -> Unit = {},
) {
    showComposeDialog(
        contentPadding = PaddingValues(0.dp),
        onOutsideClick = {
            onCancel()
            false
        },
        onBackPressed = {
            onCancel()
            false
        },
        content = { dismiss ->
            // Both buttons close the dialog before reporting, as the other direct pack dialogs do.
            NewUserDirectPackPurchaseSuccessDialogContent(
                congratsMessage = congratsMessage,
                previewItems = previewItems,
                onCancel = {
                    dismiss()
                    onCancel()
                },
                onWear = {
                    dismiss()
                    onWear()
                },
            )
        },
    )
}

@Composable
private fun BoxScope.NewUserDirectPackSuccessDialogBody(
    contentDesc: String,
    previewItems: List<NewUserDirectPackSuccessPreviewItem>,
    onConfirm: () -> Unit,
    onCustomerService: () -> Unit,
    dismiss: () -> Unit
) {
    // remember is keyed on both dismiss and the callback, so the wrapper is rebuilt when either
    // changes and never calls a stale callback.
    val handleConfirm = remember(dismiss, onConfirm) {
        {
            dismiss()
            onConfirm()
        }
    }
    val handleCustomerService = remember(dismiss, onCustomerService) {
        {
            dismiss()
            onCustomerService()
        }
    }

    NewUserDirectPackPurchaseSuccessDialogContent(
        contentDesc,
        previewItems,
        handleConfirm,
        handleCustomerService,
    )
}

/**
 * Blank or whitespace-only input falls back to "道具", so the message never reads "礼包包含，".
 */
fun buildNewUserDirectPackPurchaseMessage(packContentDesc: String): String {
    val desc = packContentDesc.trim().ifEmpty { "道具" }
    return "礼包包含${desc}，请确认购买！"
}

/**
 * With empty input this yields "恭喜获得礼包道具", which the congrats builder uses when nothing was
 * gained.
 */
fun buildNewUserDirectPackSuccessMessage(packContentDesc: String): String {
    val desc = packContentDesc.trim().ifEmpty { "礼包道具" }
    return "恭喜获得$desc"
}

/**
 * Example: avatars A and B, and props P (subType 3), X and Y, give "恭喜获得头像A/B，P" then a newline
 * and "X和Y". With three props left, the result is "X、Y和Z". Names that are blank after trimming are
 * dropped before any joining.
 */
fun buildNewUserDirectPackSuccessCongrats(
    avatars: List<DirectPackRewardItem>,
    props: List<DirectPackRewardItem>
): String {
    val avatarNames = avatars
        .map { it.product.name.trim() }
        .filter { it.isNotEmpty() }
    // The first prop with sub type 3 is listed with the avatars instead of the other props.
    val picture3 = props.firstOrNull { it.subType == 3 }
    // The filter compares by identity, so only that exact instance is removed. Another item equal
    // to it still stays in the list.
    val propNames = props
        .filter { it !== picture3 }
        .map { it.product.name.trim() }
        .filter { it.isNotEmpty() }

    val gainedParts = buildList {
        if (avatarNames.isNotEmpty()) add("头像${avatarNames.joinToString("/")}")
        picture3?.product?.name?.trim()?.takeIf { it.isNotEmpty() }?.let { add(it) }
    }
    val propsText = when {
        propNames.isEmpty() -> ""
        propNames.size == 1 -> propNames[0]
        else -> propNames.dropLast(1).joinToString("、") + "和" + propNames.last()
    }

    return buildString {
        // If no avatar names and no usable subType 3 name exist, the first line falls back to the
        // plain success message.
        append(if (gainedParts.isNotEmpty()) {
            "恭喜获得${gainedParts.joinToString("，")}"
        } else {
            buildNewUserDirectPackSuccessMessage("")
        })
        if (propsText.isNotEmpty()) {
            append('\n')
            append(propsText)
        }
    }
}

/**
 * Ordering matches the congrats text: avatars first, then the first subType 3 prop, then the rest.
 */
fun buildNewUserDirectPackSuccessPreviewItems(
    avatars: List<DirectPackRewardItem>,
    props: List<DirectPackRewardItem>
): List<NewUserDirectPackSuccessPreviewItem> {
    val picture3 = props.firstOrNull { it.subType == 3 }
    val rewards = buildList {
        addAll(avatars)
        picture3?.let { add(it) }
        addAll(props.filter { it !== picture3 })
    }.distinctBy { it.product.code.ifEmpty { it.product.id } }

    // At most three items are shown; each one carries the icon and duration days of its reward.
    return rewards
        .take(3)
        .map { NewUserDirectPackSuccessPreviewItem(it.product.icon, it.durationDays) }
}
