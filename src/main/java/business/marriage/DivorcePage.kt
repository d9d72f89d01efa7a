package business.marriage

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.marriage_divorce_apply
import and.composeapp.generated.resources.marriage_divorce_apply_failure_toast
import and.composeapp.generated.resources.marriage_divorce_apply_page_title
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.api.UserApi
import business.model.bean.Account
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.background
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import platform.pop
import platform.util.toast

class DivorcePage(private val accountString: String) : RouteScreen() {
    companion object {
        const val ROUTE = "DivorcePage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        // Decoded again on every recomposition, since the call is not wrapped in remember.
        val account: Account = jsonUtil.decodeFromString(Account.serializer(), accountString)
        val reason = remember { mutableStateOf(TextFieldValue()) }
        Scaffold(title = stringResource(Res.string.marriage_divorce_apply_page_title)) {
            // weight(1f) makes this column take the remaining height, which keeps the apply button
            // at the bottom.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //用户信息
                AccountInfoSection(account)
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                    thickness = 0.5.dp,
                    color = Color(0xFFDDDDDD)
                )

                // Passes 50 as the length limit for the reason input.
                DivorceReasonSection(value = reason.value, maxLength = 50) {
                    reason.value = it
                }
            }
            // Read here because stringResource needs a composable scope, which the click lambda
            // does not have.
            val failureToast = stringResource(Res.string.marriage_divorce_apply_failure_toast)
            Text(
                text = stringResource(Res.string.marriage_divorce_apply),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
                    .fillMaxWidth()
                    .background(appButtonColors, RoundedCornerShape(4.dp))
                    .noIndicationClickable(
                        onClick = remember(failureToast, scope, account) {
                            {
                                // Only an empty reason is rejected; whitespace-only text passes.
                                // The lambda reads reason at click time, so it needs no remember
                                // key.
                                if (reason.value.text.isEmpty()) {
                                    toast(failureToast)
                                } else {
                                    scope.launch(Dispatchers.IO) {
                                        // The request runs on the IO dispatcher. When it returns
                                        // false, nothing happens: no toast and the page stays
                                        // open.
                                        val apply = UserApi.unbindRelation(
                                            account.id,
                                            1,
                                            reason.value.text
                                        )
                                        // Switches back to Main so that pop() changes navigation
                                        // on the UI thread.
                                        if (apply) withContext(Dispatchers.Main) {
                                            pop()
                                        }
                                    }
                                }
                            }
                        }
                    ).padding(vertical = 13.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}
