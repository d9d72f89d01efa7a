/*
 * Shows a payment-security screen with one row that reports whether the ProfitBean is marked as
 * bound to an Alipay account, and starts the binding flow when tapped. A tap first checks the
 * account's verifyStatus: only the value 2 opens ProfitBindAlipayPage with the same bean, and any
 * other value shows an alert whose OK button opens RealNameVerifyPage. When the binding page pops
 * with a Boolean under the "profitBindAlipayPage" key, this screen stores it on the bean and pops
 * itself, passing the result on under the same key.
 */
package business.me.withdraw

import androidx.compose.runtime.Composable
import business.me.model.ProfitBean
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.profit_alipay_account_bind
import and.composeapp.generated.resources.profit_alipay_account_not_bind
import and.composeapp.generated.resources.profit_alipay_account_title
import and.composeapp.generated.resources.profit_pay_safe_title
import and.composeapp.generated.resources.verify_alert_message
import and.composeapp.generated.resources.verify_alert_ok_text
import and.composeapp.generated.resources.verify_alert_title
import androidx.compose.material3.Text
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.home.HorizontalItem
import business.home.RealNameVerifyPage
import library.widget.dialog.showAlertDialog
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.OnNavigationResult
import platform.navigate
import platform.popWithResult

class ProfitBindAlipayMidPage(val profit: ProfitBean?) : RouteScreen() {

    companion object {
        const val ROUTE = "profitBindAlipayMidPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        ProfitBindAlipayMidPageContent(profit)
    }

}

@Composable
fun ProfitBindAlipayMidPageContent(bean: ProfitBean?) {
    // The key must match the one ProfitBindAlipayPage passes to popWithResult. Forwarding under
    // that same key means a caller listening for "profitBindAlipayPage" gets the flag after both
    // pages close.
    OnNavigationResult<Boolean>("profitBindAlipayPage", block = {
        bean?.isBindAlipayUser = it
        popWithResult("profitBindAlipayPage", it)
    })

    Scaffold(
        title = stringResource(Res.string.profit_pay_safe_title),
    ){
        // A null bean and a flag that is not true both pick the not-bound text.
        HorizontalItem(title = stringResource(Res.string.profit_alipay_account_title), titleFontSize = 16.sp, subContent = {
            val notBindAlipayStringId =
                if (bean?.isBindAlipayUser == true) Res.string.profit_alipay_account_bind else Res.string.profit_alipay_account_not_bind

            Text(stringResource(notBindAlipayStringId), color = lightTextColor, fontSize = 16.sp)
        }, onClick = {
            if (AccountManager.account.verifyStatus == 2) {
                navigate(ProfitBindAlipayPage(bean))
            }else{
                showAlertDialog(title = Res.string.verify_alert_title,
                    message = Res.string.verify_alert_message,
                    onOkClick = {
                        navigate(RealNameVerifyPage())
                    },
                    okText = Res.string.verify_alert_ok_text,
                    cancelText = Res.string.common_cancel)
            }
        })
    }
}

@Preview
@Composable
private fun Preview() {
    ProfitBindAlipayMidPageContent(
        bean = ProfitBean()
    )
}
