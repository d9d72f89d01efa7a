/*
 * Shows a guide screen listing the permissions the user should enable, with one entry for usage
 * access. A header explains the purpose, and below it a white rounded card navigates to
 * UsagePermissionGuidePage when tapped. The card's status text reads a saveable flag that starts
 * false and is set by the checkUsagePermission callback. Both the back press and the title bar's
 * navigation icon pop this route with the result true.
 */
package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.RegisterBackPressed
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import platform.RouteScreen
import platform.checkUsagePermission
import platform.navigate
import platform.popWithResult

class PermissionDetailPage : RouteScreen() {
    companion object {
        const val ROUTE = "PermissionDetailPage"
    }

    /**
     * The same ROUTE constant is the key passed to popWithResult, so the caller receives the
     * result under this name.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The handler pops with true and returns true, matching the navigation-icon path, so the
        // caller gets the same result whichever way the user leaves.
        RegisterBackPressed(onBackPressed = {
            popWithResult(ROUTE, true)
            return@RegisterBackPressed true
        })
        Scaffold(
            title = "权限开启引导", actions = {},
            contentBackgroundColor = backgroundColor,
            onNavigationClick = { popWithResult(ROUTE, true) },
            titleBarBackgroundColor = backgroundColor
        ) {
            HeaderSection()
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)
                    .background(Color.White, shape = RoundedCornerShape(12.dp)).noIndicationClickable {
                        // The click handler sits between the white background and the inner
                        // padding, so the whole card, padding included, is tappable.
                        navigate(UsagePermissionGuidePage())
                    }
                    .padding(horizontal = 15.dp, vertical = 25.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The flag survives recreation through rememberSaveable and shows "not enabled"
                // until the permission check reports otherwise.
                val enable = rememberSaveable { mutableStateOf(false) }
                // The check is called directly in the row's composable body, so it runs again each
                // time the row recomposes and writes whatever Boolean its callback delivers.
                checkUsagePermission {
                    enable.value = it
                }
                PermissionNumberBadge("1")
                PermissionTitle("使用情况访问")
                PermissionStatus(enable.value)
                PermissionArrowIcon()
            }

        }
    }

    // 头部提示区域组件
    @Composable
    private fun HeaderSection() {
        // 主标题
        Text(
            text = "开启下方所有权限",
            fontSize = 16.sp,
            color = darkTextColor,
            modifier = Modifier.padding(start = 27.dp, top = 12.dp)
        )

        // 副标题
        Text(
            text = "准确统计屏幕使用时长、设备解锁次数等",
            fontSize = 12.sp,
            color = lightTextColor,
            modifier = Modifier.padding(start = 27.dp, top = 3.dp)
        )
    }

    // 权限序号标记
    @Composable
    private fun PermissionNumberBadge(number: String) {
        // Padding comes before size and background, so the 8dp gap lies outside the 22dp circle
        // rather than shrinking it.
        Box(
            modifier = Modifier
                .padding(end = 8.dp)
                .size(22.dp)
                .background(
                    darkTextColor,
                    shape = CircleShape
                )
        ){
            Text(
                text = number,
                fontSize = 12.sp,
                color = Color.White,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }

    // 权限标题文字
    @Composable
    private fun RowScope.PermissionTitle(title: String) {
        // weight(1f) lets the title take the leftover row width, which pushes the status text and
        // arrow to the card's right edge.
        Text(
            text = title,
            fontSize = 16.sp,
            color = darkTextColor,
            modifier = Modifier.weight(1f)
        )
    }

    /**
     * Shows the enabled label when open is true and the not-enabled label otherwise.
     */
    @Composable
    private fun PermissionStatus(open : Boolean) {
        Text(
            text = if(open) "已开启" else "未开启",
            fontSize = 14.sp,
            color = middleTextColor,
            modifier = Modifier.padding(start = 8.dp)
        )
    }

    // 箭头图标
    @Composable
    private fun PermissionArrowIcon() {
        // The 8dp start padding separates the arrow from the status text, and the arrow itself is
        // drawn at 16dp.
        ResImage(
            res = Res.drawable.arrow_right,
            modifier = Modifier
                .padding(start = 8.dp)
                .size(16.dp)
        )
    }

}
