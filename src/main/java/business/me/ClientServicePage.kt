/*
 * Builds the customer-service screen: a search box with a paged result list, a row of category
 * tabs over a pager that previews each category's questions, and a bottom bar with two shortcuts.
 * Content gets a Model from the view-model store and passes it to ClientServicePageContent, which
 * loads the tab list once and writes it into the Model's observable list. That list sets the
 * pager's page count, the tab header, and the id that each preview and search request uses. Every
 * pager page renders with the polymer state inherited from PolymerModel, so showing a page
 * refreshes that one shared state.
 */
package business.me

import library.request.ListPage
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import business.me.model.TagTab
import library.polymer.PolymerModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.background_top_new
import and.composeapp.generated.resources.contack_client_service
import and.composeapp.generated.resources.ic_pre_search
import and.composeapp.generated.resources.me_client_service_check_more
import and.composeapp.generated.resources.me_client_service_feedback
import and.composeapp.generated.resources.me_client_service_old_version_exchange_balance
import and.composeapp.generated.resources.me_client_service_search_more
import and.composeapp.generated.resources.me_client_service_title
import and.composeapp.generated.resources.write_advice
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.community.widget.DefaultPagerTitle
import business.h5.WebViewPage
import business.me.model.ClientServiceQuestion
import business.model.api.UserApi
import business.vip.widget.AttentionCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.noIndicationClickable
import library.polymer.Polymer
import library.polymer.PolymerState
import library.polymer.rememberPolymerState
import library.request.Result
import library.thirdparty.feedback.openFeedBackPage
import library.util.getCompleteUrl
import library.widget.ColumnHorizontal
import library.widget.RowVertical
import library.widget.dividerColor
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.platform

class ClientServicePage : RouteScreen() {

    override val route = ROUTE

    @Composable
    override fun Content() {
        // viewModel keeps one Model per view-model store owner, so the loaded tabs and the init
        // flag survive recomposition instead of being rebuilt on each pass.
        val model = viewModel { Model() }
        ClientServicePageContent(model)
    }


    companion object {
        const val ROUTE = "clientServicePage"
    }

    /**
     * tabs is snapshot state, so the pager, header and previews recompose when it is filled. init
     * records that the tab request has already been started, so it is sent once per Model.
     */
    class Model : PolymerModel() {
        val tabs = mutableStateListOf<TagTab>()
        var init by mutableStateOf(false)
    }
}

