/*
 * Shows the coin bill history screen: CoinBillsPage is the routed entry that builds a named
 * polymer model and passes it to CoinBillsPageContent, which wraps the list in a titled scaffold
 * with a help action. CoinBillItemContent connects that model to a Polymer list. The list fetches
 * pages from UserApi.getBill, turns each response into items through transform, and draws every
 * CoinBillBean with BillItem. A refresh on the model starts when the list first enters
 * composition.
 */
package business.vip

import androidx.compose.runtime.Composable
import library.polymer.polymerModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.vip_bill_title
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.api.UserApi
import business.vip.model.CoinBillBean
import business.vip.model.CoinBillListPage
import kotlinx.coroutines.CoroutineScope
import library.extension.Ref
import library.polymer.Polymer
import library.polymer.PolymerModel
import library.request.Result
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.debugMode
import platform.navigate
import platform.util.log
import platform.util.time2Date

class CoinBillsPage : RouteScreen() {
    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "coinBillsPage"
    }

    @Composable
    override fun Content() {
        CoinBillsPageContent(polymerModel("CoinBills_Received"))
    }

}

@Composable
fun CoinBillsPageContent(
    polymerModelReceived: PolymerModel
) {
    // Debug-only recomposition counter
    if (debugMode) {
        // The counter survives recomposition through remember. SideEffect bumps it after each
        // committed composition, so the logged value is the count before the current pass.
        val ref = remember { Ref(0) }
        SideEffect { ref.value++ }
        log("Compositions: Compose :: CoinBillsPageContent ${ref.value}")
    }

    val title = stringResource(Res.string.vip_bill_title)

    // The help callback is remembered, so the same lambda instance is passed on every
    // recomposition. It opens the help page with type 0, which shows the exposure explanation.
    val rightTopBtns = arrayOf<Pair<Any, () -> Unit>>("帮助" to remember {
        {
            navigate(ExposureBuyHelpPager(0))
        }
    })

    Scaffold(
        title = title,
        actions = rightTopBtns,
    ) {
        CoinBillItemContent(polymerModelReceived, 0)
    }
}

@Composable
fun CoinBillItemContent(
    model: PolymerModel, index: Int
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Maps the index to the bill type sent to the API: index 0 gives 1 and any other index
        // gives 5. CoinBillsPageContent only passes 0, so this screen always requests type 1.
        val type = if (index == 0) 1 else 5

        // The request lambda ignores its Int argument and sends the search string as the page
        // token, with a fixed page size of 30; it is rebuilt only when type changes. The
        // recognizer casts each response to Result<CoinBillListPage> and yields null when data is
        // null.
        Polymer(
            model.polymerItems,
            modifier = Modifier.fillMaxSize(),
            polymerState = model.polymerState,
            onRequest = remember(type) {
                { _: Int, search: String ->
                    UserApi.getBill(type = type, pageSize = 30, pageToken = search)
                }
            },
            onRecognize = remember {
                { it: Any ->
                    (it as Result<CoinBillListPage>).data?.transform()
                }
            },
            polymeeBuilder = remember {
                {
                    register(CoinBillBean::class) { coinBillBean: CoinBillBean ->
                        BillItem(coinBillBean)
                    }
                }
            },
        )
    }

    // Keyed on model, so a new model instance yields a new refresh lambda.
    val startRefresh: suspend CoroutineScope.() -> Unit = remember(model) {
        { model.startRefreshing() }
    }

    // Run the refresh once when first composed
    val launchBlock: suspend CoroutineScope.() -> Unit = remember(startRefresh) {
        { startRefresh() }
    }
    // The effect key is the constant null, so the effect launches once per entry into composition.
    // A later change of model or launchBlock does not relaunch it.
    LaunchedEffect(null, launchBlock)
}

@Composable
fun BillItem(coinBillBean: CoinBillBean) {
    // Each row is 60dp tall, with 15dp padding on start, top and end but none at the bottom, so
    // the divider sits on the bottom edge with a horizontal inset.
    val padding = 15.dp
    Box(
        Modifier.fillMaxWidth()
            .height(60.dp)
            .padding(start = padding, top = padding, end = padding, bottom = 0.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title falls back to remark when typeName is null or blank, and becomes empty
            // when both are missing. A missing time is formatted from 0L.
            Text(text = coinBillBean.typeName.orEmpty().ifBlank { coinBillBean.remark.orEmpty() }, color = Color(0xFF3D3D3D), fontSize = 15.sp)
            Text(text = time2Date(coinBillBean.time?.createdAt?:0L, "yyyy-MM-dd HH:mm"), color = lightTextColor, fontSize = 12.sp)
        }
        // The total is amount plus amount_sub. Only a positive total gets a "+"; a negative total
        // keeps its own minus sign and zero shows no sign. For example, 10 and 5 show +15, while
        // -20 and 0 show -20.
        val coins = coinBillBean.amount + coinBillBean.amount_sub
        Text(
            text = (if (coins > 0) "+" else "") + "$coins \u54a9\u5e01",
            color = Color(0xFFF19F15),
            fontSize = 12.sp,
            modifier = Modifier.align(Alignment.CenterEnd)
        )

        // A 1dp grey line pinned to the bottom center of the row serves as the divider.
        Spacer(
            Modifier.background(Color(0xFFE9E9E9))
                .align(Alignment.BottomCenter)
                .fillMaxWidth().height(1.dp)
        )
    }
}
