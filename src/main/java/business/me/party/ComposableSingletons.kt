package business.me.party

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.PersonMainPage
import business.im.WelbelioClient
import business.me.InviteStreamerPage
import business.me.LevelPrivilegePage
import business.me.model.GiftSenderRank
import business.message.room.voice.getCharmUpgradeIc

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightThemeColor
import library.widget.middleTextColor
import library.widget.image.ResImage

import platform.navigate
import platform.widget.CircleNetImage

object `ComposableSingletons$MyVoiceRoomManagePageKt` {
    /**
     * Extends RowScope, so it can only be placed inside a Row-based slot.
     */
    internal val `lambda$1749590406`: @Composable RowScope.() -> Unit = {
        Text(
            text = "邀请主播",
            color = darkTextColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.noIndicationClickable {
                navigate(InviteStreamerPage())
            }
        )
    }

    /**
     * Item content for a lazy list, laid out once per GiftSenderRank entry.
     */
    internal val `lambda$1075167082`: @Composable LazyItemScope.(GiftSenderRank) -> Unit = { detail ->
        Row(
            modifier = Modifier
                .padding(start = 7.dp, top = 15.dp, end = 20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            CircleNetImage(
                detail.account?.avatar,
                45.dp,
                Modifier.noIndicationClickable {
                    // With no account this still navigates, passing an empty id rather than
                    // skipping the tap.
                    navigate(PersonMainPage(detail.account?.id ?: ""))
                }
            )
            Column(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .weight(1.0f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = detail.account?.name ?: "",
                    color = middleTextColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
                ResImage(
                    res = getCharmUpgradeIc(detail.account?.charmInfo?.charmLevel ?: 0),
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .size(width = 69.dp, height = 24.dp)
                        .noIndicationClickable {
                            navigate(LevelPrivilegePage(1))
                        }
                )
                Text(
                    text = "收礼" + detail.score + "咩币",
                    color = ColorA(0xFA6400),
                    fontSize = 11.sp
                )
                Text(
                    text = "私聊" + detail.userNum + "人",
                    color = ColorA(0xFA6400),
                    fontSize = 11.sp
                )
            }
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "详情",
                    modifier = Modifier
                        .padding(start = 0.dp, top = 7.dp)
                        .noIndicationClickable {
                            // Modifier order sets the tap area: the 7dp top gap sits outside it,
                            // while the border and the inner 11dp/4dp padding sit inside it, so
                            // the whole pill is tappable.
                            navigate(PartyCenterPage(detail.account?.id ?: "", detail.account))
                        }
                        .border(1.dp, lightThemeColor, RoundedCornerShape(14.dp))
                        .padding(horizontal = 11.dp, vertical = 4.dp),
                    color = lightThemeColor,
                    fontSize = 14.sp
                )
                Text(
                    text = "私聊",
                    modifier = Modifier
                        .padding(start = 0.dp, top = 7.dp)
                        .noIndicationClickable {
                            WelbelioClient.work(welbelioWorkBlock(detail))
                        }
                        .border(1.dp, lightThemeColor, RoundedCornerShape(14.dp))
                        .padding(horizontal = 11.dp, vertical = 4.dp),
                    color = lightThemeColor,
                    fontSize = 14.sp
                )
            }
        }
    }
}
