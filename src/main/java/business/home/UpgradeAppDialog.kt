/*
 * Decides whether to show an in-app upgrade prompt, shows it as a dialog and draws its content.
 * validShowUpgradeAppDialog calls checkUpgradeInfo, which fetches remote upgrade data and keeps it
 * only when it is complete and its version number is above the installed versionCode. A call that
 * is not forced is then held back if the stored last-shown time falls on the same day. Both
 * functions write the stored red-dot flag, which setUpgradeRedDot later reads unless the user
 * already clicked a version at least as new. upgradeAppDialog records the show time when its
 * content is composed, and on dismiss it hands control back to DialogsManager.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_upgrade_dialog_go_market
import and.composeapp.generated.resources.ic_bg_upgrade_app_bg
import and.composeapp.generated.resources.ic_upgrade_app_close

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.home.model.UpgradeInfo
import business.model.api.RecommendApi

import library.extension.BorderStyle
import library.extension.HeightSpace
import library.extension.border
import library.extension.noIndicationClickable
import library.request.ResultException
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.platform
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.openAppStore
import platform.util.readBoolean
import platform.util.readLong
import platform.util.readString
import platform.util.showComposeDialog
import platform.util.thinkingTrackDataParam
import platform.util.toast
import platform.util.writeBoolean
import platform.util.writeLong

/**
 * Guards against overlapping checks: while one checkUpgradeInfo call is running, another returns
 * null at once instead of sending a second request.
 */
private var isRequestingUpgrade = false

/**
 * Returns whether to show the dialog, paired with the upgrade info. On the same day the info is
 * still returned, so callers can use it for the red dot even when the first value is false.
 */
suspend fun validShowUpgradeAppDialog(force: Boolean = false): Pair<Boolean, UpgradeInfo?> {
    val info = checkUpgradeInfo(force)

    // force skips the once-per-day limit entirely.
    val sameDay = if (force) {
        false
    } else {
        val lastShowTime: Long = readLong("KV_SHOW_UPGRADE_DIALOG_TIME")
        val currentTime = currentTimeMillis()
        isSameDay(currentTime, lastShowTime)
    }

    if (sameDay) {
        log("UpgradeAppDialog", "validShowUpgradeAppDialog :: sameDay then pass")
        return false to info
    }
    // A non-null info has already passed every version check, so it alone decides showing. It also
    // stores the red-dot flag that setUpgradeRedDot reads.
    val show = info != null

    if (show) {
        writeBoolean("KV_SHOW_UPGRADE_RED_DOT", true)
    }
    return show to info
}

suspend fun checkUpgradeInfo(force: Boolean): UpgradeInfo? {
    if (isRequestingUpgrade) return null
    isRequestingUpgrade = true
    try {
        // Any request failure gives null. Only a forced check that fails with a ResultException
        // shows a toast, so background checks fail silently. The return inside catch still runs
        // the finally block, so the guard is reset.
        val info = try {
            RecommendApi.checkUpgrade()?.data
        } catch (e: Exception) {
            if (force && e is ResultException) {
                toast(e)
            }
            return null
        }
        // The remote version must parse as an integer, e.g. "215" passes but "2.1.5" gives null
        // and so no upgrade. A versionName and a non-empty downloadUrl are also required.
        val version = info?.pack?.version?.toIntOrNull() ?: return null
        if (info.pack?.versionName == null) return null
        if (info.pack?.downloadUrl.isNullOrEmpty()) return null

        // Only a strictly higher version counts. An equal or lower one means the app is current,
        // so the stored red-dot flag is cleared.
        if (version > platform.versionCode) {
            return info
        } else {
            writeBoolean("KV_SHOW_UPGRADE_RED_DOT", false)
            return null
        }
    } finally {
        isRequestingUpgrade = false
    }
}

fun setUpgradeRedDot(upgradeInfo: UpgradeInfo?) {
    // If either number is missing or unparsable, the stored flag decides. For example, clicked 215
    // with remote 216 shows the stored flag, while clicked 216 with remote 216 hides it.
    val clickedVersion = readString("KV_CLICK_UPGRADE_VERSION")?.toIntOrNull()
    val remoteVersion = upgradeInfo?.pack?.version?.toIntOrNull()

    // 已点击过的版本不低于云端版本时，不显示更新红点
    HomePageModel.showUpgradeRedDot = if (clickedVersion == null || remoteVersion == null || clickedVersion < remoteVersion) {
        readBoolean("KV_SHOW_UPGRADE_RED_DOT")
    } else {
        false
    }
    log("UpgradeAppDialog", "setUpgradeRedDot :: showUpgradeRedDot = ${HomePageModel.showUpgradeRedDot}")
}

/**
 * onDismiss clears showingOutUpgradeDialog and calls DialogsManager.notifyNext. Both the action
 * button and the close icon go through dismiss, so they reach it too.
 */
