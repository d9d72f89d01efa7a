/*
 * Shows the user's credit balance and combined diamond balance, both read from
 * VoiceProfitPageModel's Compose state, which is null until loading finishes. Both action texts
 * only show a fixed toast when tapped. The withdraw path starts from a navigation result: when
 * "profitBindAlipayPage" reports true, toWithDraw either toasts the time-limit hint or navigates
 * to ProfitWithdrawPage with the loaded profit.
 */
package business.me.withdraw

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.profit_diamond_integral_account_text
import and.composeapp.generated.resources.profit_diamond_integral_draw
import and.composeapp.generated.resources.profit_exchange_diamond
import and.composeapp.generated.resources.profit_integral_exchange_diamond_text
import and.composeapp.generated.resources.profit_oneself_title
import and.composeapp.generated.resources.profit_withdraw_amount_limit_hint
import and.composeapp.generated.resources.profit_withdraw_text
import and.composeapp.generated.resources.profit_withdraw_time_limit_hint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.HeightSpace
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.lightThemeColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate
import platform.util.toast

/**
 * Route wrapper whose Content renders the page with a view model from the default viewModel
 * factory.
 */
class VoiceProfitPage : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        VoiceProfitPageContent()
    }

    companion object {
        const val ROUTE = "voiceProfitPage"
    }
}

/**
 * The default model comes from viewModel, so recompositions reuse one instance per owner and its
 * init request runs only once.
 */
@Composable
fun VoiceProfitPageContent(
    model: VoiceProfitPageModel = viewModel { VoiceProfitPageModel() }
) {
    // Returning from the Alipay binding page with success continues to the withdraw flow
    OnNavigationResult<Boolean>("profitBindAlipayPage") {
        // The hint string is resolved when the result arrives and passed in, because toWithDraw is
        // not composable. It is shown only when a withdraw time is already recorded.
        if (it) toWithDraw(model, getString(Res.string.profit_withdraw_time_limit_hint))
    }
    Scaffold(
        stringResource(Res.string.profit_oneself_title),
        actions = voiceProfitDetailText,
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        HorizontalDivider()
        // Falls back to 0 while profit is null, either before loading finishes or after a failed
        // request.
        val profitScore = model.profit?.credits ?: 0
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(Res.string.profit_diamond_integral_account_text),
                    color = darkTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                HeightSpace(8.dp)
                Text(buildAnnotatedString {
                    withStyle(SpanStyle(color = lightTextColor, fontSize = 14.sp)) {
                        append(profitScore.toString())
                    }
                    withStyle(SpanStyle(color = lightThemeColor, fontSize = 14.sp)) {
                        // The extra text appears only from 50000 up, using integer division: 73500
                        // shows "73" in the draw string, and 49999 shows nothing.
                        append(
                            if (profitScore >= 50000) stringResource(
                                Res.string.profit_diamond_integral_draw,
                                (profitScore / 1000).toString()
                            ) else ""
                        )
                    }
                })
            }
            stringResource(Res.string.profit_withdraw_amount_limit_hint)
            stringResource(Res.string.profit_withdraw_time_limit_hint)
            val withDrawTextColor =
                if (profitScore / 1000 >= 50) lightThemeColor else color999
            Text(
                stringResource(Res.string.profit_withdraw_text),
                modifier = Modifier.noIndicationClickable {
                    toast("敬请期待")
                },
                color = withDrawTextColor
            )
        }
        HorizontalDivider()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(Res.string.profit_integral_exchange_diamond_text),
                    color = darkTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
                HeightSpace(8.dp)
                // Free and charged diamonds are summed, each counting as 0 when missing, so the
                // total shows 0 before data arrives.
                Text(
                    (model.profit.let {
                        (it?.freeDiamond ?: 0) + (it?.chargeDiamond ?: 0)
                    }).toString(),
                    color = lightTextColor,
                    fontSize = 14.sp
                )
            }
            Text(
                stringResource(Res.string.profit_exchange_diamond),
                modifier = Modifier.noIndicationClickable {
                    toast("敬请期待")
                },
                color = lightThemeColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
        HorizontalDivider()
    }
}

/**
 * When withdrawTime is positive, the return inside the argument exits toWithDraw after the toast,
 * so navigate is never called. A null withdrawTime counts as 0 and lets navigation proceed,
 * passing model.profit even if it is null.
 */
private fun toWithDraw(model: VoiceProfitPageModel, limitHint: String) {
    navigate(
        if ((model.profit?.withdrawTime ?: 0) > 0) {
            toast(limitHint)
            return
        } else business.me.withdraw.ProfitWithdrawPage(model.profit)
    )
}

/**
 * Building the model here also starts its network request from init.
 */
@Composable
private fun Preview() {
    business.me.withdraw.VoiceProfitPageContent(VoiceProfitPageModel())
}
