/*
 * Draws a small badge for a member's title in a group or family conversation. TeamTitleLayout
 * first picks a title and a color: setTitle forces the custom title, and otherwise the local
 * configTitle maps the admin code. If the title ends up null or empty, nothing is drawn.
 * Non-family titles that contain a level number become a level badge, with fill and border chosen
 * by level. Every other title becomes a plain colored label, and extractLevelNumber supplies the
 * level.
 */
package business.message.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_detail_role_chief
import and.composeapp.generated.resources.family_detail_role_elder
import and.composeapp.generated.resources.team_level_bg

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.family.FamilyColors
import business.message.conversation.team.getBackgroundByLevel
import business.message.conversation.team.getBorderByLevel

import library.extension.ColorA
import library.widget.image.ResImage
import library.widget.lightTextColor

import org.jetbrains.compose.resources.stringResource

@Composable
fun TeamTitleLayout(
    userTitle: String,
    userAdmin: Int,
    setTitle: Boolean = false, // 特殊处理，默认为false
    isFamily: Boolean = false
) {
    // Both start as null and are written either by configTitle or by the setTitle branch; a role
    // case that assigns nothing leaves no badge.
    var title: String? = null
    var titleColor: Color? = null

    // 在Composable函数中获取字符串资源
    val familyChief = stringResource(Res.string.family_detail_role_chief)  // 族长
    // stringResource is a composable call, so both strings are resolved here rather than inside
    // configTitle, which is a plain local function.
    val familyElder = stringResource(Res.string.family_detail_role_elder)  // 族老

    // 根据管理身份设置标准头衔及颜色
    fun configTitle() {
        // Code 1 is elder or admin and code 2 is chief or owner. For example, userAdmin=2,
        // isFamily=false and userTitle="" give "群主" in orange.
        when (userAdmin) {
            1 -> {
                if (isFamily) {
                    title = familyElder
                    titleColor = FamilyColors.Elder
                } else {
                    title = if (userTitle.isNullOrEmpty()) "管理员" else userTitle
                    titleColor = ColorA(0x4CB050)
                }
            }
            2 -> {
                if (isFamily) {
                    title = familyChief
                    titleColor = FamilyColors.Chief
                } else {
                    title = if (userTitle.isNullOrEmpty()) "群主" else userTitle
                    titleColor = ColorA(0xFB9A34)
                }
            }
            else -> {
                // In family mode other codes leave title null, so no badge appears; outside family
                // mode the raw userTitle is shown, and an empty one still hides the badge.
                if (!isFamily) {
                    title = userTitle
                    titleColor = lightTextColor
                }
            }
        }
    }

    // 是否设置特殊头衔，即没有标准头衔，显示自定义头衔，设置颜色
    if (setTitle) {
        // This replaces the role mapping entirely, in family mode too, and always uses the orange
        // color.
        title = userTitle
        titleColor = ColorA(0xFB9A34)
    } else {
        configTitle()
    }

    // In the non-level path the title is drawn only when a color was set. RoundedCornerShape(50)
    // there means 50 percent, which gives family labels fully round ends.
    if (!title.isNullOrEmpty()) {
        // 头衔将用底色背景和lv数字的样式表示
        val levelText = if (!isFamily) extractLevelNumber(title!!) else null
        
        // For example, "Lv.85 Star" yields 85, so it gets the level styling plus the image layer.
        // Family titles never take this branch because levelText is forced to null.
        if (levelText != null) {
            // 返回LEVEL组件
            Box {
                // 背景图片层
                if (levelText in 81..100) {
                    // matchParentSize sizes the image to the Box, which is measured from the Row.
                    // The image is drawn first, so the Row paints above it with the same 4dp
                    // corners.
                    ResImage(
                        res = Res.drawable.team_level_bg,
                        modifier = Modifier
                            .matchParentSize()
                            .clip(RoundedCornerShape(4.dp)),
                        contentScale = ContentScale.Crop
                    )
                }
                
                // 文字内容层
                Row(
                    modifier = Modifier
                        .background(
                            getBackgroundByLevel(levelText),
                            RoundedCornerShape(4.dp)
                        )
                        .border(
                            0.5.dp,
                            getBorderByLevel(levelText),
                            RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The earlier check makes title non-empty here, but Kotlin cannot smart-cast a
                    // local var that a local function modifies, so !! is used.
                    Text(
                        text = title!!,
                        color = Color.White,
                        fontSize = 10.sp
                    )
                }
            }
        } else {
            // 创建一个带有背景色的tv组件
            if (titleColor != null) {
                // 如果没有lv数字
                Text(
                    text = title!!,
                    modifier = Modifier
                        .background(
                            color = titleColor!!,
                            shape = if (isFamily) RoundedCornerShape(50) else RoundedCornerShape(2.dp)
                        )
                        .padding(horizontal = if (isFamily) 6.dp else 5.dp,vertical = if (isFamily) 2.dp else 3.dp), // 内边距
                    color = Color.White, // 文字颜色
                    fontSize = 10.sp // 字体大小
                )
            }
        }
    }
}

// 提取字符串中 'lv.' 后面的数字
fun extractLevelNumber(input: String): Int? {
    // The pattern needs "lv." followed by digits and then whitespace, with any letter case. "Lv.12
    // A" matches, but "lv.12" at the very end of the string does not.
    val regex = """lv\.(\d+)\s""".toRegex(RegexOption.IGNORE_CASE)
    val match = regex.find(input)
    // toIntOrNull returns null when the digits overflow Int, for example "lv.99999999999 ", and
    // such titles fall back to the plain label.
    return match?.groupValues?.get(1)?.toIntOrNull()
}
