/*
 * Shows an audit zone screen with five review sections, each drawn as a gradient card whose button
 * either asks the user to apply or lets them enter. VerifySectionPage is the routed screen and
 * hands off to VerifySectionPageContent, which fetches the user's verify permissions on a
 * background dispatcher into a state list. Each card's status comes from getStatus matching a
 * policy code against that list. The same lookup runs again inside the click callback, so a tap
 * uses the list as it is at tap time. clickButton then opens the apply page when the policy is
 * missing and the center page when it is present.
 */
package business.me.verify

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_page_audit_zone
import and.composeapp.generated.resources.me_verifycenter_feed_prosecutor
import and.composeapp.generated.resources.me_verifysection_apply_join
import and.composeapp.generated.resources.me_verifysection_enter
import and.composeapp.generated.resources.me_verifysection_audit_feed_tip
import and.composeapp.generated.resources.me_verifysection_profile_prosecutor
import and.composeapp.generated.resources.me_verifysection_audit_profile_tip
import and.composeapp.generated.resources.me_verifysection_music_prosecutor
import and.composeapp.generated.resources.me_verifysection_audit_music_tip
import and.composeapp.generated.resources.me_verifysection_story_prosecutor
import and.composeapp.generated.resources.me_verifysection_audit_story_tip
import and.composeapp.generated.resources.me_verifysection_video_feed_prosecutor
import and.composeapp.generated.resources.me_verifysection_video_feed_tip
import and.composeapp.generated.resources.verify_post
import and.composeapp.generated.resources.verify_profile
import and.composeapp.generated.resources.verify_music
import and.composeapp.generated.resources.verify_story
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.verify.model.VerifyPermissionBean
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.OnFirstLaunch
import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateListOf
import library.widget.RowVertical
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.setStatusAndNavigationBar

class VerifySectionPage : RouteScreen() {

    companion object {
        /**
         * Fixed route key that the route property returns for every instance.
         */
        const val ROUTE = "verifySectionPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        VerifySectionPageContent()
    }
}

@Composable
fun VerifySectionPageContent() {
    OnLaunch {
        setStatusAndNavigationBar(false)
    }

    val scope = rememberCoroutineScope()
    // Holds the permission beans from the server and starts empty, so until the fetch adds to it
    // every card reads status 0 and an enabled card offers the apply text.
    val permissionList = rememberSaveableMutableStateListOf<VerifyPermissionBean>()
    OnFirstLaunch {
        // The request runs on Dispatchers.IO; a null response or null data leaves the list
        // unchanged, so every card stays in the status-0 state.
        scope.launch(Dispatchers.IO) {
            val result = UserApi.getVerifyPermission()
            val data = result?.data
            if (data != null) {
                // Beans are appended rather than replacing the list; getStatus only checks whether
                // a policy is present, so repeated beans for one policy change no card.
                permissionList.addAll(data)
            }
        }
    }

    Scaffold(stringResource(Res.string.me_page_audit_zone)) {
        // Each card passes its policy code to getStatus and calls clickButton with its position
        // index and the same code. For example, the profile card uses policy 4 and index 1, so
        // tapping it with no policy-4 bean opens VerifyApplyPage(1, 4). The post and video cards
        // both use policy 3, so one permission sets both of them.
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
        ) {
            //图文帖子
            VerifyItem(
                icon = Res.drawable.verify_post,
                title = stringResource(Res.string.me_verifycenter_feed_prosecutor),
                tip = stringResource(Res.string.me_verifysection_audit_feed_tip),
                status = getStatus(permissionList.toList(), 3),
                colors = listOf(Color(0xFFFFDED2), Color(0xFFFFF8CD)),
                titleColor = Color(0xFF895A44),
                tipColor = Color(0xFF917744),
                callback = { clickButton(getStatus(permissionList.toList(), 3), 0, 3) }
            )

            //个人资料
            VerifyItem(
                icon = Res.drawable.verify_profile,
                title = stringResource(Res.string.me_verifysection_profile_prosecutor),
                tip = stringResource(Res.string.me_verifysection_audit_profile_tip),
                status = getStatus(permissionList.toList(), 4),
                colors = listOf(Color(0xFFD0D6FF), Color(0xFFFBE3FF)),
                titleColor = Color(0xFF364C87),
                tipColor = Color(0xFF66728D),
                callback = { clickButton(getStatus(permissionList.toList(), 4), 1, 4) }
            )

            //歌曲信息
            VerifyItem(
                icon = Res.drawable.verify_music,
                title = stringResource(Res.string.me_verifysection_music_prosecutor),
                tip = stringResource(Res.string.me_verifysection_audit_music_tip),
                status = getStatus(permissionList.toList(), 2),
                colors = listOf(Color(0xFFDAF6FF), Color(0xFFD7FFE3)),
                titleColor = Color(0xFF152C44),
                tipColor = Color(0xFF6E8C70),
                callback = { clickButton(getStatus(permissionList.toList(), 2), 2, 2) }
            )

            //故事
            VerifyItem(
                icon = Res.drawable.verify_story,
                title = stringResource(Res.string.me_verifysection_story_prosecutor),
                tip = stringResource(Res.string.me_verifysection_audit_story_tip),
                status = getStatus(permissionList.toList(), 5),
                colors = listOf(Color(0xFFC7D8FF), Color(0xFFDAF4FF)),
                titleColor = Color(0xFF204078),
                tipColor = Color(0xFF7B8AB2),
                enabled = false,
                callback = { clickButton(getStatus(permissionList.toList(), 5), 3, 5) }
            )

            //视频类型
            VerifyItem(
                icon = Res.drawable.verify_post,
                title = stringResource(Res.string.me_verifysection_video_feed_prosecutor),
                tip = stringResource(Res.string.me_verifysection_video_feed_tip),
                status = getStatus(permissionList.toList(), 3),
                colors = listOf(Color(0xFFFFDED2), Color(0xFFFFF8CD)),
                titleColor = Color(0xFF895A44),
                tipColor = Color(0xFF917744),
                callback = { clickButton(getStatus(permissionList.toList(), 3), 4, 3) }
            )
        }
    }
}

