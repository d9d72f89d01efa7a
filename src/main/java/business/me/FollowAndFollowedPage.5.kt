package business.me

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.account.model.singleton.widget.WaveRingDecoration
import business.community.PersonMainPage
import business.community.GenderAndAgeZodiacSign
import business.message.room.voice.getRichUpgradeIc
import business.model.bean.Account
import business.vip.VipDetailPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.orFalse
import library.extension.orZero
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.themeColorPurple
import library.widget.image.ResImage
import library.widget.dialog.showAlertDialog
import platform.navigate

/**
 * Row showing one followed, following or visitor user, with a trailing action button. Visitor mode
 * (visitorInfo.first) shows the visit count in visitorInfo.second instead of the rich-level badge.
 * A null onClick turns the button into a confirmed unfollow.
 */
@Composable
private fun User(account: Account?, text: String, visitorInfo: Pair<Boolean, Int> = Pair(false, 0), onClick: (() -> Unit)? = null, onUnfollow: () -> Unit, ) {
    // This scope belongs to the composition, so an unfollow request still running is cancelled if
    // this row leaves the screen.
    val rememberCoroutineScope: CoroutineScope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (visitorInfo.first) {
            // VIP state comes from the signed-in user's own profile, not from the listed account.
            val isVip = AccountManager.profile.vipCard?.validVip().orFalse()
            VisitorAvatar(
                account,
                remember {
                    {
                        // In visitor mode, tapping the avatar opens the VIP page instead of the
                        // visitor's profile. The lambda captures no account, so it is remembered
                        // without keys.
                        navigate(VipDetailPage())
                    }
                },
                isVip
            )
        } else {
            AccountAvatar(
                data = account,
                size = 46.dp,
                onNavigateToPersonal = remember(account) {
                    { navigate(PersonMainPage(account?.id.orEmpty())) }
                },
                decorate = {
                    WaveRingDecoration(
                        enable = account?.nowRoomId.isNullOrEmpty().not(),
                        size = 46.dp,
                        containSelf = it
                    )
                }
            )
        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (visitorInfo.first) {
                val isVip = AccountManager.profile.vipCard?.validVip().orFalse()
                // status above 1 is passed as the second flag. A null account counts as status 0,
                // so the flag is false.
                VisitorName(
                    account?.name ?: "",
                    (account?.status ?: 0) > 1,
                    isVip
                )
            } else {
                Text(
                    text = account?.name ?: "",
                    fontSize = 15.sp,
                    color = darkTextColor,
                    modifier = Modifier.noIndicationClickable(
                        onClick = remember(account) {
                            { navigate(PersonMainPage(account?.id.orEmpty())) }
                        }
                    ),
                )
            }
            Row(
                modifier = Modifier.padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only gender == 1 gets the male icon and blue colours. Any other value, including
                // null, gets the pink styling.
                GenderAndAgeZodiacSign(
                    male = account?.gender == 1,
                    age = account?.age,
                    time = account?.birthday.orZero(),
                    iconColor = (if (account?.gender == 1) 0x378BFF else 0xFF4DB9).ColorA(),
                    modifier = Modifier
                        .padding(end = 6.dp)
                        .background(
                            color = (if (account?.gender == 1) 0xE1F6FF else 0xFFE4EC).ColorA(),
                            shape = RoundedCornerShape(15.dp)
                        )
                        .padding(horizontal = 5.dp, vertical = 1.dp)
                )
                if (visitorInfo.first) {
                    Text(
                        text = "访问${visitorInfo.second}次",
                        color = lightTextColor,
                        modifier = Modifier
                            .background(
                                color = 0xF6F6F6.ColorA(),
                                shape = RoundedCornerShape(14.dp)
                            )
                            .padding(horizontal = 10.dp, vertical = 3.dp),
                        fontSize = 10.sp
                    )
                } else {
                    // Height 26dp at a 92:32 ratio gives a badge about 74.75dp wide. A missing
                    // rich info falls back to level 0.
                    ResImage(
                        res = getRichUpgradeIc(account?.richInfo?.richLevel ?: 0),
                        modifier = Modifier
                            .height(26.dp)
                            .aspectRatio(92f / 32),
                    )
                }
            }
        }

        // Fixed 80dp button: grey with dark text when it unfollows, theme purple with white text
        // when a custom onClick is given.
        Text(
            text = text,
            fontSize = 14.sp,
            color = if (onClick == null) darkTextColor else Color.White,
            modifier = Modifier
                .width(80.dp)
                .background(
                    color = if (onClick == null) 0xECECEC.ColorA() else themeColorPurple,
                    shape = RoundedCornerShape(15.dp)
                )
                .padding(vertical = 7.dp)
                .noIndicationClickable(onClick = remember(rememberCoroutineScope, onClick, account, onUnfollow) {
                    {
                        if (onClick != null) {
                            onClick()
                        } else {
                            // Without a custom action the button unfollows after confirmation
                            showAlertDialog(
                                title = "",
                                message = "取消关注",
                                positiveLabel = "确定",
                                positiveAction = {
                                    rememberCoroutineScope.launch(context = Dispatchers.IO) {
                                        // The follow event is posted before the server call, so
                                        // listeners see the unfollow even if the request later
                                        // fails.
                                        val followBean = FollowBean(
                                            type = 2,
                                            focus = 0,
                                            dstUid = account?.id ?: ""
                                        )
                                        EventOptionBus.post(followBean)
                                        // This child coroutine inherits the IO dispatcher, and its
                                        // removal request starts only after the event has been
                                        // posted.
                                        this.launch {
                                            val result = AccountManager.removeFocusUser(account?.id ?: "")
                                            // onUnfollow is only invoked from inside this
                                            // collectAPIError callback. The row's owner depends on
                                            // it to drop the entry.
                                            result.collectAPIError {
                                                LoggerManager.e(message = "取消关注成功")
                                                onUnfollow.invoke()
                                            }
                                        }
                                        Unit
                                    }
                                },
                                negativeLabel = "取消"
                            )
                        }
                    }
                }),
            textAlign = TextAlign.Center
        )
    }
}
