/*
 * Shows a paged list of activity banners for one banner position, 9 (community activity, the
 * default) or 5 (white list), as a routed screen. Content creates the page's ViewModel and starts
 * its loading after a short delay. MyActivityBannerPageContent then feeds Polymer a request for
 * each page and a step that reorders and flags the results. On position 9, a locally built
 * new-user gift pack banner is put first on refresh and removed from the loaded items when the
 * promo flag turns off. Tapping a banner marks it as read and saves the read ids under
 * KV_LAST_READ_ACT_LIST. BannerItemContent draws one card with its image, optional title and
 * description, and a "new" badge.
 */
package business.me

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.banner_new_user_pack
import and.composeapp.generated.resources.ic_new_act_banner
import and.composeapp.generated.resources.my_activebanner_title
import and.composeapp.generated.resources.my_activebanner_white_list
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.ActivityDataTrack
import business.common.parseMediator
import business.h5.WebViewPage
import business.home.DialogType
import business.home.DialogsManager
import business.home.NewUserGiftPackPromo
import business.me.model.BannerItem
import business.model.api.BaseAPI
import kotlinx.serialization.json.JsonElement
import library.extension.color333
import library.extension.color999
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.extension.requestAsString
import library.extension.stringListToJson
import library.http.HttpManager
import library.polymer.Polymer
import library.polymer.PolymerState
import library.request.ListPage
import library.request.Result
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.debugMode
import platform.navigate
import platform.util.thinkingTrackDataParam
import platform.util.writeString
import platform.widget.LargeNetImage

class MyActivityBannerPage(val position:Int = BANNER_POSITION_COMMUNITY_ACTIVITY) : RouteScreen() {
    /**
     * The position is part of the route, so the two lists are separate destinations, for example
     * "myActivityBannerPage_9" and "myActivityBannerPage_5".
     */
    override val route: String get() = "${ROUTE}_$position"

    @Composable
    override fun Content() {
        // The factory lambda runs only when no ViewModel of this type exists yet in the owner, so
        // the delayed onLaunch is started once per created model and not on every recomposition.
        val model = viewModel<MyActivityBannerViewModel> {
            log("lazyPolymerModelOf lazyPolymerModelOf tag: null")
            MyActivityBannerViewModel().also { bannerModel ->
                // Launch the model's loading after a short delay
                bannerModel.viewModelScope.launch {
                    // Runs in viewModelScope, so the delayed start is cancelled if the model is
                    // cleared within the 300 ms.
                    delay(300L)
                    bannerModel.onLaunch()
                }
            }
        }
        MyActivityBannerPageContent(model,position)
    }

    companion object{
        const val ROUTE = "myActivityBannerPage"
        const val BANNER_POSITION_WHITE_LIST = 5
        const val BANNER_POSITION_COMMUNITY_ACTIVITY = 9
    }
}

