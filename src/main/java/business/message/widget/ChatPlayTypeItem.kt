/*
 * Holds one play type's numeric id, title, description and drawable icon.
 */
package business.message.widget

import org.jetbrains.compose.resources.DrawableResource

internal data class ChatPlayTypeItem(
    val playType: Int,
    val title: String,
    val desc: String,
    val icon: DrawableResource
)
