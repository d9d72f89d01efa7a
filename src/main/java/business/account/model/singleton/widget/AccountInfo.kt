/*
 * Renders a user's name row with an optional stats line, plus rows of worn badge images, as
 * Compose UI. AccountInfo draws nothing for a null account and a single text for status 3.
 * Otherwise it draws a column whose first row holds the name, followed, for status 1 or below, by
 * an official mark, a VIP icon and one level tag chosen by comparing rich and charm levels. Both
 * Badges overloads walk a badge list and put a 2dp gap before each entry. Each one resolves an
 * image URL from three candidate fields through getUrlBaseMemory and draws it with NetImage.
 */
package business.account.model.singleton.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_visitors_account_logout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.common.VipIcon
import business.community.widget.daysFromToday
import business.contact.model.bean.WearBadge
import business.mall.getUrlBaseMemory
import business.me.model.ProfileWearBadge
import business.me.status.OfficialNameMark
import business.meet.shimmer
import business.message.room.voice.CharmTag
import business.message.room.voice.RichTag
import business.model.bean.Account

import com.valentinilk.shimmer.shimmer

import library.extension.WidthSpace
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.orZero

import org.jetbrains.compose.resources.stringResource

import platform.widget.NetImage

@Composable
fun AccountInfo(account: Account?, modifier: Modifier = Modifier, note: String? = null, showDetail: Boolean = false, showOnline: Boolean = false) {

    // A null account produces no UI at all.
    account?.let { account ->

        if (account.status == 3) {
            //注销账号
            Text(text = stringResource(Res.string.me_visitors_account_logout), color = color333, fontSize = 16.sp, modifier = modifier)
            // Because let is inline, this return leaves AccountInfo itself, so the column below is
            // skipped for this status.
            return
        }
        Column(horizontalAlignment = Alignment.Start, modifier = modifier, verticalArrangement = Arrangement.spacedBy(space = 6.dp)) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth().padding(end = 24.dp)) {
                // A non-empty note replaces the account name, so both null and "" fall back to the
                // name. Any positive vipType colours the name red and adds a shimmer effect;
                // otherwise the name is plain color333.
                Text(text = note.takeIf { !it.isNullOrEmpty() } ?: account.name, color = if (account.vipType > 0) Color(0xFFCB3240) else color333, fontSize = 16.sp, overflow = TextOverflow.Ellipsis, maxLines = 1, modifier = Modifier.padding(end = 5.dp, bottom = 2.dp).let {
                    if (account.vipType > 0) {
                        it.shimmer(shimmer())
                    } else {
                        it
                    }
                })
                // Accounts with a status above 1, other than 3 handled above, show only the name,
                // with no mark, VIP icon or level tag.
                if (account.status <= 1) {
                    OfficialNameMark(account = account, size = 16.dp)
                    VipIcon(vipType = account.vipType, modifier = Modifier.height(20.dp))
                    val richLevel = account.richInfo?.richLevel ?: 0
                    val charmLevel = account.charmInfo?.charmLevel ?: 0
                    // Exactly one tag is shown, and the higher main level wins: rich 5 against
                    // charm 3 gives RichTag(5, richSmallLevel). Missing rich or charm info counts
                    // as level 0.
                    if (richLevel > charmLevel) {
                        RichTag(richLevel = richLevel, smallLevel = account.richInfo?.richSmallLevel ?: 0)
                    } else if (richLevel < charmLevel) {
                        CharmTag(charmLevel = charmLevel, smallLevel = account.charmInfo?.charmSmallLevel ?: 0)
                    } else {
                        // On equal main levels the small levels decide, and a tie goes to the rich
                        // tag, so an account with neither info renders RichTag(0, 0).
                        val richLevelSmall = account.richInfo?.richSmallLevel ?: 0
                        val charmLevelSmall = account.charmInfo?.charmSmallLevel ?: 0
                        if (richLevelSmall >= charmLevelSmall) {
                            RichTag(richLevel = richLevel, smallLevel = richLevelSmall)
                        } else {
                            CharmTag(charmLevel = charmLevel, smallLevel = charmLevelSmall)
                        }
                    }
                }
            }
            if (showDetail) {
                Row(modifier = Modifier, horizontalArrangement = Arrangement.spacedBy(space = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                    val created_at = account.created_at.orZero()
                    val feedCount = account.feedCount
                    // Shows the daysFromToday result for the creation value, then the feed count,
                    // for example "12天, 4条动态".
                    Text(text = "${daysFromToday(created_at)}天, ${feedCount}条动态", color = color999, fontSize = 12.sp)
                }
            }
        }
    }
}

/**
 * The modifier defaults to a 24dp height, and a null list renders nothing.
 */
@Composable
fun Badges(list: List<WearBadge>?, modifier: Modifier = Modifier.height(24.dp), onClick: ((WearBadge) -> Unit)? = null) {
    list?.forEach { wearBadge ->
        WidthSpace(2.dp)

        val headIcon = wearBadge.getBadgeLevelModel()?.icon
        val smallImg = wearBadge.getBadgeLevelModel()?.small_img
        val staticImg = wearBadge.getBadgeLevelModel()?.static_img
        val url = getUrlBaseMemory(headIcon, smallImg, staticImg)

        // The click handler is attached only when onClick is supplied, so without it the image is
        // not clickable.
        NetImage(url, modifier = if (onClick != null) modifier.noIndicationClickable {
            wearBadge.let {
                onClick(it)
            }
        } else modifier)
    }
}
/**
 * Unlike the WearBadge overload, this one fixes the height at 24dp, takes no modifier, and makes
 * every image clickable; with a null onClick the click simply does nothing.
 */
@Composable
fun Badges(list: List<ProfileWearBadge>?, onClick: ((ProfileWearBadge) -> Unit)? = null) {
    list?.forEach { wearBadge ->
        WidthSpace(2.dp)

        val headIcon = wearBadge.icon
        val smallImg = wearBadge.smallImage
        val staticImg = wearBadge.staticImage
        val url = getUrlBaseMemory(headIcon, smallImg, staticImg)

        NetImage(url, modifier = Modifier.height(24.dp).noIndicationClickable {
            wearBadge.let {
                onClick?.invoke(it)
            }
        })
    }
}
