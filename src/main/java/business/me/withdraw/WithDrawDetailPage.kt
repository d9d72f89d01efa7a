/*
 * Shows the result of one withdraw: the amount, a three-step progress timeline, the Alipay account
 * and the order id with a copy action. The WithdrawDetailBean travels in the route object and is
 * handed to each private section. status selects the last step: 1 shows grey pending, 3 shows a
 * themed completed step, and any other value shows a red failure. The timeline is two independent
 * columns, icons and labels. Their fixed divider heights and label paddings are what line each
 * label up with its icon, so changing one column means changing the other.
 */
package business.me.withdraw

import androidx.compose.runtime.Composable
import business.me.model.bean.WithdrawDetailBean
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.copied_to_clipboard
import and.composeapp.generated.resources.common_currency_symbol
import and.composeapp.generated.resources.ic_publish_feed_status_fail_close
import and.composeapp.generated.resources.ic_team_id_copy
import and.composeapp.generated.resources.ic_team_message_notice_setting_checked
import and.composeapp.generated.resources.process_progress
import and.composeapp.generated.resources.processing
import and.composeapp.generated.resources.with_draw_account
import and.composeapp.generated.resources.with_draw_amount
import and.composeapp.generated.resources.with_draw_application
import and.composeapp.generated.resources.with_draw_commited
import and.composeapp.generated.resources.with_draw_fail
import and.composeapp.generated.resources.with_draw_order
import and.composeapp.generated.resources.with_draw_success
import and.composeapp.generated.resources.with_draw_to_alipay
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.lightTextColor
import library.widget.lightThemeColor
import library.widget.redDotColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.util.time2Date
import platform.util.toast

/**
 * The bean is held in the constructor, and Content passes it straight to the page content.
 */
class WithDrawDetailPage(val item: WithdrawDetailBean) : RouteScreen() {

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        WithDrawDetailPageContent(item)
    }

    companion object {
        const val ROUTE = "withDrawDetailPage"
    }


}

/**
 * 体现详情 界面
 */