@Composable
internal fun ClientServicePageContent(model: ClientServicePage.Model) {
    // searchKey is the text in the box. lastSearchKey is the key that SearchResults last refreshed
    // for. Both are saveable, so they survive configuration changes.
    val searchKey = rememberSaveable { mutableStateOf("") }
    val lastSearchKey = rememberSaveable { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    val kc = LocalSoftwareKeyboardController.current
    // This check runs during composition. Setting init before launching stops later recompositions
    // from sending a second request. Launching in viewModelScope ties the request to the Model's
    // lifetime, not to this composable.
    if (!model.init) {
        model.init = true
        model.viewModelScope.launch(Dispatchers.IO) {
            val result = UserApi.getClientServiceTabs()
            // If the result, its data or its types is null, the current tabs stay as they are.
            // Otherwise the list is replaced on the main dispatcher, because it is snapshot state
            // that the UI reads.
            result?.data?.types?.let {
                withContext(Dispatchers.Main) {
                    model.tabs.clear()
                    model.tabs.addAll(it)
                }
            }
        }
    }
    // A tap on any area that does not consume the click hides the soft keyboard.
    Box(
        modifier = Modifier.fillMaxSize().navigationBarsPadding().background(Color(0xFFF9F9F9))
            .noIndicationClickable { kc?.hide() },
        contentAlignment = Alignment.TopStart
    ) {
        // The banner is drawn first, at full width with its height set by the aspect ratio, so the
        // transparent Scaffold below lays its title and content over it.
        ResImage(
            res = Res.drawable.background_top_new,
            modifier = Modifier.fillMaxWidth()
                .aspectRatio(0.9259259f),
            contentScale = ContentScale.Crop
        )
        Scaffold(
            title = stringResource(Res.string.me_client_service_title),
            contentBackgroundColor = Color.Transparent,
            titleBarBackgroundColor = Color.Transparent,
        ) {
            // The page count is read through the lambda, so the pager follows model.tabs as it
            // goes from empty to loaded. With zero tabs, currentPage is 0 and the getOrNull
            // lookups below fall back to an empty id.
            val tabPagerState = rememberPagerState(pageCount = {
                model.tabs.size
            })
            // While a search key is present, this column takes the full size to hold the results
            // panel; otherwise it wraps only the search box.
            Column(
                modifier = if (searchKey.value.isNotEmpty()) Modifier.fillMaxSize() else Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SearchBox(
                    searchKey.value, { searchKey.value = it }, Modifier
                        .padding(start = 15.dp, top = 12.dp, end = 15.dp)
                        .fillMaxWidth()
                )
                // Results appear only for a non-empty key. The search is limited to the selected
                // tab's id, or an empty id before any tabs have loaded.
                if (searchKey.value.isNotEmpty()) {
                    SearchResults(
                        model.tabs.getOrNull(tabPagerState.currentPage)?.id ?: "", searchKey.value,
                        lastSearchKey.value, { lastSearchKey.value = it }, Modifier.height(330.dp)
                            .padding(horizontal = 15.dp)
                    )
                }
            }
            // This column takes the remaining height above the bottom bar and scrolls, since the
            // header, the 360dp pager and the attention card together can be taller than that
            // space.
            Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                // Tapping a tab jumps the pager straight to that page with scrollToPage, launched
                // in this composition's coroutine scope.
                TabHeader(
                    model.tabs, tabPagerState, { scope.launch { tabPagerState.scrollToPage(it) } }
                )
                HorizontalPager(
                    state = tabPagerState,
                    modifier = Modifier
                        .padding(start = 15.dp, end = 15.dp, bottom = 12.dp)
                        .height(360.dp)
                        .background(
                            Color.White,
                            RoundedCornerShape(
                                topStart = 0.dp, topEnd = 0.dp, bottomStart = 4.dp, bottomEnd = 4.dp
                            )
                        ),
                ) {
                    // Every page shares model.polymerState, so whichever refresh ran last decides
                    // the list that is shown.
                    TabContent(model.polymerState, it, model.tabs)
                    // Keyed on the page index, this restarts the shared refresh each time a page
                    // is composed with a new index, for example when swiping from page 0 to page
                    // 1.
                    LaunchedEffect(it) {
                        model.startRefreshing()
                    }
                }
                AttentionCard(
                    "clientServicePage"
                )
            }
            ClientServiceBottom()
        }
    }
}

@Composable
private fun SearchBox(searchKey: String, onSearchKeyChange: (String) -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.background(
            Color.White, RoundedCornerShape(
                topStart = 4.dp, topEnd = 4.dp, bottomStart = if (searchKey.isNotEmpty()) 0.dp else 4.dp,
                bottomEnd = if (searchKey.isNotEmpty()) 0.dp else 4.dp
            )
        ), contentAlignment = Alignment.TopStart) {
        // hint is seeded from the initial key only once; after that, accepted edits update it, so
        // the placeholder hides as soon as one character is typed.
        val hint = remember { mutableStateOf(searchKey.isEmpty()) }
        BasicTextField(
            value = searchKey, onValueChange = {
                if (it.length <= 20) {
                    onSearchKeyChange(it)
                    hint.value = it.isEmpty()
                }
            },
            modifier = Modifier
                .padding(vertical = 5.dp).fillMaxWidth().align(Alignment.CenterStart).padding(start = 10.dp),
            textStyle = TextStyle(
                color = Color(0xFF333333), fontSize = 16.sp
            ),
            cursorBrush = SolidColor(Color(0xFF333333))
        )
        if (hint.value) {
            Text(
                stringResource(Res.string.me_client_service_search_more), modifier = Modifier.align(Alignment.CenterStart)
                    .padding(start = 10.dp), color = lightTextColor, fontSize = 16.sp
            )
        }
        ResImage(
            Res.drawable.ic_pre_search, modifier = Modifier
                .padding(top = 7.dp, end = 12.dp, bottom = 7.dp)
                .size(18.dp)
                .align(Alignment.CenterEnd)
        )
    }
}

