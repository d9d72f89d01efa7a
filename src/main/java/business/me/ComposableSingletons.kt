/*
 * Holds Compose content lambdas for two pages, each kept once as a field so the same instance is
 * reused wherever it is passed. In the first page, a divider sits above a Polymer list, and both
 * the list and a first-launch callback share one remembered state. That list takes its grid layout
 * and its TestModel item renderer from sibling fields. In the second page, a divider sits above a
 * padded column of fixed notice text.
 */
package business.me

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.model.TestModel
import library.extension.OnFirstLaunch
import library.polymer.Polymer
import library.polymer.PolymerScope
import library.polymer.rememberPolymerState
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan
import library.widget.darkTextColor
import library.widget.dividerColor

/**
 * Each page has its own nested object, so lambdas with similar names stay apart.
 */
object ComposableSingletons {
    //region object: MyTestPageKt
    object MyTestPageKt {
        /**
         * Passed to Polymer as its layout; a fixed span of 2 puts the items in two columns.
         */
        internal val lambda1122254787: @Composable PolymerScope.() -> Unit = {
            GridLayout(GridSpan.Fixed(2))
        }

        /**
         * Registered for the TestModel class in the builder below, so every TestModel item is
         * drawn by TestItem.
         */
        internal val lambda1642033867: @Composable (TestModel) -> Unit = { item ->
            TestItem(item)
        }

        /**
         * rememberPolymerState keeps one state across recompositions. The same state goes to
         * Polymer and to OnFirstLaunch, so startRefreshing runs once and acts on the list shown
         * here. The divider is emitted first, so it sits above the list.
         */
        internal val lambda515951391: @Composable ColumnScope.() -> Unit = {
            HorizontalDivider(Modifier.fillMaxWidth(), 0.5.dp, Color(0xFFE9E9E9))
            val state = rememberPolymerState()
            Polymer(
                polymerState = state,
                modifier = Modifier.fillMaxSize()
                    .padding(10.dp, 4.5.dp),
                onRequest = { _, _ -> emptyList<TestModel>() },
                layout = lambda1122254787,
                polymeeBuilder = {
                    register(
                        clazz = TestModel::class,
                        itemContent = lambda1642033867,
                    )
                }
            )
            OnFirstLaunch { state.startRefreshing() }
        }
    }
    //endregion

    //region object: PreCreateAgencyPageKt
    object PreCreateAgencyPageKt {
        /**
         * Modifier order matters here: the outer 15/12 dp padding is applied, the remaining space
         * is filled, and then a further 70 dp is kept free at the bottom. That leaves the content
         * 12 + 70 = 82 dp above the bottom edge.
         */
        internal val lambda809288841: @Composable ColumnScope.() -> Unit = {
            HorizontalDivider(Modifier.fillMaxWidth(), 0.5.dp, dividerColor)
            Column(
                modifier = Modifier
                    .padding(15.dp, 12.dp)
                    .fillMaxSize()
                    .padding(bottom = 70.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Heading line, with the same color and weight as the line below.
                Text(
                    text = "工会入驻须知",
                    color = darkTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
                // Subheading, with 12 dp of space above and 8 dp below it before the list.
                Text(
                    text = "如果你是公会负责人，请准备以下资料入驻",
                    modifier = Modifier.padding(top = 12.dp, bottom = 8.dp),
                    color = darkTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
                // All numbered items are one string broken by "\n". A 30 sp line height on 14 sp
                // text adds wide gaps between the wrapped lines.
                Text(
                    text = "1、公会过往运营经验介绍、所在其他平台流水截图、排挡群截图、过往荣誉证明； \n" +
                            "2、提供20名新主播入驻（直播公会10名），注册星芒ID并完成实名认证； \n" +
                            "3、请确认申请入驻的账号实名认证为会长本人，入驻成功后本账号将拥有最高管理权限； \n" +
                            "4、直播公会入驻需公司入驻，请确认公司对公账户已办理，且能开具相应增值税专用发票； \n" +
                            "5、娱乐厅公会入驻优先考虑公司入驻，暂可接受个人入驻。 \n" +
                            "6、平台将在公会申请入驻后，对公会过往运营情况及会长ID、主播ID进行审核，以下情况不符合入驻要求： \n" +
                            "① 提交公会运营资料为虚假信息； \n" +
                            "② 会长或负责人为站内其他公会人员； \n" +
                            "③ 提交的主播ID及其关联账号为站内其他公会成员； \n" +
                            "④ 公会及成员存在其他纠纷或违规问题； \n" +
                            "7、请确认主播已全部注册星芒ID，且完成实名认证，在公会创建后一周内能加入公会，且开厅成功。超过一周未成功开厅运营或存在第六条所涉及的情况，平台有权解散公会。",
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 30.sp,
                    ),
                    color = darkTextColor,
                )
            }
        }
    }
    //endregion
}