@Composable
fun WithDrawDetailPageContent(item: WithdrawDetailBean) {
    // The clipboard is read during composition because the copy callback later runs outside
    // composition, where CompositionLocals cannot be read.
    val clipboard = LocalClipboardManager.current
    Scaffold(
        stringResource(Res.string.with_draw_application)
    ) {
        AmountSection(item)

        Text(
            stringResource(Res.string.process_progress),
            Modifier.padding(start = 15.dp, top = 13.dp),
            color = darkTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
        Row(Modifier.padding(start = 15.dp, top = 14.dp).fillMaxWidth()) {
            ProgressTimelineItems(item)
            ProgressTimelineLabels(item)
        }
        AccountInfoSection(item)
        OrderInfoSection(item) {
            // Only the order id is copied, followed by a confirmation toast.
            clipboard.setText(AnnotatedString(item.id))
            toast(Res.string.copied_to_clipboard)
        }
    }
}

@Composable
private fun AmountSection(bean: WithdrawDetailBean) {
    Column(
        Modifier.fillMaxWidth().padding(top = 30.dp, bottom = 92.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(Res.string.with_draw_amount),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
        // wealth is stored in hundredths and divided as a Float, so 5000 is displayed as the
        // currency symbol followed by 50.0.
        Text(
            "${stringResource(Res.string.common_currency_symbol)} ${(bean.wealth / 100f)}",
            Modifier.padding(top = 30.dp),
            color = darkTextColor,
            fontSize = 36.sp,
            fontWeight = FontWeight.Medium
        )
    }
    HorizontalDivider(Modifier.fillMaxWidth(), 0.5.dp, color = dividerColor)
}

@Composable
private fun ProgressTimelineItems(bean: WithdrawDetailBean) {
    // The 5 dp top padding matches the label column, so the first icon lines up with the first
    // label.
    Column(Modifier.padding(top = 5.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        CompletedStepIcon()
        VerticalDivider(Modifier.height(87.dp), 2.dp, color = lightThemeColor)
        CompletedStepIcon()
        // The connector into the final step takes the same status colour as the icon below it.
        VerticalDivider(Modifier.height(87.dp), 2.dp, color = when (bean.status) {
            1 -> lightTextColor
            3 -> lightThemeColor
            else -> redDotColor
        })
        when (bean.status) {
            1 -> PendingStepIcon()
            3 -> CompletedStepIcon()
            else -> FailedStepIcon()
        }
    }
}

@Composable
private fun CompletedStepIcon() {
    ResImage(
        Res.drawable.ic_team_message_notice_setting_checked,
        Modifier.size(20.dp).background(lightThemeColor, CircleShape).padding(4.dp),
        colorFilter = ColorFilter.tint(Color.White)
    )
}

@Composable
private fun PendingStepIcon() {
    Box(
        Modifier.size(20.dp).background(lightTextColor, CircleShape),
        Alignment.TopStart
    ) {
        // The pending step shows the literal step number "3" on a grey circle instead of an image.
        Text("3", Modifier.align(Alignment.Center), color = Color.White)
    }
}

@Composable
private fun FailedStepIcon() {
    ResImage(
        Res.drawable.ic_publish_feed_status_fail_close,
        Modifier.size(20.dp).background(redDotColor, CircleShape),
        colorFilter = ColorFilter.tint(Color.White)
    )
}

@Composable
private fun ProgressTimelineLabels(bean: WithdrawDetailBean) {
    Column(Modifier.padding(start = 5.dp, top = 5.dp), horizontalAlignment = Alignment.Start) {
        ApplicationLabel(bean)
        ProcessingLabel()
        CompletionStatusLabel(bean)
    }
}

@Composable
private fun ApplicationLabel(bean: WithdrawDetailBean) {
    Text(
        stringResource(Res.string.with_draw_application),
        color = darkTextColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
    // A missing time block or createdAt falls back to 0L, which is then formatted like any other
    // timestamp.
    Text(time2Date(bean.time?.createdAt ?: 0L, "yyyy-MM-dd HH:mm"), color = lightTextColor, fontSize = 14.sp)
}

@Composable
private fun ProcessingLabel() {
    Text(
        stringResource(Res.string.processing),
        Modifier.padding(top = 68.dp),
        color = darkTextColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
    Text(stringResource(Res.string.with_draw_commited), color = lightTextColor, fontSize = 14.sp)
}

@Composable
private fun CompletionStatusLabel(bean: WithdrawDetailBean) {
    // Status 1 and 3 both use the success text, told apart only by colour: light for 1, dark for
    // 3. Every other status uses the failure text in red.
    Text(
        stringResource(if (bean.status == 1 || bean.status == 3) Res.string.with_draw_success else Res.string.with_draw_fail),
        Modifier.padding(top = 68.dp),
        color = when (bean.status) {
            1 -> lightTextColor
            3 -> darkTextColor
            else -> redDotColor
        }
    )
}

@Composable
private fun AccountInfoSection(bean: WithdrawDetailBean) {
    Row(Modifier.padding(start = 15.dp, top = 30.dp, end = 15.dp).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(Res.string.with_draw_account), Modifier.weight(1f), color = lightTextColor, fontSize = 12.sp)
        // The account is appended inside full-width parentheses right after the Alipay label.
        Text(stringResource(Res.string.with_draw_to_alipay) + "（${bean.aliPayAccount}）", color = lightTextColor, fontSize = 12.sp)
    }
}

@Composable
private fun OrderInfoSection(bean: WithdrawDetailBean, onClick: () -> Unit) {
    Row(Modifier.padding(start = 15.dp, top = 5.dp, end = 15.dp).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(Res.string.with_draw_order), Modifier.weight(1f), color = lightTextColor, fontSize = 12.sp)
        Text(bean.id, color = lightTextColor, fontSize = 12.sp)
        // Only this icon is clickable, and it triggers the caller's copy action.
        ResImage(
            Res.drawable.ic_team_id_copy,
            modifier = Modifier.padding(start = 5.dp).size(14.dp).noIndicationClickable(onClick = onClick)
        )
    }
}

@Composable
private fun Preview() {
    // Status -1 exercises the failure branch, and wealth 5000 renders as 50.0.
    WithDrawDetailPageContent(
        WithdrawDetailBean().apply {
            wealth = 5000
            id = "kfk2r23j3252k35j23"
            status = -1
            aliPayAccount = "2132143435"
        }
    )
}
