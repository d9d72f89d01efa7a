package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_intimacy_no_account_avatar
import and.composeapp.generated.resources.me_person_empty_value
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.community.PersonMainPage
import business.me.activeGrowthDisplayLevel
import business.meet.shimmer
import business.model.bean.RoomOnlineRankMember
import com.valentinilk.shimmer.shimmer
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.vipColor
import org.jetbrains.compose.resources.stringResource
import platform.navigate

@Composable
fun TopListRankItem(
    rankItem: RoomOnlineRankMember?,
    modifier: Modifier,
    paddingValues: Dp,
    prefix: String,
    showBadge: Boolean,
    type: Int,
    dismiss: (() -> Unit)? = null
) {
    val onlineAccount = rankItem?.account
    Box(modifier = modifier
        .padding(top = paddingValues)
        .padding(horizontal = 5.dp)
        .wrapContentHeight()
        .noIndicationClickable {
            // Navigation needs a non-empty account id, so a null rankItem or an account without an
            // id makes the tile do nothing. dismiss runs before navigate so the calling overlay is
            // closed first.
            if (!rankItem?.account?.id.isNullOrEmpty()) {
                dismiss?.invoke()
                navigate(PersonMainPage(rankItem?.account?.id.toString()))
            }
        }, contentAlignment = Alignment.BottomCenter) {
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Rank 0 gets a 64dp avatar and every other rank gets 54dp. The placeholder below is
            // always 54dp, even for rank 0.
            val avatarSize = if (rankItem?.rank == 0) 64 else 54
            if (onlineAccount?.avatar != null) {
                AccountAvatar(
                    accountModel = onlineAccount,
                    size = avatarSize.dp
                )
            } else {
                ResImage(
                    res = Res.drawable.ic_intimacy_no_account_avatar,
                    modifier = Modifier.size(54.dp)
                )
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null vipType counts as 0. Above 0 the name uses vipColor, and only above 10
                // does it also shimmer.
                Text(
                    text = onlineAccount?.name ?: stringResource(Res.string.me_person_empty_value),
                    modifier = Modifier.then(
                        if ((onlineAccount?.vipType
                                ?: 0) > 10
                        ) Modifier.then(
                            Modifier
                                .shimmer(shimmer())
                        ) else Modifier
                    ),
                    color = if ((onlineAccount?.vipType
                            ?: 0) > 0
                    ) vipColor else Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
                if (showBadge) {
                    // Badges also need a non-empty name, so the fallback name never shows them
                    // even when showBadge is true.
                    if (!onlineAccount?.name.isNullOrEmpty()) {
                        // Only type 1 shows the rich tag; any other value shows the charm tag. A
                        // missing level defaults to 0 and a missing smallLevel to 1.
                        if (type == 1) {
                            RichTag(
                                level = onlineAccount?.richInfo?.richLevel ?: 0,
                                smallLevel = onlineAccount?.richInfo?.richSmallLevel ?: 1,
                            )
                        } else {
                            CharmTag(
                                level = onlineAccount?.charmInfo?.charmLevel ?: 0,
                                smallLevel = onlineAccount?.charmInfo?.charmSmallLevel ?: 1,
                            )
                        }
                        ActiveTag(onlineAccount?.let { activeGrowthDisplayLevel(it) } ?: 0)
                    }
                }
            }

            // An empty slot has no score line. Prefix "Gifts" with score 120 gives "Gifts：120"
            // with a full-width colon. softWrap is false, so long text scrolls with the marquee.
            if (rankItem != null) {
                Text(
                    modifier = Modifier.basicMarquee(),
                    text = prefix + "：" + rankItem.score,
                    color = Color.White,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }
    }
}
