/*
 * Shows a user's codex as a three-tab screen: one summary request fills a shared header detail,
 * and each tab pages its own list of collections through a separate list model. The page state
 * holds the summary detail and a marker naming the tab that waits for a result from the detail
 * screen. When a card is opened, the marker is set first, then the detail page opens. That tab
 * then registers a result listener, writes the returned item back into its list and clears the
 * marker. Header figures come from small helpers that pick the avatar, avatar-frame or gift
 * section by tab index.
 */
package business.me

import and.composeapp.generated.resources.Res
import androidx.compose.ui.graphics.ColorFilter
import and.composeapp.generated.resources.detail_introduction
import and.composeapp.generated.resources.boy
import and.composeapp.generated.resources.codex_bg_new
import and.composeapp.generated.resources.codex_card_bg
import and.composeapp.generated.resources.coin_big
import and.composeapp.generated.resources.girl
import and.composeapp.generated.resources.ic_codex_exclusive
import and.composeapp.generated.resources.ic_codex_normal
import and.composeapp.generated.resources.ic_codex_rare
import and.composeapp.generated.resources.ic_codex_reward
import and.composeapp.generated.resources.ic_codex_super_rare
import and.composeapp.generated.resources.me_my_codex_avatar
import and.composeapp.generated.resources.me_my_codex_avatar_frame
import and.composeapp.generated.resources.me_my_codex_collection_rate
import and.composeapp.generated.resources.me_my_codex_gift
import and.composeapp.generated.resources.me_my_codex_rare
import and.composeapp.generated.resources.me_my_codex_rate_progree
import and.composeapp.generated.resources.me_my_codex_title
import and.composeapp.generated.resources.me_my_codex_total_collection_rate
import and.composeapp.generated.resources.me_my_codex_ultra_rare
import and.composeapp.generated.resources.me_my_codex_very_rare
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.me.model.CodexHomeDetail
import business.me.model.CodexListItem
import business.model.api.getCodexHome
import business.model.api.getCodexList
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.databox.ListDataBox
import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult
import library.extension.ColorA
import library.extension.JsonSaver
import library.extension.OnFirstLaunch
import library.extension.noIndicationClickable
import library.extension.notZero
import library.extension.orFalse
import library.extension.rememberSaveableMutableStateOf
import library.widget.CustomProgressBar
import library.widget.boyColor
import library.widget.girlColor
import library.widget.lightTextColor
import library.widget.image.ResImage
import library.widget.pager.TabView
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import platform.navigate
import platform.pop
import library.widget.titlebar.NavigationIcon
import and.composeapp.generated.resources.navigate_back_white
import platform.widget.CircleNetImage
import platform.OnNavigationResult
import and.composeapp.generated.resources.me_my_codex_common

/**
 * The id names whose codex is shown. It is sent to the summary request, to every tab model and to
 * the detail page, and it is compared with the signed-in account id to decide whether a reward can
 * be claimed.
 */
