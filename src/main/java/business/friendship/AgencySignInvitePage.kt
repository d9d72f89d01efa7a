/*
 * Shows an agency signing invitation and lets the invited user accept it. The route screen passes
 * its constructor values into AgencySignInvitePageContent. That function stacks a top background
 * image, a transparent scrolling Scaffold with inviter, invitation and instruction cards, and a
 * bottom bar pinned over them. One checkbox state links RuleSection, which toggles it, to
 * BottomAction, which only sends acceptStreamerInvite when the box is checked and createTime falls
 * within the last day. A successful accept pops the screen.
 */
package business.friendship

import androidx.compose.runtime.Composable
import business.me.model.bean.AgencyInfoBean
import business.me.model.bean.InviteStreamerBean
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.background_top_new
import and.composeapp.generated.resources.checked
import and.composeapp.generated.resources.unchecked
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.common.HtmlConstant
import business.h5.WebViewPage
import business.model.api.acceptStreamerInvite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.extension.background
import library.widget.appButtonColors
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.lightThemeColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.pop
import platform.util.currentTimeMillis


/**
 * Carries the invite id sent on acceptance, the nullable invite and agency beans shown in the
 * cards, and createTime in milliseconds, which decides whether the invite is still open.
 */
class AgencySignInvitePage(
    val id: String,
    val bean: InviteStreamerBean?,
    val info: AgencyInfoBean?,
    val createTime: Long,
) : RouteScreen() {
    override val route: String = ROUTE

    companion object {
        const val ROUTE = "agencySignInvitePage"
    }

    @Composable
    override fun Content() {
        AgencySignInvitePageContent(id, bean, info, createTime)
    }
}