@Composable
private fun SearchResults(
    serviceId: String,
    searchKey: String,
    lastSearchKey: String,
    onLastSearchKeyChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val polymerState = rememberPolymerState()
    Polymer(
        polymerState = polymerState,
        modifier = modifier.background(
            Color.White, RoundedCornerShape(
                topStart = 0.dp, topEnd = 0.dp, bottomStart = 4.dp, bottomEnd = 4.dp
            )
        ),
        onRequest = { _, pageIndex ->
            UserApi.getClientServiceList(serviceId, searchKey, pageIndex, 10) ?: Result<ListPage<ClientServiceQuestion>>()
        },
    ) {
        register(ClientServiceQuestion::class) { ClientServiceListPageSingletons.listItemLambda(it) }
    }
    // The comparison happens during composition. On a change, the new key is recorded first and
    // then the list refreshes, so each distinct key refreshes once. For example, typing "a" then
    // "ab" gives two refreshes, and recomposing again with "ab" gives none.
    if (searchKey != lastSearchKey) {
        onLastSearchKeyChange(searchKey)
        polymerState.startRefreshing()
    }
}

@Composable
private fun TabHeader(
    tabs: List<TagTab>, pagerState: PagerState, onPageChange: (Int) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(start = 15.dp, top = 15.dp, end = 15.dp)
            .fillMaxWidth()
            .height(45.dp)
            .background(Color.White, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        tabs.forEachIndexed { index, tag ->
            DefaultPagerTitle(
                pagerState.currentPage == index, tag.name, false,
                onClick = { onPageChange.invoke(index) },
            )
        }
    }
}

@Composable
private fun TabContent(polymerState: PolymerState, tabIndex: Int, tabs: List<TagTab>) {
    Column(modifier = Modifier.fillMaxSize()) {
        Polymer(
            polymerState = polymerState,
            modifier = Modifier.weight(1f),
            onRequest = { _, pageIndex ->
                val tid = tabs.getOrNull(tabIndex)?.id ?: ""
                val result = UserApi.getClientServiceList(tid, "", pageIndex, 7) ?: Result()
                // Only the first page is shown here; the full list opens from the row below
                result.data?.pageMore = false
                result
            },
        ) {
            register(ClientServiceQuestion::class) { ClientServiceListPageSingletons.listItemLambda(it) }
        }
        Box(modifier = Modifier.fillMaxWidth().height(45.dp).noIndicationClickable {
            // The tab's id and name are read at tap time, so the list page opens for the tab as it
            // stands when tapped.
            navigate(ClientServiceListPage(tabs.getOrNull(tabIndex)?.id ?: "", tabs.getOrNull(tabIndex)?.name ?: ""))
        }, contentAlignment = Alignment.TopStart) {
            RowVertical(
                modifier = Modifier.align(Alignment.Center)
            ) {
                Text(stringResource(Res.string.me_client_service_check_more), color = middleTextColor, fontSize = 15.sp)
                ResImage(
                    Res.drawable.arrow_right,
                    modifier = Modifier.padding(start = 5.dp).size(16.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

@Composable
fun ClientServiceBottom() {
    RowVertical(
        modifier = Modifier.fillMaxWidth().background(Color.White)
    ) {
        ColumnHorizontal(
            modifier = Modifier.weight(1f).noIndicationClickable {
                navigate(WebViewPage(getCompleteUrl("mp_activities/landing.html#/withdrawal_of_balance")))
            }
        ) {
            ResImage(
                res = Res.drawable.write_advice, modifier = Modifier.padding(top = 6.dp, bottom = 6.dp).size(25.dp)
            )
            Text(stringResource(Res.string.me_client_service_old_version_exchange_balance), modifier = Modifier.padding(bottom = 6.dp), color = middleTextColor, fontSize = 10.sp)
        }

        VerticalDivider(
            modifier = Modifier.height(20.dp),
            thickness = 1.dp,
            color = dividerColor
        )

        ColumnHorizontal(
            modifier = Modifier.weight(1f).noIndicationClickable {
                // The payload is a JSON object string with the keys name, no and versionCode. It
                // is built at click time from the current account and the platform, so it reflects
                // whoever is signed in at that moment.
                openFeedBackPage(buildJsonObject {
                    put("name", AccountManager.account.name)
                    put("no", AccountManager.account.id)
                    put("versionCode", platform.versionCode)
                }.toString())
            }
        ) {
            ResImage(
                res = Res.drawable.contack_client_service, modifier = Modifier.padding(top = 6.dp, bottom = 6.dp).size(25.dp)
            )
            Text(stringResource(Res.string.me_client_service_feedback), modifier = Modifier.padding(bottom = 6.dp), color = middleTextColor, fontSize = 10.sp)
        }
    }
}

/**
 * Appends without clearing, unlike the load in ClientServicePageContent, which replaces the list.
 * Calling it twice with the same list therefore doubles the tabs.
 */
fun ClientServicePage.Model.addTabs(list: List<TagTab>) {
    tabs.addAll(list)
}
