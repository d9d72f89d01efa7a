/*
 * Draws party-host growth reward icons and reward grid cells in Compose. Each icon picks one of
 * three renderings: a network image when a URL is present, otherwise a local drawable, otherwise
 * placeholder text. The overloads that take a `PartyHostLevelRewardItem` pull the URL, kind,
 * display name, description and local icon from the reward, then delegate to the string-based
 * versions. A grid cell stacks a square icon tile, a name and an optional description. The whole
 * cell is dimmed when it is locked.
 */
package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.message.room.voice.model.bean.PartyHostGrowthConf
import business.message.room.voice.model.bean.PartyHostLevelRewardItem
import business.message.room.voice.model.bean.levelPageLocalRewardIcon
import business.message.room.voice.model.bean.localRewardIcon
import business.message.room.voice.model.bean.resolvedDisplayDesc
import business.message.room.voice.model.bean.resolvedDisplayName

import library.widget.image.ResImage

import org.jetbrains.compose.resources.DrawableResource

import platform.widget.NetImage

/** 主持成长奖励图标：有网络 url 走 [NetImage]，空字符串走 [localIcon]，都没有则文字兜底。 */
@Composable
fun PartyHostLevelRewardIcon(
    iconUrl: String,
    modifier: Modifier = Modifier,
    kind: Int = 0,
    localIcon: DrawableResource? = PartyHostGrowthConf.rewardCategoryIcon(kind),
    contentScale: ContentScale = ContentScale.Fit,
    placeholderText: String = "奖",
) {
    // Callers such as the reward overload can pass null explicitly, which skips the parameter
    // default. This line restores the kind-based category icon in that case, so a null `localIcon`
    // does not go straight to the text placeholder.
    val resolvedLocal = localIcon ?: PartyHostGrowthConf.rewardCategoryIcon(kind)
    // A non-empty URL always wins, even when a local icon exists. Only an empty string reaches the
    // local path. A whitespace-only URL still counts as non-empty and goes to `NetImage`.
    if (iconUrl.isNotEmpty()) {
        NetImage(
            url = iconUrl,
            modifier = modifier,
            contentScale = contentScale,
        )
    } else {
        if (resolvedLocal != null) {
            ResImage(
                res = resolvedLocal,
                modifier = modifier,
                contentScale = contentScale,
            )
        } else {
            // The placeholder gets the same modifier as the images, so it occupies the same box
            // the icon would have filled.
            Text(
                text = placeholderText,
                modifier = modifier,
                color = Color.White.copy(alpha = 0.9f),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/** 主持奖励项图标：按奖励的 icon、kind 和本地图标显示。 */
@Composable
fun PartyHostLevelRewardIcon(
    reward: PartyHostLevelRewardItem,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    /** true 时本地图标用 levelPageLocalRewardIcon，否则用 localRewardIcon。 */
    forLevelPage: Boolean = false,
) {
    // `kind` is forwarded along with `localIcon` so that the null fallback above can still resolve
    // a category icon.
    PartyHostLevelRewardIcon(
        iconUrl = reward.icon,
        modifier = modifier,
        kind = reward.kind,
        localIcon = if (forLevelPage) reward.levelPageLocalRewardIcon() else reward.localRewardIcon(),
        contentScale = contentScale,
    )
}

/** 主持等级页奖励网格单格（名称 + 说明）。 */
@Composable
fun PartyHostRewardGridItem(
    name: String,
    desc: String = "",
    iconUrl: String = "",
    localIcon: DrawableResource? = PartyHostGrowthConf.rewardCategoryIcon(name),
    modifier: Modifier = Modifier,
    unlocked: Boolean = true,
    kind: Int = 0,
) {
    // Alpha is applied to the whole column, so the icon tile and both texts fade together.
    // Unlocked cells use 1, locked cells use 0.45.
    Column(
        modifier = modifier.alpha(if (unlocked) 1f else 0.45f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Modifier order matters here. `fillMaxWidth` followed by `aspectRatio(1f)` makes the tile
        // square at the cell's width. Clipping before `background` rounds the tint. Padding after
        // `background` insets the image 13dp inside the tinted tile rather than outside it.
        PartyHostLevelRewardIcon(
            iconUrl = iconUrl,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White.copy(alpha = 0.2f))
                .padding(13.dp),
            kind = kind,
            localIcon = localIcon,
            contentScale = ContentScale.Fit,
        )
        // The name is capped at two lines with an ellipsis. The description below it has no line
        // cap.
        Text(
            text = name,
            modifier = Modifier.padding(top = 6.dp),
            color = Color.White.copy(alpha = 0.85f),
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        if (desc.isNotEmpty()) {
            Text(
                text = desc,
                modifier = Modifier,
                color = Color.White.copy(alpha = 0.45f),
                fontSize = 9.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * 主持等级页奖励网格单格（自动解析名称 + 说明）。
 * @param combineDescInName true=描述拼在名称后 `名称(说明)`；false=名称与说明分两行。
 */
@Composable
fun PartyHostRewardGridItem(
    reward: PartyHostLevelRewardItem,
    modifier: Modifier = Modifier,
    unlocked: Boolean = true,
    combineDescInName: Boolean = false,
    /** true 时本地图标用 levelPageLocalRewardIcon，否则用 localRewardIcon。 */
    forLevelPage: Boolean = false,
) {
    val desc = reward.resolvedDisplayDesc()
    val baseName = reward.resolvedDisplayName()
    // When the description is non-empty it is appended in parentheses, for example "Badge" and "7
    // days" become "Badge(7 days)". When the description is empty, the name stays "Badge" with no
    // empty parentheses.
    val name = if (combineDescInName) {
        buildString {
            append(baseName)
            if (desc.isNotEmpty()) append('(').append(desc).append(')')
        }
    } else {
        baseName
    }
    // When the description is already folded into the name, an empty description is passed on. The
    // inner cell hides the description row when it is empty, so the text is not shown twice.
    PartyHostRewardGridItem(
        name = name,
        desc = if (combineDescInName) "" else desc,
        iconUrl = reward.icon,
        localIcon = if (forLevelPage) reward.levelPageLocalRewardIcon() else reward.localRewardIcon(),
        modifier = modifier,
        unlocked = unlocked,
        kind = reward.kind,
    )
}
