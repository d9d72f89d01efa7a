package business.me.status

import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.DrawableResource

/**
 * 档案(profile)状态的展示模型：一条状态的图标、文案、分类与标签色。
 */
data class ProfileStatusItem(
    val id: String,
    val icon: DrawableResource,
    val content: String,
    val category: ProfileStatusCategory,
    val tagColor: Color,
)