@Composable
fun AgencySignInvitePageContent(
    id: String,
    bean: InviteStreamerBean?,
    info: AgencyInfoBean?,
    createTime: Long,
) {
    // Tied to this composition; the accept request launched from BottomAction runs in this scope.
    val scope: CoroutineScope = rememberCoroutineScope()
    Box(
        modifier = Modifier.fillMaxSize().background(backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first, so the Scaffold, whose title bar and content backgrounds are transparent,
        // lets the image show behind the title and the top of the cards.
        BackgroundImage()
        Scaffold(title = "公会签约邀请", titleBarBackgroundColor = Color.Transparent, contentBackgroundColor = Color.Transparent) {
            Column(
                modifier = Modifier.padding(horizontal = 15.dp).fillMaxSize()
                    .verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                UserInfoSection(bean, info)
                InvitationInfoSection(bean, info)
                JoinInstructionsSection()
            }
        }
        // Agreement checkbox state, starting unchecked. RuleSection writes it and BottomAction
        // reads it, so both must receive this same state.
        val state: MutableState<Boolean> = rememberSaveableMutableStateOf(false)
        // Aligned to the bottom of the Box, so the button and the agreement row stay fixed while
        // the Column above scrolls.
        Column(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding().align(alignment = Alignment.BottomCenter), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Expiry is recomputed from the current clock on each recomposition rather than
            // stored.
            BottomAction(isWithinOneDay(createTime), state.value, scope, id)
            RuleSection(readAgreement = state.value) { state.value = it }
        }
    }
}

@Composable
private fun BackgroundImage() {
    ResImage(
        res = Res.drawable.background_top_new,
        modifier = Modifier.fillMaxWidth().aspectRatio(0.9259259f)
    )
}

@Composable
private fun UserInfoSection(bean: InviteStreamerBean?, info: AgencyInfoBean?) {
    // A null bean passes a null invite to the avatar, and both name lines fall back to an empty
    // string.
    AccountAvatar(bean?.invite, 60.dp, modifier = Modifier.padding(top = 30.dp))
    Text(
        text = bean?.invite?.name ?: "",
        color = darkTextColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        modifier = Modifier.padding(top = 6.dp, bottom = 2.dp)
    )
    Text(
        text = "邀请你加入${info?.name ?: ""}公会",
        color = darkTextColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
}

@Composable
private fun InvitationInfoSection(bean: InviteStreamerBean?, info: AgencyInfoBean?) {
    Column(
        modifier = Modifier.padding(top = 24.dp).fillMaxWidth().background(Color.White, shape = RoundedCornerShape(10.dp)).padding(15.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Text(text = "邀请入会", color = darkTextColor, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        InfoRow(
            label = "公会名称",
            value = info?.name ?: ""
        )
        // Star level and inviter role are fixed literals, not read from bean or info, so they are
        // the same for every invite.
        InfoRow(
            label = "公会星级",
            value = "荣耀公会"
        )
        InfoRow(
            label = "邀请人",
            value = bean?.invite?.name ?: ""
        )
        InfoRow(
            label = "邀请人身份",
            value = "公会厅管"
        )
        // A proportion of 30 shows as "30%"; a null bean or a null proportion leaves the value
        // empty.
        InfoRow(
            label = "被邀请人提现比例",
            value = bean?.proportion?.let { "$it%" } ?: ""
        )
    }
}

@Composable
private fun JoinInstructionsSection() {
    Column(
        modifier = Modifier.padding(top = 10.dp).fillMaxWidth().background(Color.White, shape = RoundedCornerShape(10.dp)).padding(15.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "入会说明",
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = " 1、收到入会邀请后，同意签约即可加入公会（一年内变更公会不能超过五次哦）\n   2、加入公会优势：公会主播可额外获得更多流量曝光扶持及奖金分成；公会主播更多额外活动奖励；",
            color = lightTextColor,
            fontSize = 14.sp,
            modifier = Modifier.padding(top = 15.dp)
        )
    }
}

@Composable
private fun InfoRow(label: String, value: String) {
    Row(
        modifier = Modifier.padding(top = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the label take the remaining width, which pushes the value text to the
        // right edge of the row.
        Text(
            text = label,
            color = lightTextColor,
            fontSize = 14.sp,
            modifier = Modifier.weight(1f)
        )
        Text(
            text = value,
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
private fun BottomAction(notExpired: Boolean, readAgreement: Boolean, scope: CoroutineScope, id: String) {
    // The button dims to 0.5 alpha only when the invite is open but the agreement is unchecked.
    // Expired invites stay fully opaque and use a flat grey background instead of appButtonColors.
    Text(
        text = if (notExpired) "加入公会" else "邀请已过期",
        modifier = Modifier.alpha(if (readAgreement || !notExpired) 1f else 0.5f).padding(horizontal = 15.dp).fillMaxWidth().noIndicationClickable {
            // Taps do nothing when the invite has expired or the box is unchecked, so the dimmed
            // state is enforced here and is not only visual.
            if (!notExpired || !readAgreement) return@noIndicationClickable
            // The request runs on Dispatchers.IO. When acceptStreamerInvite returns false the page
            // stays open; when it returns true, pop() removes this screen.
            scope.launch(Dispatchers.IO) {
                val isAccept = acceptStreamerInvite(id)
                if (!isAccept) return@launch
                pop()
            }
        }.background(
            colors = if (notExpired) appButtonColors else listOf(ColorA(0xd4d4d4), ColorA(0xd4d4d4)), shape = RoundedCornerShape(8.dp)
        ).padding(vertical = 16.dp),
        color = Color.White,
        textAlign = TextAlign.Center
    )
}

@Composable
private fun RuleSection(
    readAgreement: Boolean,
    onReadUpdate: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.padding(
            horizontal = 15.dp,
            vertical = 10.dp
        ).fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Tapping the icon passes the flipped current value to onReadUpdate; only the icon toggles
        // the state, not the text beside it.
        ResImage(
            res = if (readAgreement) Res.drawable.checked else Res.drawable.unchecked,
            modifier = Modifier.padding(end = 6.dp).size(14.dp).noIndicationClickable { onReadUpdate(!readAgreement) }
        )

        // The two titles are wrapped in ACTION annotations so a tap can be mapped back to a
        // target; the prefix and the separator carry no annotation.
        val text = buildAnnotatedString {
            withStyle(SpanStyle(color = lightTextColor, fontSize = 11.sp)) {
                append("已阅读并同意")
            }
            pushStringAnnotation("ACTION", "agreement")
            withStyle(SpanStyle(color = lightThemeColor, fontSize = 11.sp)) {
                append("《示例平台用户主播入会须知》")
            }
            // Inside buildAnnotatedString, pop() resolves to the builder's own member, which
            // closes the annotation opened above; it is not the imported navigation pop().
            pop()
            withStyle(SpanStyle(color = lightTextColor, fontSize = 11.sp)) {
                append("、")
            }
            pushStringAnnotation("ACTION", "privacy")
            withStyle(SpanStyle(color = lightThemeColor, fontSize = 11.sp)) {
                append("《用户行为规范》")
            }
            pop()
        }

        // getStringAnnotations with the same start and end returns the annotations covering the
        // tapped character. A tap outside both titles finds none and does nothing; "agreement"
        // opens AgencyJoinNotePage and "privacy" opens the user service agreement web page.
        ClickableText(
            text = text,
            onClick = { offset ->
                text.getStringAnnotations("ACTION", offset, offset).firstOrNull()?.let { annotation ->
                    when(annotation.item) {
                        "agreement" -> navigate(AgencyJoinNotePage())
                        "privacy" -> navigate(WebViewPage(HtmlConstant.h5UserServiceAgreement))
                    }
                }
            }
        )
    }
}

/**
 * Returns true when timestampMillis is between 0 and 86,400,000 ms (24 hours) before now, both
 * ends included. One hour ago gives a diff of 3,600,000 and true; 25 hours ago gives 90,000,000
 * and false; a timestamp in the future gives a negative diff and also false.
 */
fun isWithinOneDay(timestampMillis: Long): Boolean {
    val diff = currentTimeMillis() - timestampMillis // 时间差（毫秒）
    return diff in 0..86_400_000L
}

@Composable
@Preview
private fun Preview() {
    // A createTime of 0 puts the diff far above one day, so the preview shows the expired button.
    AgencySignInvitePageContent("", null, null, 0L)
}
