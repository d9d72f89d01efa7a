/*
 * Shows a status image, a message and two buttons for the account that a login response belongs
 * to. The continue button stores the response's token, calls UserApi.abortDeletingAccount on
 * Dispatchers.IO, and only when that returns true finishes the login on the main thread and moves
 * to HomePage. The other button and the back arrow just pop the screen without logging in. Before
 * login, the phone and prefix passed in are copied onto the response's master.
 */
package business.login

import androidx.compose.runtime.Composable
import business.login.model.LoginResponse
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.background_top_new
import and.composeapp.generated.resources.delete_account_state
import and.composeapp.generated.resources.home_set_logout
import and.composeapp.generated.resources.login_del_account_state_continue_login
import and.composeapp.generated.resources.login_del_account_state_tip
import and.composeapp.generated.resources.login_del_account_state_tip1
import and.composeapp.generated.resources.login_del_account_state_tip2
import and.composeapp.generated.resources.login_del_account_state_tip3
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.home.HomePage
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.popUntilRoot
import platform.replace
import platform.updatePushToken

/**
 * Carries the pending login's phone, prefix and response, so the continue button can complete that
 * login.
 */
class DeleteAccountStatePage(
    private val phoneNumber: String,
    private val phonePrefix: String,
    val loginResponse: LoginResponse
) : RouteScreen() {
    override val route = ROUTE

    companion object {
        const val ROUTE = "deleteAccountStatePage"
    }

    @Composable
    override fun Content() {
        DeleteAccountStateContent(phoneNumber,phonePrefix,loginResponse)
    }
}

@Composable
fun DeleteAccountStateContent(phoneNumber: String, phonePrefix: String, loginResponse: LoginResponse) {
    // Tied to this composition: the abort request launched in it is cancelled if the screen leaves
    // composition before it finishes.
    val coroutineScope = rememberCoroutineScope()
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Background image behind the column, held at a 25:27 width-to-height ratio and cropped to
        // fill that area.
        ResImage(
            res = Res.drawable.background_top_new,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(25 / 27f),
            contentScale = ContentScale.Crop
        )
        Column(
            Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(Modifier.fillMaxWidth()) {
                // The back arrow does the same as the logout button: a plain pop.
                ResImage(
                    Res.drawable.navigate_back,
                    modifier = Modifier
                        .padding(start = 8.dp, top = 10.dp)
                        .size(24.dp)
                        .noIndicationClickable { pop() }
                )
            }
            ResImage(
                res = Res.drawable.delete_account_state,
                modifier = Modifier
                    .padding(top = 74.dp)
                    .size(width = 96.dp, height = 76.dp),
                contentScale = ContentScale.Crop
            )
            // One line of text in three spans with the same size; only the middle span is orange.
            Text(
                buildAnnotatedString {
                    withStyle(SpanStyle(color = darkTextColor, fontSize = 17.sp)) {
                        append(stringResource(Res.string.login_del_account_state_tip1))
                    }
                    withStyle(SpanStyle(color = Color(0xFFFE864E), fontSize = 17.sp)) {
                        append(stringResource(Res.string.login_del_account_state_tip2))
                    }
                    withStyle(SpanStyle(color = darkTextColor, fontSize = 17.sp)) {
                        append(stringResource(Res.string.login_del_account_state_tip3))
                    }
                },
                modifier = Modifier.padding(top = 25.dp, bottom = 15.dp),
                fontWeight = FontWeight.SemiBold
            )
            // weight(1f) lets this text take the leftover height, which pushes both buttons to the
            // bottom.
            Text(
                text = stringResource(Res.string.login_del_account_state_tip),
                modifier = Modifier
                    .weight(1f),
                fontSize = 15.sp,
                color = middleTextColor,
                textAlign = TextAlign.Center,
            )

            Text(
                text = stringResource(Res.string.login_del_account_state_continue_login),
                modifier = Modifier
                    .padding(start = 30.dp, end = 30.dp)
                    .fillMaxWidth()
                    .background(appButtonColors, RoundedCornerShape(6.dp))
                    .padding(vertical = 15.dp)
                    .noIndicationClickable {
                        // The token is stored before the request is launched, so it is already in
                        // AccountManager when abortDeletingAccount runs.
                        AccountManager.accessToken = loginResponse.token
                        coroutineScope.launch(Dispatchers.IO) {
                            val success = UserApi.abortDeletingAccount()
                            // Only a true result continues. On false nothing further runs and the
                            // screen stays as it is.
                            if (success) {
                                withContext(Dispatchers.Main) {
                                    // Patches the phone and area code into master before
                                    // AccountManager.login receives the response. A null master
                                    // skips the patch, but login still runs.
                                    loginResponse.master?.also {
                                        it.phone = phoneNumber
                                        it.phoneAreaCode = phonePrefix
                                    }
                                    // The order is login, then the push token update, then popping
                                    // to the root, then replace with a new HomePage.
                                    AccountManager.login(loginResponse)
                                    updatePushToken()
                                    popUntilRoot()
                                    replace(HomePage())
                                }
                            }
                        }
                    },
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                color = Color.White,
            )

            Text(
                text = stringResource(Res.string.home_set_logout),
                modifier = Modifier
                    .padding(start = 30.dp, top = 15.dp, end = 30.dp, bottom = 30.dp)
                    .fillMaxWidth()
                    .background(backgroundColor, RoundedCornerShape(6.dp))
                    .padding(vertical = 15.dp)
                    .noIndicationClickable {
                        // Only pops: no request is made and AccountManager.login is not called.
                        pop()
                    },
                fontSize = 16.sp,
                color = darkTextColor,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }
}
