package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_page_ip_loc
import and.composeapp.generated.resources.person_home_num
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import business.account.model.singleton.AccountManager
import business.common.AuthDataTrack
import business.common.OfficialAccount
import business.common.VipIcon
import business.community.GenderAndAgeZodiacSign
import business.community.PersonMainPage
import business.community.RingRelationSlotEntry
import business.community.widget.getSimpleCount
import business.home.HomePageModel
import business.home.NewUserDirectPackTrigger
import business.home.dialogs.NewUserDirectPackBehaviorScene
import business.mall.DecorationExpireHelper
import business.mall.MyDecorationPage
import business.mall.hasShownMallDecorationGuideToday
import business.me.status.OfficialNameMark
import business.me.status.ProfileStatusChip
import business.me.status.resolveProfileStatus
import business.me.status.showProfileStatusDialog
import business.meet.shimmer
import com.valentinilk.shimmer.shimmer
import kotlinx.coroutines.CoroutineScope
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.observeLifecycle
import library.extension.orFalse
import library.extension.orZero
import library.widget.slidepanel.SlidePanelState
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.widget.AvatarWithFrame
import platform.widget.HeadNetImage

/**
 * Profile header of the "me" page: IP location and account number, avatar, name and tags,
 * the follow/fans/visitor counters and the grid of function icons.
 */
