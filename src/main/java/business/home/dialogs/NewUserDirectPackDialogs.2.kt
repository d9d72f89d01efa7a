package business.home.dialogs

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import business.home.DirectPackRewardItem

@Composable
private fun BoxScope.NewUserDirectPackSuccessDialogBody(
    contentDesc: String,
    previewItems: List<NewUserDirectPackSuccessPreviewItem>,
    onConfirm: () -> Unit,
    onCustomerService: () -> Unit,
    dismiss: () -> Unit
) {
    // Keyed on both callbacks so a stale lambda is never kept; the dialog is dismissed before the
    // action runs.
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

fun buildNewUserDirectPackPurchaseMessage(packContentDesc: String): String {
    val desc = packContentDesc.trim().ifEmpty { "道具" }
    return "礼包包含${desc}，请确认购买！"
}

fun buildNewUserDirectPackSuccessMessage(packContentDesc: String): String {
    val desc = packContentDesc.trim().ifEmpty { "礼包道具" }
    return "恭喜获得$desc"
}

fun buildNewUserDirectPackSuccessCongrats(
    avatars: List<DirectPackRewardItem>,
    props: List<DirectPackRewardItem>
): String {
    val avatarNames = avatars
        .map { it.product.name.trim() }
        .filter { it.isNotEmpty() }
    // The first prop with sub type 3 is listed with the avatars instead of the other props.
    val picture3 = props.firstOrNull { it.subType == 3 }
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
        append(if (gainedParts.isNotEmpty()) {
            "恭喜获得${gainedParts.joinToString("，")}"
        } else {
            // Passing an empty description makes the message fall back to its default text.
            buildNewUserDirectPackSuccessMessage("")
        })
        if (propsText.isNotEmpty()) {
            append('\n')
            append(propsText)
        }
    }
}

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

    // At most three previews are shown, in the order built above.
    return rewards
        .take(3)
        .map { NewUserDirectPackSuccessPreviewItem(it.product.icon, it.durationDays) }
}
