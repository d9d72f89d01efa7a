/*
 * Shows the customer-service questions of one tab as a paged list, with ClientServiceBottom fixed
 * beneath it. The page class passes its tabId and tabName into ClientServiceListPageContent, which
 * uses the name as the Scaffold title and the id in every page request to UserApi. Polymer drives
 * the loading from model.polymerState and renders each ClientServiceQuestion through the builder
 * registered in the polymeeBuilder block.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.model.ClientServiceQuestion
import business.model.api.UserApi
import library.extension.noIndicationClickable
import library.polymer.LazyPolymerModel
import library.polymer.Polymer
import library.polymer.lazyPolymerModel
import library.request.ListPage
import library.request.Result
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import platform.RouteScreen

class ClientServiceListPage(val tabId: String, val tabName: String) : RouteScreen() {

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        ClientServiceListPageContent(tabId, tabName)
    }

    companion object {
        const val ROUTE = "clientServiceListPage"
    }
}

/**
 * Callers may pass their own model; otherwise lazyPolymerModel() supplies one.
 */
@Composable
fun ClientServiceListPageContent(
    tabId: String,
    tabName: String,
    model: LazyPolymerModel = lazyPolymerModel()
) = Scaffold(tabName) {
    Column(Modifier.background(backgroundColor)) {
        // weight(1f) lets the list fill the height left over by ClientServiceBottom, and the 12dp
        // top padding separates it from the content above.
        Polymer(
            modifier = Modifier.padding(top = 12.dp).weight(1f),
            polymerState = model.polymerState,
            onRequest = { _, nextPage ->
                // fall back to an empty result when the request yields nothing
                UserApi.getClientServiceList(tabId, "", nextPage, 10) ?: Result<ListPage<ClientServiceQuestion>>()
            },
            polymeeBuilder = {
                register(ClientServiceQuestion::class, ClientServiceListPageSingletons.listItemLambda)
            }
        )
        ClientServiceBottom()
    }
}

/**
 * A fixed 45dp row: the Box takes all the height above the 0.5dp divider, with the question text
 * at the start and the arrow at the end, 15dp from the edge. The 15dp start padding sits on the
 * whole column, so the divider is inset on the left as well.
 */
@Composable
fun ListItem(question: ClientServiceQuestion, onClick: () -> Unit) {
    Column(Modifier.background(Color.White).padding(start = 15.dp)
        .fillMaxWidth().height(45.dp).noIndicationClickable(onClick = onClick)) {
        Box(Modifier.weight(1f).fillMaxWidth()) {
            Text(
                question.question, Modifier.align(Alignment.CenterStart), fontSize = 15.sp, color = darkTextColor
            )
            ResImage(
                Res.drawable.arrow_right, Modifier.padding(end = 15.dp).size(16.dp).align(Alignment.CenterEnd),
                contentScale = ContentScale.Crop
            )
        }
        HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 0.5.dp, color = dividerColor)
    }
}