@Composable
private fun InfoLayout(
    model: HomePageModel,
    personModel: PersonMainPage.Model,
    slidePanelState: SlidePanelState,
    scope: CoroutineScope,
    isDefaultTheme: Boolean,
    decorationExpireInfo: DecorationExpireHelper.WornLimitedDecorationInfo?
) {
    // Prefers the small variant of an image url when there is one.
    fun getUrl(smallUrl: String?, url: String?): String? {
        return if (smallUrl.isNullOrEmpty()) url else smallUrl
    }

    val profile = AccountManager.profile
    val account = AccountManager.account
    val clipboardManager = LocalClipboardManager.current
    val isVip = profile.vipCard?.validVip().orFalse()
    // This is computed only when the header first enters composition, not on every recomposition.
    val isMale = remember { profile.account?.gender == 1 }
    // The status is read here, re-read once the page first composes, and re-read on every resume,
    // so a status changed on another page shows up when this page is visible again.
    var profileStatus by remember {
        mutableStateOf(resolveProfileStatus(AccountManager.profile.account))
    }
    LaunchedEffect(Unit) {
        profileStatus = resolveProfileStatus(AccountManager.profile.account)
    }
    observeLifecycle { event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            profileStatus = resolveProfileStatus(AccountManager.profile.account)
        }
    }
    // Location ids are turned into names and joined with spaces. Without a location the text is
    // empty.
    val locationText = profile.account?.location?.let { location ->
        val locationNames = ArrayList<String>()
        transformLocationIdToName(location) { name ->
            locationNames.add(name)
        }
        getLocationString(locationNames, " ")
    } ?: ""

    // The whole header fades with the slide panel's progress.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .alpha(slidePanelState.progress)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart)
        ) {
            Column(
                modifier = Modifier
                    .statusBarsPadding()
                    .align(Alignment.End)
                    .padding(top = 48.dp, end = 16.dp),
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = stringResource(Res.string.me_page_ip_loc, profile.region?.province.toString()),
                    modifier = Modifier.padding(bottom = 4.dp),
                    color = Color.White,
                    fontSize = 11.sp
                )
                Text(
                    text = stringResource(Res.string.person_home_num, account.number.toString()),
                    modifier = Modifier.noIndicationClickable {
                        // Only the bare account number is copied, not the formatted label shown in
                        // the text.
                        clipboardManager.setText(AnnotatedString(account.number.toString()))
                    },
                    color = Color.White,
                    fontSize = 11.sp
                )
            }

            val avatarSize = 72.dp
            // Without a frame the avatar is drawn on its own, so the rows below need no extra indent.
            val noFrame = getUrl(account.frameSmallUrl, account.frame)?.isEmpty() == true
            // The name and tag rows are shifted right when a frame is drawn. For the 72dp avatar
            // that is 0.15 × 72 = 10.8dp.
            val avatarGap = if (noFrame) 0.dp else 0.15f * avatarSize
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp)
                    .fillMaxWidth()
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ) {
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier.noIndicationClickable {
                                // The mall guide is requested only while a limited decoration is
                                // worn and the guide has not been shown today. Without an expire
                                // info, both guide texts are passed as empty strings.
                                val showGuide =
                                    decorationExpireInfo != null && !hasShownMallDecorationGuideToday()
                                navigate(
                                    MyDecorationPage(
                                        showMallGuide = showGuide,
                                        mallGuideTitle = decorationExpireInfo?.mallGuideTitle ?: "",
                                        homeBadgeText = decorationExpireInfo?.homeBadgeText ?: ""
                                    )
                                )
                                // This runs after the navigation call, with the dress entry as its
                                // scene.
                                NewUserDirectPackTrigger.tryShow(NewUserDirectPackBehaviorScene.DressEntry)
                            }
                        ) {
                            if (noFrame) {
                                HeadNetImage(
                                    getUrl(account.avatarSmallUrl, account.avatar),
                                    Modifier
                                        .size(avatarSize)
                                        .border(2.dp, Color.White, CircleShape)
                                        .padding(1.dp)
                                        .clip(CircleShape)
                                )
                            } else {
                                AvatarWithFrame(
                                    getUrl(account.avatarSmallUrl, account.avatar),
                                    getUrl(account.frameSmallUrl, account.frame),
                                    avatarSize
                                )
                            }
                        }
                        Text(
                            text = "轻触编辑资料",
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .noIndicationClickable {
                                    // The tag-entry click is tracked only when the user has no tag
                                    // with visible text. A null or empty tag list also counts,
                                    // because all() is true on an empty list.
                                    if ((profile.tags ?: emptyList()).all { it.content.isBlank() }) {
                                        AuthDataTrack.trackMePageTagEntryClick()
                                    }
                                    // The pending edit return is marked before navigating away.
                                    NewUserDirectPackTrigger.markPendingProfileEditReturn()
                                    navigate(EditProfilePage())
                                },
                            color = Color.White.copy(alpha = 0.85f),
                            fontSize = 13.sp
                        )
                    }
                    Column(horizontalAlignment = Alignment.End) {
                        RingRelationSlotEntry(personModel, AccountManager.accountId)
                    }
                }

                Row(
                    modifier = Modifier.padding(start = avatarGap, top = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null display name is shown as an empty text.
                    Text(
                        text = account.showName ?: "",
                        modifier = if (isVip) Modifier.shimmer(shimmer()) else Modifier,
                        style = TextStyle(
                            color = if (isVip) Color(0xFFCB3240) else Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            shadow = if (isVip && !isDefaultTheme) {
                                // The gray shadow is drawn only for VIP names on a non-default
                                // theme.
                                Shadow(Color.Gray, Offset(2f, 2f), 6f)
                            } else {
                                null
                            }
                        )
                    )
                    VipIcon(profile.vipCard, Modifier.height(20.dp))
                    OfficialNameMark(account, size = 16.dp)
                    if (!OfficialAccount.isOfficial(account)) {
                        // Official accounts get no status chip.
                        ProfileStatusChip(
                            profileStatus,
                            true,
                            {
                                // The dialog's result is written straight into the state, so the
                                // chip updates without waiting for the next resume.
                                showProfileStatusDialog { snap ->
                                    profileStatus = snap
                                }
                            }
                        )
                    }
                }

                Row(
                    modifier = Modifier
                        .padding(start = 16.dp + avatarGap, top = 14.dp, end = 16.dp)
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val genderColor = ColorA(if (isMale) 0x378BFF else 0xFF4DB9)
                    val genderBackground = ColorA(if (isMale) 0xE1F6FF else 0xFFE4EC)
                    GenderAndAgeZodiacSign(
                        isMale,
                        profile.account?.age,
                        profile.account?.birthday.orZero(),
                        genderColor,
                        Modifier
                            .background(genderBackground, RoundedCornerShape(15.dp))
                            .padding(horizontal = 5.dp, vertical = 1.dp)
                    )
                    // A missing height and a height of 0 both hide the height chip.
                    if ((profile.account?.height ?: 0) > 0) {
                        Text(
                            text = "${profile.account?.height}cm",
                            modifier = Modifier
                                .border(1.dp, Color.White, RoundedCornerShape(15.dp))
                                .padding(horizontal = 8.dp, vertical = 2.dp),
                            color = Color.White,
                            fontSize = 13.sp
                        )
                    }
                    // The location chip is hidden when the account has no location or no names
                    // were resolved.
                    if (locationText.isNotEmpty()) {
                        Text(
                            text = locationText,
                            modifier = Modifier
                                .border(1.dp, Color.White, RoundedCornerShape(15.dp))
                                .padding(horizontal = 8.dp, vertical = 2.dp),
                            color = Color.White,
                            fontSize = 13.sp
                        )
                    }
                }
            }

            Column(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(14.dp))
                    .padding(bottom = 10.dp)
            ) {
                MeCountStatsRow(
                    (profile.accountCount?.followCount ?: 0).toString(),
                    (profile.accountCount?.beFollowedCount ?: 0).toString(),
                    getSimpleCount(profile.accountCount?.visitorCount ?: 0),
                    profile.extra?.newFunNum ?: 0,
                    { navigate(FollowAndFollowedPage()) },
                    { navigate(FollowAndFollowedPage(1)) },
                    { navigate(FollowAndFollowedPage(2)) }
                )
                val functionIcons = getFunctionIcons(profile, model, scope).take(10)
                // Five icons per row; short rows are filled up with empty cells.
                for (rowIcons in functionIcons.chunked(5)) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        for (triple in rowIcons) {
                            FunctionIconItem(triple, model, Modifier.weight(1f))
                        }
                        for (index in 0 until 5 - rowIcons.size) {
                            Spacer(Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}
