/*
 * Declares a routed screen whose route carries bondType; its Content renders
 * RelationBondRulesContent, and the companion's open navigates to a new instance. The content
 * calls setStatusAndNavigationBar(false), picks a theme from bondType, and paints a vertical
 * gradient from the theme's two dialog colors behind a Scaffold whose bars are transparent.
 * Inside, fixed rule text is laid out with three private text styles: section title, item title
 * and body. Only the colors depend on bondType; the wording is the same for every type.
 */
package business.community.relation

import androidx.compose.runtime.Composable
import platform.RouteScreen
import platform.navigate
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.extension.color666
import library.widget.scaffold.Scaffold
import platform.setStatusAndNavigationBar

// 羁绊规则说明页 route：relationBondRulesPage/{bondType}
class RelationBondRulesPage(private val bondType: Int = 1) : RouteScreen() {
    /**
     * The bond type is appended as a path segment, so bondType 2 gives "relationBondRulesPage/2".
     */
    override val route: String = "$ROUTE/$bondType"

    @Composable
    override fun Content() {
        RelationBondRulesContent(bondType = bondType)
    }

    companion object {
        const val ROUTE = "relationBondRulesPage"
        /**
         * With no argument, the page opens for bond type 1.
         */
        fun open(bondType: Int = 1) {
            navigate(RelationBondRulesPage(bondType))
        }
    }
}

/**
 * 结亲邀请规则页。独立全屏呈现，风格与邀请弹窗一致。
 */
@Composable
internal fun RelationBondRulesContent(bondType: Int) {
    // This runs in the composable body, so it runs again on every recomposition, not only once.
    setStatusAndNavigationBar(false)
    // The theme is kept across recompositions and rebuilt only when bondType changes.
    val theme = remember(bondType) { bondInviteTheme(bondType) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        theme.dialogBgTop,
                        theme.dialogBgBottom
                    )
                )
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Both title bar and content backgrounds are transparent so the gradient drawn by the
        // enclosing Box shows through.
        Scaffold(
            title = "规则说明", actions = {},
            titleBarBackgroundColor = Color.Transparent,
            contentBackgroundColor = Color.Transparent,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Headings and bodies are written inline in display order; adding a rule means
                // adding a RuleItemTitle or RuleBody call here.
                RuleSectionTitle("一、邀请方式")
                RuleBody("发给好友：选择对方后直接进入邀请输入页，需输入结亲口令。")
                RuleBody("输入口令：点击后进入口令输入页，由房主将相同口令告知对方。")
                RuleSectionTitle("二、心动值门槛")
                RuleItemTitle("（一）情侣 20%")
                RuleBody("双方在本房间总输赢需 ≥ 全列表前 20% 门槛。")
                RuleItemTitle("（二）姐妹 10%")
                RuleBody("双方在本房间输赢需 ≥ 列表前 10% 门槛。")
                RuleItemTitle("（三）闺蜜（10% 或 100）")
                RuleBody("双方输赢需 ≥ 门槛，或双方礼物总额 ≥ 100。")
                RuleSectionTitle("三、已有其他结亲")
                RuleBody("被邀者已处于其他结亲中时，按原逻辑判断是否允许发起。")
            }
        }
    }
}

@Composable
private fun RuleSectionTitle(text: String) {
    // Largest, semi-bold dark heading with more space below than above, separating the numbered
    // sections.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp, bottom = 8.dp),
        color = color333,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

@Composable
private fun RuleItemTitle(text: String) {
    // Medium-weight 14sp dark heading with more space above, grouping the body lines under a
    // section.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 4.dp),
        color = color333,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
    )
}

@Composable
private fun RuleBody(text: String) {
    // Smaller grey text with a 20sp line height so wrapped lines of long rules stay readable.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 4.dp),
        color = color666,
        fontSize = 13.sp,
        lineHeight = 20.sp,
    )
}