class MyCodexPage(
    val id: String
) : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()

        // Saved as JSON so the summary survives recreation. It stays null until the request
        // returns, and every header helper accepts null and shows zeros or empty text in that
        // case.
        var codexHomeDetail by rememberSaveableMutableStateOf<CodexHomeDetail?>(
            null,
            saver = JsonSaver<CodexHomeDetail?>()
        )

        // Holds the index of the tab waiting for the detail page's result; -1 means no tab is
        // waiting.
        var avatarCollectionId by rememberSaveableMutableStateOf(-1)
        // The summary is fetched once per launch. A null response leaves the current value
        // untouched, so a detail restored from saved state is kept.
        OnFirstLaunch {
            val result = getCodexHome(id)
            if (result != null) {
                codexHomeDetail = result.data
            }
        }

        Box(
            Modifier
                .fillMaxSize()
                .background(0x243350.ColorA())
        ) {
            ResImage(
                res = Res.drawable.codex_bg_new,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.0932945f)
            )

            Scaffold(
                title = stringResource(Res.string.me_my_codex_title),
                defaultTitleStyleInverse,
                titleBarBackgroundColor = Color.Transparent,
                navigationIcon = {
                    NavigationIcon(Res.drawable.navigate_back_white, onClick = {
                        pop()
                    })
                },
                actions = {
                    // The codex introduction icon.
                    ResImage(
                        Res.drawable.detail_introduction,
                        modifier = Modifier.size(20.dp).noIndicationClickable { navigate(CodexIntroPage()) },
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                },
                contentBackgroundColor = Color.Transparent
            ) {

                // The order of these labels fixes what each index means, and the same index drives
                // the helpers' when branches and the type argument in Model.
                val tabs = getTabs()

                // The page count is read from the tab list, so the pager and the tab bar always
                // show the same three pages.
                val pagerState = rememberPagerState(pageCount = { tabs.size })

                Box(Modifier.fillMaxWidth()) {
                    TabView(
                        tabNames = tabs,
                        pagerState = pagerState,
                        scope = scope,
                        modifier = Modifier.align(Alignment.Center),
                        selectTextColor = 0xFFED8A.ColorA(),
                        unselectTextColor = lightTextColor
                    )
                }

                // Every page gets the same summary and marker. Its callback is the only way a page
                // can set or clear the marker.
                HorizontalPager(pagerState) { index ->
                    CodexPageItem(id, scope, codexHomeDetail, index, avatarCollectionId){
                        avatarCollectionId = it
                    }
                }
            }
        }
    }

    @Composable
    private fun CodexPageItem(key: String, scope: CoroutineScope, detail: CodexHomeDetail?, index: Int, avatarCollectionId: Int,onDetailTabChange: (Int) -> Unit) {
        // Keying by "page$index" gives each tab its own model, so its list and paging token
        // survive as pages scroll away. The initializer runs only when no model exists yet for
        // that key.
        val model = viewModel<MyCodexPage.Model>(key = "page${index}", factory = viewModelFactory {
            initializer {
                MyCodexPage.Model(key, index)
            }
        })

        // While the marker equals this tab's index, this tab listens for the (item, position) pair
        // sent back by CodexDetailPage; the marker is reset to -1 once the result has arrived.
        if (avatarCollectionId == index) {
            OnNavigationResult<Pair<CodexListItem, Int>>("CodexDetailPage"){
                // The returned item replaces the entry at the position the detail was opened from.
                codexPageItemUpdate(model, it)
                onDetailTabChange(-1)
            }
        }

        // ListDataBox pages through the model's onRequest and draws the header above the items.
        library.databox.ListDataBox(
            model,
            Modifier
                .fillMaxSize(),
            headerContent = {
                CodexHeaderContent(detail, getTabs(), index)
            },
            itemContent = { item ->
                Box(modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 6.dp)
                    .fillMaxWidth()
                    .noIndicationClickable {
                        // The marker must be set before navigating. When the user comes back, this
                        // tab's composition sees a matching index and registers the result
                        // listener.
                        onDetailTabChange(index)
                        // The item's position is found with indexOf, which returns the first equal
                        // element. This position travels to the detail page and back in the result
                        // pair.
                        CodexDetailPage(key, item, index, model.data.indexOf(item)).navigate()
                    }
                    .border(1.dp, 0xFFED8A.ColorA(), RoundedCornerShape(12.dp))
                    .background(0xD0D0D0.ColorA(0.4f), RoundedCornerShape(12.dp))
                    .padding(16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    CodexItemCardContent(this, key, item, scope)
                }
            },
        )
    }

    /**
     * Draws the tab's summary card and a line counting collected items for that tab.
     */
    @Composable
    private fun CodexHeaderContent(
        detail: CodexHomeDetail?,
        tabs: List<String>,
        index: Int
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // The gift tab (index 2) skips the card and shows only the count line.
            if (index != 2){
                Box(Modifier.fillMaxWidth()) {
                    ResImage(
                        res = Res.drawable.codex_card_bg,
                        modifier = Modifier.fillMaxWidth().aspectRatio(1.7342995f)
                    )

                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 60.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ){
                        // Both columns take weight 1f, so the card row is split into two equal
                        // halves.
                        CodexProgressColumn(this, detail, index, tabs[index])

                        CodexRateColumn(this, detail)
                    }
                }
            }
            // The progress string is filled with the tab label and the collection counts. For
            // example, with 3 of 10 collections done, the format gets "3" and "10".
            Text(
                text = stringResource(
                    Res.string.me_my_codex_rate_progree,
                    tabs[index].toString(),
                    getCurrentCollectionCount(detail, index).toString(),
                    getTotalCollectionCount(detail, index).toString()
                ),
                modifier = Modifier.padding(top = 20.dp, bottom = 6.dp),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }

    @Composable
    private fun CodexProgressColumn(
        scope: RowScope,
        detail: CodexHomeDetail?,
        index: Int,
        title: String
    ) {
        Column(
            modifier = with(scope) { Modifier.weight(1f) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Text(
                text = stringResource(Res.string.me_my_codex_collection_rate, title),
                modifier = Modifier.padding(start = 10.dp),
                color = 0xFFED8A.ColorA(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )

            // Shows the tab's rate truncated to one decimal. A section with 1 of 3 done gives
            // 33.333…, which displays as 33.3%.
            Text(
                text = "${keepOneNumberAfterDot(
                    getCollectionRate(
                        detail,
                        index
                    )
                )}%",
                modifier = Modifier.padding(start = 10.dp, top = 5.dp),
                color = 0xFFED8A.ColorA(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )

            // Draws one row per level entry, with an icon, a level label, and a "progress/total"
            // text aligned to the end by the weighted label.
            getLevelProgressItems(detail, index).forEach {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start= 34.dp, top= 5.dp, end=31.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ){

                    ResImage(
                        res = it.first,
                        modifier = Modifier.padding(end = 10.dp).size(10.dp),
                    )

                    Text(
                        text = it.second,
                        color = Color.White,
                        modifier = Modifier.weight(1f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )

                    Text(
                        text = it.third,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }

    /**
     * Shows the overall rate with the account's avatar, name, gender and age beside the tab's
     * column.
     */
    @Composable
    private fun CodexRateColumn(scope: RowScope, detail: CodexHomeDetail?) {
        Column(
            modifier = with(scope) { Modifier.weight(1f) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Text(
                text = stringResource(Res.string.me_my_codex_total_collection_rate),
                color = 0xFFED8A.ColorA(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )

            // Uses totalProgress, so this rate is the same on every tab. When total is missing,
            // the divisor falls back to 1.
            Text(
                text = "${keepOneNumberAfterDot(
                    (detail?.totalProgress?.progress?.toFloat()
                        ?: 0f) / (detail?.totalProgress?.total?.notZero() ?: 1) * 100
                )}%",
                modifier = Modifier.padding(top = 5.dp),
                color = 0xFFED8A.ColorA(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )

            // The account is null until the summary loads, and AccountAvatar receives that null.
            AccountAvatar(detail?.account, 50.dp)

            Row(
                modifier = Modifier.padding(top = 2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // The name is capped at 80dp on one line, and the marquee scrolls any name that
                // does not fit.
                Text(
                    text = detail?.account?.name ?: "",
                    modifier = Modifier.widthIn(max = 80.dp).basicMarquee(),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1
                )

                GenderAgeRow(detail)
            }
        }
    }

    @Composable
    private fun GenderAgeRow(detail: CodexHomeDetail?) {
        // Only GENDER_FEMALE selects the girl color and icon. Any other value, null included, gets
        // the boy styling.
        val genderColor =
            if(detail?.account?.gender == Account.GENDER_FEMALE) girlColor else boyColor

        Row(
            modifier = Modifier.padding(start = 4.dp).background(genderColor, RoundedCornerShape(9.dp))
                .padding(start = 2.dp, end = 8.dp ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            ResImage(
                res = if(detail?.account?.gender == Account.GENDER_FEMALE) Res.drawable.girl else Res.drawable.boy,
                modifier = Modifier.size(14.dp)
            )

            Text(
                text = "${detail?.account?.age ?: ""}",
                color = Color.White,
                fontSize = 10.sp
            )
        }
    }

    /**
     * Fills a card with the collection name, a count, a bar and the reward circle placed at the
     * card's end.
     */
    @Composable
    private fun CodexItemCardContent(
        scope: BoxScope,
        key: String,
        item: CodexListItem,
        coroutineScope: CoroutineScope
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.collection?.name ?: "",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )

            Text(
                text = "${item.progress?.progress}/${item.progress?.total}",
                modifier = Modifier.padding(top = 10.dp, bottom = 15.dp),
                color = Color.White,
                fontSize = 14.sp
            )

            // The bar takes a 0..1 fraction. For 4 of 8 it gets 0.5, and with no progress data it
            // gets 0/1 = 0.
            CustomProgressBar(
                progress =
                    (item.progress?.progress?.toFloat() ?: 0f) / (item.progress?.total?.notZero() ?: 1),
                backgroundColor = Color.Transparent,
                progressColors = listOf(0xFFED8A.ColorA()),
                modifier = Modifier.width(190.dp).height(12.dp).border(
                    1.dp, 0xFFED8A.ColorA(), RoundedCornerShape(10.dp)
                ),
                radius = 10.dp
            )
        }

        // Each card keeps its claim status in saveable state seeded from finished_status; null
        // counts as 0. Setting the status to 2 after a claim removes the overlay, since only
        // status 1 draws it.
        var collectionStatus by rememberSaveableMutableStateOf(item.finished_status)
        CodexRewardBox(scope, key, item, collectionStatus ?: 0, coroutineScope){
            collectionStatus = it
        }
    }

    @Composable
    private fun CodexRewardBox(
        scope: BoxScope,
        key: String,
        item: CodexListItem,
        finishedStatus: Int,
        coroutineScope: CoroutineScope,
        onStatusChange: (Int) -> Unit
    ) {
        // The same number sets both the circle's box size and the image size, so the two stay
        // matched.
        val width = 66
        Box(
            modifier = with(
                scope
            ) { Modifier.align(Alignment.CenterEnd).size(width.dp) },
            contentAlignment = Alignment.TopStart
        ) {
            // Shows the icon of the collection's first item. That product was attached by
            // Model.onRequest and is null when the list is empty or the code had no entry.
            CircleNetImage(
                model = item.collection?.items?.getOrNull(0)?.product?.icon,
                width.dp
            )

            // The reward can only be claimed by the owner of the codex
            if(finishedStatus == 1 && key == AccountManager.accountId) {
                // A tap anywhere on the circle sends status 2 through the callback, which hides
                // this overlay, coin and badge.
                Box(
                    modifier = Modifier.fillMaxSize().background(0xFFFBA6.ColorA(0.3f), CircleShape)
                        .noIndicationClickable {
                            coroutineScope.launch(Dispatchers.IO) {
                                onStatusChange(2)
                            }
                        }
                )

                ResImage(
                    res = Res.drawable.coin_big,
                    modifier = Modifier.fillMaxSize()
                )

                ResImage(
                    res = Res.drawable.ic_codex_reward,
                    modifier = with(
                        scope
                    ) { Modifier.padding(top = 12.dp, end = 12.dp).size(20.dp).align(Alignment.TopEnd)}
                )
            }
        }
    }

    /**
     * Truncates toward zero instead of rounding. For 66.67, ×10 gives 666.7, toInt gives 666, and
     * ÷10.0 gives 66.6.
     */
    private fun keepOneNumberAfterDot(number: Float): Double {
        // 将 number 乘以 10，然后取整，再除以 10.0
        return (number * 10).toInt() / 10.0
    }

    /**
     * Pages one tab's list for one codex id. The data list it fills is what ListDataBox renders
     * and what the detail result is written into.
     */
    class Model(val id: String, val index: Int) : ListDataBoxModel<CodexListItem>(){
        /**
         * The tab index picks the type argument: 0 sends 4, 1 sends 3, any other index sends 5.
         * Ten items are asked for per page.
         */
        override suspend fun onRequest(token: String?): TokenDataBoxResult {
            // codex type requested for each tab
            val codexList = getCodexList(
                id,
                if(index == 0) 4 else if(index == 1) 3 else 5,
                10,
                token
            )
            // A null or empty token marks the first page, so old items are cleared before the new
            // ones are added. Without this, a refresh would append duplicates.
            if (token.isNullOrEmpty()) {
                data.clear()
            }

            val bean = codexList?.data
            val items =
                bean?.items ?: emptyList()
            // Each collection item gets its product by looking up its code in the response's
            // props_map; a missing code leaves product null.
            items.forEach { list ->
                list.collection?.items?.forEach {
                    val product = codexList?.data?.props_map?.get(it.code)
                    it.product = product
                }
            }
            data.addAll(items)

            // A null page_more becomes false, which stops paging; the next token is passed on for
            // the following request.
            return TokenDataBoxResult(codexList?.data?.page_more.orFalse(), codexList?.data?.next_page_token)
        }
    }

    companion object{
        const val ROUTE = "MyCodexPage"

        /**
         * Marked composable because stringResource needs composition, so the labels follow the
         * current locale.
         */
        @Composable
        private fun getTabs() = listOf(
            stringResource(Res.string.me_my_codex_avatar),
            stringResource(Res.string.me_my_codex_avatar_frame),
            stringResource(Res.string.me_my_codex_gift)
        )

        /**
         * Returns a 0–100 percentage for the tab's section. With 3 of 8 it gives 37.5, and with no
         * detail it gives 0/1 × 100 = 0.
         */
        private fun getCollectionRate(detail: CodexHomeDetail?, index: Int): Float {
            val progressDetail = when (index) {
                0 -> detail?.avatarProgressDetail
                1 -> detail?.avatarFrameProgressDetail
                else -> detail?.giftProgressDetail
            }
            return (progressDetail?.totalProgress?.progress?.toFloat()
                ?: 0f) / (progressDetail?.totalProgress?.total?.notZero() ?: 1) * 100
        }

        /**
         * Builds one triple (icon, label, count text) per entry of the section's level map, in the
         * map's iteration order.
         */
        @Composable
        private fun getLevelProgressItems(detail: CodexHomeDetail?, index: Int): List<Triple<DrawableResource, String, String>> {
            val tripleList = mutableListOf<Triple<DrawableResource, String, String>>()
            val headDetail = when (index) {
                0 -> detail?.avatarProgressDetail
                1 -> detail?.avatarFrameProgressDetail
                else -> detail?.giftProgressDetail
            }
            headDetail?.levelProgressMap?.forEach { (charStar, codexBarInfo) ->
                val codexKeyMap = codexKeyMap(charStar)
                // The icon is chosen by comparing the localized label, not the raw key. Key "1"
                // maps to the common label and falls to the normal icon, and any key outside 1–3
                // gets the ultra-rare label and the exclusive icon.
                val resource = when(codexKeyMap) {
                    stringResource(Res.string.me_my_codex_ultra_rare) -> Res.drawable.ic_codex_exclusive
                    stringResource(Res.string.me_my_codex_very_rare) -> Res.drawable.ic_codex_super_rare
                    stringResource(Res.string.me_my_codex_rare) -> Res.drawable.ic_codex_rare
                    else -> Res.drawable.ic_codex_normal
                }
                tripleList.add(Triple(resource, codexKeyMap, "${codexBarInfo.progress}/${codexBarInfo.total}"))
            }
            return tripleList
        }

        /**
         * Reads collectionProgress, which is separate from the totalProgress used for the
         * percentage; it returns 0 when the detail or section is missing.
         */
        private fun getCurrentCollectionCount(detail: CodexHomeDetail?, index: Int): Int {
            val headDetail = when (index) {
                0 -> detail?.avatarProgressDetail
                1 -> detail?.avatarFrameProgressDetail
                else -> detail?.giftProgressDetail
            }
            return headDetail?.collectionProgress?.progress ?: 0
        }

        /**
         * The matching total for the count line, also read from collectionProgress and 0 when
         * missing.
         */
        private fun getTotalCollectionCount(detail: CodexHomeDetail?, index: Int): Int {
            val headDetail = when (index) {
                0 -> detail?.avatarProgressDetail
                1 -> detail?.avatarFrameProgressDetail
                else -> detail?.giftProgressDetail
            }
            return headDetail?.collectionProgress?.total ?: 0
        }
    }
}

/**
 * Maps a level key to its localized label: "1" common, "2" rare, "3" very rare, and every other
 * key, empty included, ultra rare.
 */
@Composable
fun codexKeyMap(key: String) : String {
    return when (key) {
        "1" -> stringResource(Res.string.me_my_codex_common)
        "2" -> stringResource(Res.string.me_my_codex_rare)
        "3" -> stringResource(Res.string.me_my_codex_very_rare)
        else -> stringResource(Res.string.me_my_codex_ultra_rare)
    }
}