// Without the permission the apply page opens, otherwise the center page.
private fun clickButton(status: Int, type: Int, policy: Int) {
    // status comes from getStatus, so only 0 or 1 arrive here; the center page receives only type,
    // not policy.
    if (status == 0) {
        navigate(VerifyApplyPage(type, policy))
    } else {
        navigate(VerifyCenterPage(type))
    }
}

/**
 * Returns 1 as soon as any bean carries the given policy, otherwise 0, and a null or empty list
 * yields 0. For example, with beans of policy 2 and 4, policy 4 gives 1 and policy 3 gives 0.
 */
fun getStatus(permissions: List<VerifyPermissionBean>?, policy: Int): Int {
    permissions?.forEach { bean ->
        if (bean.policy == policy) {
            return 1
        }
    }
    return 0
}

/**
 * Draws one card with an icon, a title and a tip on a horizontal gradient, and a white pill button
 * at the end. enabled only matters while status is 0: a disabled card then shows the enter text in
 * lightTextColor and ignores taps, while an enabled one shows the apply text and runs callback.
 */
@Composable
private fun VerifyItem(
    icon: DrawableResource,
    title: String,
    tip: String,
    status: Int,
    colors: List<Color>,
    titleColor: Color,
    tipColor: Color,
    enabled: Boolean = true,
    callback: () -> Unit
) {
    // The vertical padding comes before the background, so the gradient is painted inside it and
    // neighbouring cards show a gap; Brush.horizontalGradient needs at least two colors here.
    RowVertical(
        modifier = Modifier
            .padding(vertical = 6.dp)
            .fillMaxWidth()
            .background(
                brush = Brush.horizontalGradient(colors),
                shape = RoundedCornerShape(8.dp)
            )
    ) {
        ResImage(icon, modifier = Modifier.padding(12.dp).size(48.dp))
        // weight(1f) gives the text column whatever width is left beside the 72 dp icon block (48
        // dp plus 12 dp on each side) and the 87 dp button block (72 dp wide plus 15 dp end
        // padding).
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 4.dp),
                color = titleColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )

            Text(
                text = tip,
                color = tipColor,
                fontSize = 13.sp
            )
        }

        // Only status 0 on an enabled card yields the apply text; status 1 always shows enter, and
        // so does status 0 on a disabled card.
        val buttonText =
            if (status == 0 && enabled) {
                stringResource(Res.string.me_verifysection_apply_join)
            } else {
                stringResource(Res.string.me_verifysection_enter)
            }
        // The light color marks the one state in which a tap is ignored, status 0 on a disabled
        // card.
        val buttonColor = if (status == 0 && !enabled) lightTextColor else darkTextColor

        // The end padding sits outside the white pill, the fixed width and background form the
        // pill, and the later vertical padding falls inside it. The click guard follows the same
        // rule as the color.
        Text(
            text = buttonText,
            modifier = Modifier
                .padding(end = 15.dp)
                .width(72.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(15.dp)
                )
                .padding(vertical = 6.dp)
                .noIndicationClickable { if (status != 0 || enabled) callback() },
            color = buttonColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
    }
}
