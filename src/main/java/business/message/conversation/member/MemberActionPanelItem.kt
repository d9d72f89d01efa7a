package business.message.conversation.member

import org.jetbrains.compose.resources.DrawableResource

/**
 * 成员动作面板中的一项动作。
 */
internal data class MemberActionPanelItem(
    val drawable: DrawableResource,
    val title: String,
    val showRedDot: Boolean = false,
    val locked: Boolean = false,
    val onClick: () -> Unit,
)
