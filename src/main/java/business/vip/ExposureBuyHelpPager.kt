/*
 * Shows a scrolling help page whose body depends on an integer type: type 0 gives a heading and
 * one exposure description, and type 1 gives the sections listed in buyCoinsHelpMap.
 * ExposureBuyHelpPager is the routed screen that forwards its type to ExposureBuyHelpPageContent,
 * and the preview renders the type 0 variant. Every variant ends with a bottom button that opens
 * the client service page.
 */
package business.vip

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_help
import and.composeapp.generated.resources.vip_bill_help_contact_service
import and.composeapp.generated.resources.vip_bill_help_exposure_description
import and.composeapp.generated.resources.vip_bill_help_exposure_title
import and.composeapp.generated.resources.vip_buy_coin_content_1
import and.composeapp.generated.resources.vip_buy_coin_content_2
import and.composeapp.generated.resources.vip_buy_coin_content_3
import and.composeapp.generated.resources.vip_buy_coin_content_4
import and.composeapp.generated.resources.vip_buy_coin_title_1
import and.composeapp.generated.resources.vip_buy_coin_title_2
import and.composeapp.generated.resources.vip_buy_coin_title_3
import and.composeapp.generated.resources.vip_buy_coin_title_4
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.ClientServicePage
import business.report.BottomLongButton
import library.extension.HeightSpace
import library.extension.Ref
import library.extension.color333
import library.widget.darkTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.debugMode
import platform.navigate
import platform.util.log

/**
 * type selects the page variant; the instance holds it and passes it straight to the content.
 */
class ExposureBuyHelpPager(val type:Int) : RouteScreen() {
    /**
     * The route is the same constant for every type, so the variant travels only as the
     * constructor argument.
     */
    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "exposureBuyHelpPage"

    }



    @Composable
    override fun Content() {
        ExposureBuyHelpPageContent(type)
    }

}

/**
 * An ordered list of title and content resource pairs. Type 1 renders them in list order, so each
 * added pair adds one section at that position.
 */
val buyCoinsHelpMap = arrayListOf(
    Res.string.vip_buy_coin_title_1 to Res.string.vip_buy_coin_content_1,
    Res.string.vip_buy_coin_title_2 to Res.string.vip_buy_coin_content_2,
    Res.string.vip_buy_coin_title_3 to Res.string.vip_buy_coin_content_3,
    Res.string.vip_buy_coin_title_4 to Res.string.vip_buy_coin_content_4,
)

@Composable
@Preview
fun PreviewExposureBuyHelperPagerContent() {
    // Previews the exposure variant by passing type 0.
    ExposureBuyHelpPageContent(0)
}

/**
 * 帮助页：type 为 0 时显示曝光说明，为 1 时显示购买金币说明
 */
@Composable
fun ExposureBuyHelpPageContent(type: Int) {
    // 调试模式下记录重组次数
    if (debugMode) {
        // The counter is remembered across recompositions, and SideEffect increments it after each
        // committed composition, so each log line shows the count before the current pass.
        val ref = remember { Ref(0) }
        SideEffect { ref.value++ }
        log("Compositions: Compose::ExposureBuyHelpPageContent ${ref.value}")
    }
    Scaffold(stringResource(Res.string.common_help)) {
        // This full-size white Box holds both the scrolling Column and the button. The button is
        // composed after the Column, so it is drawn above it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // verticalScroll lets long help text scroll inside the full-size column, and its
            // scroll state is remembered across recompositions.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.TopStart)
                    .verticalScroll(state = rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The heading and its spacing appear only for type 0; type 1 starts directly at
                // the 12dp gap.
                if (type == 0) {
                    HeightSpace(24.dp)
                    Text(
                        text = stringResource(Res.string.vip_bill_help_exposure_title),
                        color = color333,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    HeightSpace(2.dp)
                }
                HeightSpace(12.dp)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 0.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Any type other than 0 or 1 matches no branch, which leaves an empty padded
                    // box between the spacers.
                    when (type) {
                        0 -> {
                            Text(
                                text = stringResource(Res.string.vip_bill_help_exposure_description),
                                color = color333,
                                fontSize = 15f.sp,
                                textAlign = TextAlign.Left
                            )
                        }

                        1 -> {
                            // Each pair renders as an 18sp semibold title, an 8dp gap, a 15sp body
                            // and a 12dp gap, so four pairs give four stacked sections.
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                buyCoinsHelpMap.forEach {
                                    Text(
                                        text = stringResource(it.first),
                                        color = darkTextColor,
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        textAlign = TextAlign.Left
                                    )
                                    HeightSpace(8.dp)
                                    Text(
                                        text = stringResource(it.second),
                                        color = darkTextColor,
                                        fontSize = 15.sp,
                                        textAlign = TextAlign.Left
                                    )
                                    HeightSpace(12.dp)
                                }
                            }
                        }
                    }
                }
                // Trailing space at the end of the scrolling content, after every variant.
                HeightSpace(60.dp)
            }
            // Remembered so the button receives the same click lambda across recompositions. It
            // navigates to a new ClientServicePage.
            val clickCallBack: () -> Unit = remember {
                {
                    navigate(ClientServicePage())
                }
            }
            // Shown for every type, with the contact-service label.
            BottomLongButton(
                true,
                false,
                stringResource(Res.string.vip_bill_help_contact_service),
                false,
                8.dp,
                onClick = clickCallBack
            )
        }
    }
}