fun upgradeAppDialog(upgradeInfo: UpgradeInfo) {
    showComposeDialog(
        onOutsideClick = { true },
        onBackPressed = { true },
        onDismiss = {
            DialogsManager.showingOutUpgradeDialog = false
            DialogsManager.notifyNext()
        },
    ) { dismiss ->
        val versionName = upgradeInfo.pack?.versionName ?: ""
        // A missing versionName or record shows as empty text instead of failing.
        val record = upgradeInfo.pack?.record ?: ""

        UpgradeAppDialogContent(
            versionName = versionName,
            record = record,
            actionText = stringResource(Res.string.home_upgrade_dialog_go_market),
            onActionClick = {
                openAppStore(upgradeInfo.pack?.downloadUrl)
                dismiss()
            },
            onCloseClick = { dismiss() },
        )

        // The constant key runs this block once each time the content enters composition. It marks
        // the dialog as showing, stores the show time that validShowUpgradeAppDialog compares for
        // its once-per-day limit, and sends a tracking event.
        LaunchedEffect(null) {
            DialogsManager.showingOutUpgradeDialog = true
            writeLong("KV_SHOW_UPGRADE_DIALOG_TIME", currentTimeMillis())
            thinkingTrackDataParam("update_dialog_show")
        }
    }
}

/**
 * Stateless layout: a header image with the version badge, a white card with the release notes and
 * action button, and a close icon below. Both actions are only forwarded to the callbacks.
 */
@Composable
fun UpgradeAppDialogContent(
    versionName: String,
    record: String,
    actionText: String,
    onActionClick: () -> Unit = {},
    onCloseClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier.wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The reported height is one fifth shorter, but the image is still placed at the top, so
        // the card below is drawn over the image's bottom fifth. For example, a 300px tall image
        // takes up only 240px of layout.
        Box(
            modifier = Modifier.fillMaxWidth().layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // 布局高度去掉图片底部的五分之一
                val tipHeight = placeable.height / 5
                layout(placeable.width, placeable.height - tipHeight) {
                    placeable.place(0, 0)
                }
            },
        ) {
            ResImage(
                res = Res.drawable.ic_bg_upgrade_app_bg,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillBounds,
            )

            // The version badge sits centered on the right of the header. The outer padding moves
            // it in from the edge and upward, and the inner padding sizes the pill around the
            // text.
            Box(
                modifier = Modifier.align(Alignment.CenterEnd)
                    .padding(end = 65.dp, bottom = 40.dp)
                    .background(color = Color(0x8AF5DDFC), RoundedCornerShape(22.5.dp))
                    .border(border = BorderStroke(width = 1.dp, color = Color.White), RoundedCornerShape(22.5.dp))
                    .padding(horizontal = 24.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    color = Color(0xFF9C82C1),
                    fontSize = 12.sp,
                    text = versionName,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
        // Only the bottom corners are rounded, so the card continues straight on from the header
        // image above it.
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(color = Color.White, RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = record,
                modifier = Modifier.padding(start = 39.dp, end = 56.dp, top = 12.dp, bottom = 17.dp),
                color = Color(0xFF999999),
                fontSize = 14.sp,
            )
            // The whole 42dp pill is the click target for the action, through
            // noIndicationClickable.
            Box(
                modifier = Modifier.padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .height(42.dp)
                    .background(Color(0xFFA983FE), RoundedCornerShape(21.dp))
                    .noIndicationClickable {
                        onActionClick()
                    },
            ) {
                Text(
                    text = actionText,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            HeightSpace(13.dp)
        }
        HeightSpace(28.dp)
        // The close icon is centered below the card after a 28dp gap and only calls onCloseClick.
        ResImage(
            res = Res.drawable.ic_upgrade_app_close,
            modifier = Modifier.size(30.dp)
                .align(Alignment.CenterHorizontally)
                .noIndicationClickable {
                    onCloseClick()
                },
        )
    }
}

/**
 * Puts the content on a translucent dark backdrop with sample text. The callbacks keep their empty
 * defaults.
 */
@Composable
fun UpgradeAppDialogPreview() {
    Box(
        modifier = Modifier.fillMaxWidth()
            .background(Color(0x99000000))
            .padding(horizontal = 40.dp, vertical = 48.dp),
        contentAlignment = Alignment.Center,
    ) {
        UpgradeAppDialogContent(
            versionName = "2.1.83",
            record = """
                1. 优化升级下载体验，避免大文件下载导致闪退
                2. 匿名酒馆新增性别揭示卡、话题助攻卡
                3. 修复若干已知问题
            """.trimIndent(),
            actionText = stringResource(Res.string.home_upgrade_dialog_go_market),
        )
    }
}
