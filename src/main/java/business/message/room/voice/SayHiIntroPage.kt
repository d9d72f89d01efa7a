/*
 * Defines a routed screen that shows the sayhi feature rules as fixed text. SayHiIntroPage is
 * registered under the route "sayHiIntroPage", and its Content delegates to SayHiIntroPageContent.
 * That function wraps a titled Scaffold with fixed padding. The body lambda is stored once in an
 * object, so every composition reuses the same instance, and the preview renders the same screen.
 */
package business.message.room.voice

import androidx.compose.runtime.Composable
import platform.RouteScreen
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.scaffold.Scaffold
import androidx.compose.foundation.layout.ColumnScope
import library.widget.darkTextColor
import library.widget.lightTextColor

/**
 * The route string is kept in the companion so it can be referenced through ROUTE without creating
 * a screen instance.
 */
class SayHiIntroPage : RouteScreen() {

    companion object {
        const val ROUTE = "sayHiIntroPage"
    }

    /**
     * Uses the same constant as the companion, so the name the screen registers with always
     * matches ROUTE.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() = SayHiIntroPageContent()
}

@Composable
fun SayHiIntroPageContent() {
    // The rules are the headings and explanations of ComposableSingletonsSayHiIntroPageKt.sayHiIntroContent.
    Scaffold(
        title = "Sayhi规则说明",
        contentPadding = PaddingValues(horizontal = 15.dp, vertical = 12.dp),
        content = ComposableSingletonsSayHiIntroPageKt.sayHiIntroContent
    )
}

/**
 * Takes no parameters and renders the whole screen exactly as shown at runtime, including the
 * title and padding.
 */
@Preview
@Composable
private fun Preview() = SayHiIntroPageContent()

/**
 * The body is a ColumnScope extension lambda, so it can be passed directly as Scaffold's content.
 * It lays out pairs of a heading and its explanation. Each pair after the first is spaced 10dp
 * from the previous one, and each explanation sits 2dp below its heading.
 */
internal object ComposableSingletonsSayHiIntroPageKt {
    // Headings use the dark text color at 14sp, their explanations the light text color at 12sp
    val sayHiIntroContent: @Composable ColumnScope.() -> Unit = {
        Text(text = "1.如何发起sayhi", color = darkTextColor, fontSize = 14.sp)
        Text(text = "主播可以自定义sayhi备选文字或图片消息（最多5条），并设置其中1-2条作为sayhi消息，才可以发起批量sayhi。主播发送sayhi并收到用户回复后，才能建立会话与用户继续沟通。", modifier = Modifier.padding(top = 2.dp), color = lightTextColor, fontSize = 12.sp)
        Text(text = "2.sayhi自定义消息格式消息", modifier = Modifier.padding(top = 10.dp), color = darkTextColor, fontSize = 14.sp)
        Text(text = "第一条消息可使用文字或语音消息；第二条仅可使用图片消息。", modifier = Modifier.padding(top = 2.dp), color = lightTextColor, fontSize = 12.sp)
        Text(text = "3.如何查看我的主播等级", modifier = Modifier.padding(top = 10.dp), color = darkTextColor, fontSize = 14.sp)
        Text(text = "主播等级会根据上周内的主播行为综合评定，sayhi弹窗右上角可查看当前主播等级。\n", modifier = Modifier.padding(top = 2.dp), color = lightTextColor, fontSize = 12.sp)
        Text(text = "4.不同等级的主播使用sayhi的规则", modifier = Modifier.padding(top = 10.dp), color = darkTextColor, fontSize = 14.sp)
        Text(text = "不同等级主播每次发起sayhi的匹配到的数量不等；优质主播单词可以批量sayhi20人，潜力主播/萌新主播单次可以批量sayhi15人，普通主播单次可以批量sayhi10人。\n\n如遇用户不足或其他状态以页面实际提示为准。", modifier = Modifier.padding(top = 2.dp), color = lightTextColor, fontSize = 12.sp)
        Text(text = "※特别提示", modifier = Modifier.padding(top = 10.dp), color = darkTextColor, fontSize = 14.sp)
        Text(text = "sayhi文案内容需要遵守法律法规规定及平台用户协议、社区公约等规范要求；任何利用平台从事违规违法行为，Acme有权对相关违规内容以及违规行为进行处理；情节严重者，Acme有权追究法律责任。", modifier = Modifier.padding(top = 2.dp), color = lightTextColor, fontSize = 12.sp)
    }
}