@Composable
fun MyActivityBannerPageContent(model: MyActivityBannerViewModel, position: Int) {
    // 检查是否有本地新用户礼包活动需要显示
    val showNewUserPackBanner = NewUserGiftPackPromo.showLocalActivityBanner
    
    // 当活动状态改变时更新列表
    LaunchedEffect(showNewUserPackBanner) {
        // Reads the live flag, not the captured key, and only removes the item; adding it back
        // happens in onRecognize on the next refresh.
        if (!NewUserGiftPackPromo.showLocalActivityBanner) {
            model.polymerItems.removeAll { it is BannerItem && it.id == "local_new_user_gift_pack" }
        }
    }
    
    Scaffold(
        title = stringResource(Res.string.my_activebanner_title),
        actions = {
            if (debugMode && position == 9) {
                // Shown only in debug mode on the community list; it opens the same page for the
                // white-list position 5.
                Text(
                    text = stringResource(Res.string.my_activebanner_white_list),
                    modifier = Modifier.noIndicationClickable { navigate(MyActivityBannerPage(5)) },
                    color = darkTextColor,
                    fontSize = 14.sp
                )
            }
        },
        contentBackgroundColor = backgroundColor
    ) {
        Box(modifier = Modifier.fillMaxSize().background(backgroundColor)) {
            Polymer(
                items = model.polymerItems,
                modifier = Modifier.fillMaxSize(),
                polymerState = model.polymerState,
                onRequest = { page, pageToken ->
                    try {
                        // The page index from onRequest is not used; paging relies only on
                        // pageToken, with 20 banners per request.
                        val builder = BaseAPI
                            .path("v1/config/banner/list")
                            .addQuery("position", position)
                            .addQuery("page_size", 20)
                            .addQuery("page_token", pageToken)
                        val bannerListResp = builder.requestAsString(false)
                        // Decodes the response data into a ListPage of BannerItem; the second
                        // argument, false, matches the one passed to requestAsString.
                        HttpManager.parseResult(bannerListResp, false, null) { data: JsonElement ->
                            jsonUtil.decodeFromJsonElement(ListPage.serializer(BannerItem.serializer()), data)
                        }
                    } catch (e: Exception) {
                        // Any exception becomes a Result with null data and code -1, so
                        // onRecognize finds no page and passes null on.
                        Result.create(null, -1, "")
                    }
                },
                onRecognize = { bannerListResp ->
                    val bannerPage = (bannerListResp as? Result<ListPage<BannerItem>>)?.data
                    val processedList = bannerPage?.items?.toMutableList() ?: mutableListOf()
                    
                    // 如果有新用户礼包活动，插入到列表第一位 (only on a refresh, the first page; later pages are appended)
                    if (NewUserGiftPackPromo.showLocalActivityBanner && position == 9 &&
                        model.polymerState.status == PolymerState.STATUS_REFRESHING
                    ) {
                        // 先移除可能存在的旧的本地活动Banner（检查ID）
                        processedList.removeAll { it.id == "local_new_user_gift_pack" }
                        // 然后添加最新的
                        val newUserBanner = NewUserGiftPackPromo.createLocalActivityBanner()
                        // Index 0 puts the local banner ahead of the server items of the first
                        // page.
                        processedList.add(0, newUserBanner)
                    }
                    
                    // position 为 9 时本地礼包置顶，其余按 sort 排序
                    if (position == 9) {
                        // Despite its name, localIndex is the list of local gift-pack items, which
                        // has at most one entry after the removal above. The other banners are
                        // sorted by sort, and sortedBy keeps server order for ties.
                        val localIndex = processedList.filter { it.id == "local_new_user_gift_pack" }
                        val otherBanners = processedList.filter { it.id != "local_new_user_gift_pack" }.sortedBy { it.sort }
                        
                        // The list is rebuilt in place, for example [local, B(sort 3), A(sort 1)]
                        // becomes [local, A, B]. Each page is sorted on its own, so items on later
                        // pages are not merged into the order of earlier pages.
                        processedList.clear()
                        processedList.addAll(localIndex)
                        processedList.addAll(otherBanners)
                    }
                    
                    processedList.forEach {
                        // 本地Banner不更新new标记
                        if (it.id != "local_new_user_gift_pack") {
                            // A banner counts as new unless its id was saved as read, so an id
                            // already in hasCheckedBannerIds shows no badge.
                            it.isNew = it.id !in model.hasCheckedBannerIds
                        }
                    }
                    bannerPage?.items = processedList
                    @Suppress("UNCHECKED_CAST")
                    (bannerPage as ListPage<Any>?)
                }
            ) {
                // Draws every BannerItem in the list with BannerItemContent; the lambda passed to
                // it runs after a tap is handled.
                register(BannerItem::class) { banner ->
                    BannerItemContent(banner) {
                        // 如果是本地新用户礼包活动，点击直接显示弹窗
                        if (banner.id == "local_new_user_gift_pack") {
                            // Tapping the local gift pack only opens its dialog; its id is never
                            // added to the read set.
                            DialogsManager.showDialog(DialogType.NewUserPack)
                        } else {
                            // 在列表中查找对应的 Banner
                            val targetId = model.polymerItems.filterIsInstance<BannerItem>().find { it.id == banner.id }
                            
                            // 找不到时使用空ID
                            val realId = targetId?.id ?: ""
                            
                            // The banner is looked up in the current list by id, and only a match
                            // with a non-empty id is marked as read.
                            if (targetId != null && realId.isNotEmpty()) {
                                targetId.isNew = false
                                model.hasCheckedBannerIds.add(realId)
                                
                                // The whole read set is saved as JSON each time, replacing the
                                // stored value; when the conversion returns null, nothing is
                                // written.
                                model.hasCheckedBannerIds.stringListToJson()?.let {
                                    writeString("KV_LAST_READ_ACT_LIST", it)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun BannerItemContent(banner: BannerItem, onClick: () -> Unit) {
    // The local banner always counts as having no text, as does any banner with neither a title
    // nor a description. Cards without text get rounded bottom corners on the image and skip the
    // divider and spacers.
    val isNoText = banner.id == "local_new_user_gift_pack" || (banner.desc.isNullOrEmpty() && banner.title.isNullOrEmpty())
    
    Box(
        modifier = Modifier
            .padding(
                start = 15.dp,
                top = 6.dp,
                end = 6.dp,
                bottom = 3.dp
            )
            .fillMaxWidth(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 6.dp, end = 6.dp)
                .background(Color.White, RoundedCornerShape(6.dp))
        ) {
            // The local banner uses the bundled drawable and calls onClick directly, with no URL
            // handling.
            if (banner.id == "local_new_user_gift_pack") {
                // 使用本地新用户礼包图片
                ResImage(
                    res = Res.drawable.banner_new_user_pack,
                    modifier = Modifier
                        .noIndicationClickable { onClick() }
                        .fillMaxWidth()
                        .aspectRatio(2.7615385f)
                        .clip(RoundedCornerShape(6.dp)),
                    contentScale = ContentScale.FillWidth
                )
            } else {
                // 使用网络图片
                LargeNetImage(
                    model = banner.cover.orEmpty(),
                    modifier = Modifier
                        .noIndicationClickable {
                            // A blank or missing url makes the tap do nothing, so onClick is not
                            // called and the banner stays marked as new.
                            val url = banner.url?.trim() ?: ""
                            if (url.isEmpty()) return@noIndicationClickable
                            // The prefix check ignores case, so both "http" and "https" links open
                            // in the WebView page; any other scheme goes to parseMediator.
                            if (url.startsWith("http", true)) {
                                // Records a tracking event with the raw url as the activity name
                                // before the page opens.
                                thinkingTrackDataParam("visit_resident_activity", mapOf("current_scene" to "banner", "activity_name" to url))
                                                
                                navigate(
                                    WebViewPage(
                                        url = url,
                                        entrySource = "banner",
                                        activityName = ActivityDataTrack.activityNameFromBannerFields(
                                            banner.title, banner.remark, banner.desc
                                        ),
                                        shareImage = banner.cover ?: ""
                                    )
                                )
                                onClick()
                            } else {
                                // Links that are not http are handed to parseMediator, and the
                                // banner is still marked as read afterwards.
                                parseMediator(url)
                                onClick()
                            }
                        }
                        .fillMaxWidth()
                        .aspectRatio(2.7615385f)
                        .clip(
                            shape = RoundedCornerShape(
                                topStart = 6.dp,
                                topEnd = 6.dp,
                                bottomStart = if (isNoText) 6.dp else 0.dp,
                                bottomEnd = if (isNoText) 6.dp else 0.dp  // 无文字时底部保留圆角
                            )
                        ),
                    contentScale = ContentScale.Crop,
                )
            }
            
            // The divider and the 5 dp spacer separate the image from the text, so they appear
            // only when the card shows text.
            if (!isNoText) {
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 0.5.dp,
                    color = dividerColor
                )
                Spacer(modifier = Modifier.height(5.dp))
            }
            
            if (!banner.title.isNullOrEmpty()) {
                // Titles longer than 12 characters are cut to the first 12, so a 15-character
                // title shows 12. The ellipsis then applies only if those still overflow one line.
                Text(
                    text = if ((banner.title.orEmpty()).length > 12) (banner.title.orEmpty()).substring(0, 12) else banner.title.orEmpty(),
                    modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp).fillMaxWidth(),
                    color = color333,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            
            if (!banner.desc.isNullOrEmpty()) {
                // The top gap is 12 dp when the description stands alone and 4 dp when it follows
                // a title.
                Text(
                    text = banner.desc.orEmpty(),
                    modifier = Modifier.padding(start = 12.dp, top = if (banner.title.isNullOrEmpty()) 12.dp else 4.dp, end = 12.dp).fillMaxWidth(),
                    color = color999,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal
                )
            }
            
            if (!isNoText) {
                Spacer(modifier = Modifier.height(12.dp))
            }
        }

        // The badge sits at the top-end of the outer Box, whose 6 dp top and end padding on the
        // card lets it overlap the card's corner.
        if (banner.isNew) {
            ResImage(Res.drawable.ic_new_act_banner, modifier = Modifier.align(Alignment.TopEnd))
        }
    }
}
