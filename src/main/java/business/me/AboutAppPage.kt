/*
 * Renders the about-app screen: a header with a back arrow, the logo and version name, two rows
 * that open agreement pages in a web view, and an upgrade row. On first composition a coroutine on
 * the IO dispatcher calls validShowUpgradeAppDialog and stores the upgrade flag and info in
 * remembered state. It then switches to the main dispatcher to refresh the upgrade red dot. The
 * upgrade row reads that state to pick its label and dot, and its click opens the upgrade dialog
 * only when the flag is set and info exists.
 */
package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.logo
import and.composeapp.generated.resources.me_about_app_name_version
import and.composeapp.generated.resources.me_about_company_code
import and.composeapp.generated.resources.me_about_company_name
import and.composeapp.generated.resources.me_about_user_agreement
import and.composeapp.generated.resources.me_about_user_privacy_policy
import and.composeapp.generated.resources.me_about_version_newest
import and.composeapp.generated.resources.me_about_version_upgradable
import and.composeapp.generated.resources.me_about_version_upgrade
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.HtmlConstant
import business.h5.WebViewPage
import business.home.DialogType
import business.home.DialogsManager
import business.home.HomePageModel
import business.home.HorizontalItem
import business.home.model.UpgradeInfo
import business.home.setUpgradeRedDot
import business.home.validShowUpgradeAppDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.redDotColor
import library.widget.themeColorCyan
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.platform
import platform.pop
import platform.util.log
import platform.util.writeString

/**
 * Route screen that exposes ROUTE as its route and draws AboutAppPageContent as its content.
 */
class AboutAppPage : RouteScreen() {
    companion object {
        const val ROUTE = "aboutAppPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        AboutAppPageContent()
    }
}

@Composable
fun AboutAppPageContent() {
    // This scope is tied to the composable, so the upgrade check launched in it is cancelled when
    // the page leaves composition.
    val scope = rememberCoroutineScope()
    // Both values start empty, so until the check returns, the upgrade row shows the
    // newest-version label and its click does nothing.
    var canUpgrade by remember { mutableStateOf(false) }
    var upgradeInfo: UpgradeInfo? by remember { mutableStateOf(null) }
    // Keyed on Unit, so the check runs once each time the page enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        scope.launch(Dispatchers.IO) {
            // The first part of the returned pair becomes canUpgrade and the second becomes the
            // upgrade info used by the row and the dialog.
            val (canUpgrade0, updateInfo0) = validShowUpgradeAppDialog(true)
            upgradeInfo = updateInfo0
            canUpgrade = canUpgrade0
            // The red-dot update and its log run on the main dispatcher, after both state values
            // have been written.
            withContext(Dispatchers.Main) {
                setUpgradeRedDot(upgradeInfo)
                log("HomePageModel", "showUpgradeRedDot exit = ${HomePageModel.showUpgradeRedDot}")
            }
        }
    }
    // 内容
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // navigate back
        Box(
            modifier = Modifier.background(Color.Transparent).statusBarsPadding().fillMaxWidth().height(44.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The back arrow pops the current route when tapped.
            ResImage(
                Res.drawable.navigate_back,
                modifier = Modifier.align(Alignment.CenterStart).padding(start = 14.dp)
                    .size(20.dp).noIndicationClickable(onClick = ::pop),
            )
            // The title is centred across the full bar width, independent of the back arrow at the
            // start.
            Text(
                "关于我们", modifier = Modifier.align(Alignment.Center),
                color = darkTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
        // The logo is centred on its own, while the surrounding column aligns other children to
        // the start.
        ResImage(
            Res.drawable.logo,
            modifier = Modifier.statusBarsPadding().padding(top = 20.dp).size(80.dp).align(Alignment.CenterHorizontally),
        )
        Text(
            stringResource(Res.string.me_about_app_name_version, ""),
            modifier = Modifier.padding(top = 16.dp).align(Alignment.CenterHorizontally),
            color = darkTextColor,
            fontSize = 14.sp
        )
        HeightSpace(60.dp)
        // 当前版本
        HorizontalItem("当前版本", 15.sp, FontWeight.Medium, subContent = {
            Text(
                platform.versionName, color = middleTextColor, fontSize = 14.sp
            )
        }, haveMore = false, onClick = {})
        // 用户服务协议
        HorizontalItem(stringResource(Res.string.me_about_user_agreement), 15.sp, FontWeight.Medium, onClick = {
            navigate(WebViewPage(HtmlConstant.h5UserServiceAgreement))
        })
        // 用户隐私协议
        HorizontalItem(stringResource(Res.string.me_about_user_privacy_policy), 15.sp, FontWeight.Medium, onClick = {
            navigate(WebViewPage(HtmlConstant.h5PrivacyAgreement))
        })
        // 版本升级
        HorizontalItem(stringResource(Res.string.me_about_version_upgrade), 15.sp, FontWeight.Medium, subContent = {
            if (canUpgrade) {
                // The Box lets the red dot overlay the top-end corner of the upgradable label, and
                // the label's 4dp padding leaves room for it.
                Box(contentAlignment = Alignment.TopStart) {
                    Text(
                        stringResource(Res.string.me_about_version_upgradable), modifier = Modifier.padding(4.dp),
                        color = middleTextColor, fontSize = 14.sp
                    )
                    // This 8dp circle is declared after the label, so it is drawn on top of it at
                    // the top-end corner.
                    Spacer(modifier = Modifier.size(8.dp).background(redDotColor, CircleShape).align(Alignment.TopEnd))
                }
            } else {
                // Shown while the check is still pending and whenever it reports no upgrade.
                Text(
                    stringResource(Res.string.me_about_version_newest),
                    color = middleTextColor, fontSize = 14.sp
                )
            }
        }, onClick = {
            if (canUpgrade && upgradeInfo != null) {
                // Stores the clicked version in key-value storage. Nothing is written when the
                // info has no pack or no version.
                upgradeInfo?.pack?.version?.let { version -> writeString("KV_CLICK_UPGRADE_VERSION", version) }
                // The red dot is recomputed with the current upgrade info after the version is
                // stored.
                setUpgradeRedDot(upgradeInfo)
                // The condition above has checked upgradeInfo for null, which is what the !!
                // relies on.
                DialogsManager.showDialog(DialogType.UpgradeAppDialog, upgradeInfo!!)
            }
        })
        // 信息
        HeightSpace(40.dp)
        // Company name and code are joined into one centred text, and only the code span is tinted
        // with the theme cyan.
        Text(
            buildAnnotatedString {
                append(stringResource(Res.string.me_about_company_name))
                withStyle(style = SpanStyle(color = themeColorCyan)) {
                    append(stringResource(Res.string.me_about_company_code))
                }
            },
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            lineHeight = 22.sp,
            color = lightTextColor,
            fontSize = 12.sp,
        )
    }
}
