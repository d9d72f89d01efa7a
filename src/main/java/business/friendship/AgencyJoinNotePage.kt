/*
 * Shows the agency join notice as one static block of text inside a titled Scaffold, on a screen
 * with its own route. AgencyJoinNotePage only supplies the route name and hands drawing to
 * AgencyJoinNotePageContent. That function takes no inputs, so the screen looks the same on every
 * visit.
 */
package business.friendship

import androidx.compose.runtime.Composable
import platform.RouteScreen
import library.widget.scaffold.Scaffold
import androidx.compose.material3.Text
import androidx.compose.ui.unit.sp
import library.widget.darkTextColor


class AgencyJoinNotePage : RouteScreen() {
    override val route: String = ROUTE

    companion object {
        /**
         * Exposed through route, so any code that matches screens by this string depends on its
         * exact value.
         */
        const val ROUTE = "agencyJoinNotePage"
    }

    @Composable
    override fun Content() {
        AgencyJoinNotePageContent()
    }
}

@Composable
fun AgencyJoinNotePageContent() {
    // The whole notice is a single Text at 11.sp in darkTextColor, so wording changes go into the
    // one string literal below; the notice is not split into a separate composable per section.
    Scaffold(
        title = "示例平台主播入会须知",
        content = {
            // The agency join notice; paragraphs are spaced with literal "\n\n \n\n" runs.
            Text(
                "示例平台主播入会须知\n\n \n\n如您选择加入示例平台公会，您将成为对应公会旗下签约主播，并在示例平台与该公会建立公会管理关系，请您在申请入会前仔细阅读本须知。您勾选“我已阅读且同意”按钮，即表示您已经仔细阅读、充分理解并完全地毫无保留地接受本须知所有条款。\n\n \n\n一、主播入会需完成实名认证\n\n \n\n1.主播入会需提供本人真实、合法有效的身份信息等相关证明材料，并进行实名认证，禁止冒用、盗用他人身份信息进行实名认证或采取其他方式规避示例平台实名认证程序。\n\n \n\n二、您应遵守示例平台设定的入会、退会申请相关程序，具体如下：\n\n \n\n    1.入会：您经示例平台公会邀请或主动申请并完成示例平台相应主播入会认证程序后，您即可成为对应公会旗下主播。\n\n \n\n2.退会\n\n \n\n（1）如您与所在公会协商一致不再继续合作的，您可在示例平台申请解除您在示例平台的公会管理关系。\n\n \n\n（2）如出现以下情况，您可单方提出退会申请： a.您近60天累计收礼钻石流水≤1000，且签约该公会时间＞60天\n\n \n\nb.签约期间，公会旗下近60天累计房间总钻石流水 ≤ 30000\n\n \n\n（3）公会被撤销合作公会资格，您与公会的签约关系自动失效\n\n \n\n三、主播积分分成规则\n\n \n\n1.您加入示例平台公会后，即正式成为该公会平台签约主播，公会将对您在示例平台的直播活动进行管理及运营，您在示例平台获得的礼物对应的积分分成比例具体将由您的签约公会根据您的直播活动具体情况来决定，但您所获得的虚拟礼物道具积分最高不超过所获得虚拟礼物价值的40%。\n\n \n\n2.您知悉并同意，示例平台可能根据实际运营情况，对主播分成政策进行调整，如您不接受新政策的调整，您可选择放弃主播身份并退出公会。\n\n \n\n四、主播入会注意事项\n\n \n\n1.示例平台禁止未成年人提供直播服务，您在加入成为主播并加入公会前请确保您的年龄在18周岁-55周岁之间，且拥有完全的行为能力。\n\n \n\n2.您承诺已充分了解并同意遵守示例平台的各项规则及要求,包括但不限于《示例平台用户协议》、《示例平台运营管理条例》以及其他与主播相关的各项管理规则和要求。3.请您确认，在申请加入公会前已充分了解拟加入公会的各项合作条件，包括但不限于主播待遇、服务内容、服务要求、主播管理条件等，您应当严格按照遵守您所加入公会的相关管理要求【包括但不限于主播行为规范、服务规范、禁止跳槽（指同时加入平台其他公会）等要求】，如您存在违反公会管理要求的情况，公会将有权限制您在示例平台进行提现，具体以您与公会之间达成的协议为准。\n\n \n\n4.您认可并同意，您与公会之间发生任何争议、纠纷（包括但不限于您不认可您所获服务费用、认为公会未向您提供约定的运营服务、与公会就退会事宜未能达成一致等）的，您应积极、友好地与公会协商，并尽可能协商解决，平台在任何情况下均不对您与公会之间的纠纷承担任何义务或责任。",
                color = darkTextColor,
                fontSize = 11.sp
            )
        }
    )
}

/**
 * Renders the content with no arguments, which works because the content function reads nothing
 * from the route.
 */
@Composable
private fun Preview() {
    AgencyJoinNotePageContent()
}
