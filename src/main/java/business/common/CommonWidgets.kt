/*
 * Shared Compose pieces for page headers and badges: a title bar with an optional back arrow and
 * bottom divider, an icon-plus-text row, VIP and auditor badges that draw only when their flag
 * holds, and a lookup from a style name to an asset path. Taps use noIndicationClickable, so they
 * show no ripple, and they move between pages through the platform navigate and pop calls. None of
 * these keep state; each draws from its parameters alone.
 */
package business.common

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_auditor
import and.composeapp.generated.resources.navigate_back
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.VipCard
import business.vip.VipDetailPage
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import platform.navigate
import platform.pop
import platform.widget.NetImage

/**
 * Title bar. When the arrow is tapped, navBack is called with 0, and the page is popped only if it
 * returns true, so a caller can block leaving by returning false; the default always pops.
 */
@Composable
fun CommonTitle(
    title: String,
    titleColor: Color = Color(0xFF333333),
    navBack: (Int) -> Boolean = { true },
    bgColor: Color = Color.White,
    titleDivider: Boolean = true,
    titleDividerColor: Color = Color(0xFFE9E9E9),
    whiteNavBack: Boolean = false,
    hasNavBack: Boolean = true,
    modifier: Modifier = Modifier,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {

    // The outer box paints bgColor, and the status bar inset is applied on the inner box, so the
    // colour also fills the area behind the status bar; the caller's modifier is appended after
    // the background.
    Box(
        Modifier.fillMaxWidth()
            .background(bgColor)
            .then(modifier),
        contentAlignment = Alignment.BottomStart
    ) {
        // The status bar inset plus 15 dp on each side and 10 dp above and below sets the bar's
        // height; the arrow, title and extra content share this box and overlap by alignment.
        Box(
            Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(
                    horizontal = 15.dp,
                    vertical = 10.dp
                ),
            contentAlignment = Alignment.TopStart
        ) {

            // With hasNavBack false the arrow is left out, so navBack is never called.
            if (hasNavBack) {
                ResImage(
                    if (whiteNavBack) Res.drawable.navigate_back_white else Res.drawable.navigate_back,
                    Modifier.size(20.dp)
                        .align(Alignment.CenterStart)
                        .noIndicationClickable { if (navBack(0)) pop() },
                )
            }

            // The title is centred across the full width whether or not the arrow is shown.
            Text(
                title,
                modifier = Modifier.align(Alignment.BottomCenter),
                color = titleColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )

            // Extra content runs in the inner BoxScope, so it can call align to place itself, for
            // example at CenterEnd.
            content?.invoke(this)
        }
        // The divider sits on the outer box's bottom edge, over the last 1 dp, and adds no height.
        if (titleDivider) {
            Spacer(
                Modifier.align(Alignment.BottomStart)
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(titleDividerColor)
            )
        }

    }

}

@Composable
fun TextWithIcon(
    icon: DrawableResource,
    text: String,
    fontSize: TextUnit = 12.sp,
    modifier: Modifier = Modifier,
    imgModifier: Modifier = Modifier,
    padding: Dp = 4.dp,
    fontColor: Color = color999
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The end padding is appended to imgModifier, so a size set by the caller applies before
        // the gap; the icon is tinted with the same colour as the text.
        ResImage(
            icon,
            imgModifier.padding(end = padding), colorFilter = ColorFilter.tint(
                fontColor
            )
        )
        Text(text, color = fontColor, fontSize = fontSize)
    }
}

/**
 * Draws only for a non-null card whose validVip() is true; otherwise it emits nothing and takes no
 * space.
 */
@Composable
fun VipIcon(vipCard: VipCard?, modifier: Modifier = Modifier.padding(end = 4.dp).size(18.dp)) {
    if (vipCard != null && vipCard.validVip()) {
        // scale(1.33f) enlarges the drawing without changing its layout size, so the 18 dp default
        // looks about 24 dp and can overlap neighbours.
        NetImage(
            url = Res.getUri("files/vip_gold.webp"),
            modifier = modifier.scale(1.33f).noIndicationClickable {
                navigate(VipDetailPage())
            },
        )
    }
}


/**
 * A null type counts as 0, and only values above 0 show the badge: 2 shows it, while 0 or -1 do
 * not.
 */
@Composable
fun VipIcon(
    vipType: Int?,
    modifier: Modifier = Modifier.padding(end = 4.dp).size(18.dp)
) {
    if ((vipType ?: 0) > 0) {
        NetImage(
            url = Res.getUri("files/vip_gold.webp"),
            modifier = modifier.scale(1.33f).noIndicationClickable {
                navigate(VipDetailPage())
            },
        )
    }
}


@Composable
fun AuditorIcon(isAuditor: Boolean?, modifier: Modifier = Modifier.padding(end = 4.dp).size(52.dp, 18.dp)) {
    // Null and false draw nothing; FillBounds stretches the image to the 52 by 18 dp default
    // without keeping its aspect ratio.
    if (isAuditor == true) {
            ResImage(
                res = Res.drawable.ic_auditor,
                modifier = modifier,
                contentScale = ContentScale.FillBounds,
            )
    }
}



@Composable
fun String.inspirationStyleEmoji(): String {
    // The receiver must match a listed name exactly, with no trimming; any other name returns an
    // empty string, not null.
    return when (this) {
        // 撩人小野猫
        "撩人小野猫" -> "chat/ai_xiaoyemao.webp"
        // 高智商博士
        "高智商博士" -> "chat/ai_gaozhishang.webp"
        // 高情商
        "高情商" ->"chat/ai_gaoqingshang.webp"
        // 元气少女
        "元气少女" ->"chat/ai_yuanqishaonv.webp"
        // 发疯文学
        "发疯文学" ->"chat/ai_fafengwenxue.webp"
        // 夸夸大师
        "夸夸大师" ->"chat/ai_kuakuadashi.webp"
        // 性感御姐
        "性感御姐" ->"chat/ai_xingganyujie.webp"
        // 幽默风趣
        "幽默风趣" ->"chat/ai_youmofengqu.webp"
        // 成熟小叔
        "成熟小叔" ->"chat/ai_chengshuxiaoshu.webp"
        // 暧昧拉扯
        "暧昧拉扯" ->"chat/ai_aimeilache.webp"
        // 温柔暖男
        "温柔暖男" ->"chat/ai_wenrounuannan.webp"
        // 清纯小白花
        "清纯小白花" ->"chat/ai_xiaobaihua.webp"
        else -> ""
    }
}
