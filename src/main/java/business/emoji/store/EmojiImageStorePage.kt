/*
 * Shows the emoji store: a paged list of emoji packs under a clickable image banner and a fixed
 * footer, each row with a thumbnail, name, obtain condition and download button. The route screen
 * creates the view model under this route's key, which the pack detail page reuses, and on first
 * launch starts refreshing and loads the banner. Pages come from EmojiApi 20 at a time, and each
 * pack's local download status is applied before the list sees it and again after a successful
 * load. Tapping a row opens the detail page; when that page pops with a non-empty pack id, the
 * matching pack in the list gets status 4.
 */
package business.emoji.store

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import platform.RouteScreen

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.become_heart_user
import and.composeapp.generated.resources.download_fail
import and.composeapp.generated.resources.emoji_lib
import and.composeapp.generated.resources.free_of_charge
import and.composeapp.generated.resources.coming_soon
import and.composeapp.generated.resources.not_reach_condition
import and.composeapp.generated.resources.obtain_condition
import and.composeapp.generated.resources.obtain_vip
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.RegisterBackPressed
import business.emoji.applyEmojiPackDownloadStatus
import business.emoji.model.api.EmojiApi
import business.emoji.model.bean.EmojiPack
import business.emoji.widget.DownloadButton
import business.h5.WebViewPage
import business.me.widget.banner.ImageBanner
import business.vip.VipDetailPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.OnFirstLaunch
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.extension.WidthSpace
import library.extension.HeightSpace
import library.polymer.Polymer
import library.request.ListPage
import library.request.Result
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate
import platform.popWithResult
import platform.util.toast
import platform.widget.LargeNetImage
import platform.widget.ThumbnailNetImage

class EmojiImageStorePage : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The detail page passes this same key, so both screens get one instance when they use the
        // same ViewModelStoreOwner.
        val viewModel: EmojiImagesViewModel = viewModel(key = ROUTE) {
            EmojiImagesViewModel()
        }
        EmojiImagesPageContent(viewModel)
    }

    companion object {
        const val ROUTE = "emojiImageStorePage"
    }
}

@Composable
fun EmojiImagesPageContent(
    model: EmojiImagesViewModel,
) {
    // The scope is tied to this composable's lifetime and is passed down so list callbacks can
    // launch background work.
    val coroutineScope = rememberCoroutineScope()
    
    HandleBackPress()
    HandleNavigationResult(model)
    
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The navigation click and the back handler both pop with true as the result.
        Scaffold(
            title = stringResource(Res.string.emoji_lib),
            onNavigationClick = {
                popWithResult("emojiImageStorePage", true)
            },
            content = {
                EmojiStoreContent(model, coroutineScope)
            },
        )
    }

    // startRefreshing and loadBanner are called in that order inside a single first-launch block.
    OnFirstLaunch {
        model.startRefreshing()
        model.loadBanner()
    }
}

@Composable
private fun HandleBackPress() {
    RegisterBackPressed {
        popWithResult("emojiImageStorePage", true)
        true
    }
}

@Composable
private fun HandleNavigationResult(model: EmojiImagesViewModel) {
    // Receives the string the detail page pops with, and an empty string changes nothing. For a
    // non-empty id, only the first loaded EmojiPack with that id is set to status 4; if no loaded
    // pack matches, nothing happens.
    OnNavigationResult<String>("emojiImagePackagePage") { emojiPackId ->
        if (emojiPackId.isNotEmpty()) {
            val pack = model.polymerItems
                .filterIsInstance<EmojiPack>()
                .find { it.id == emojiPackId }
            pack?.downloadStatus = 4
        }
    }
}


@Composable
private fun EmojiStoreContent(
    model: EmojiImagesViewModel,
    coroutineScope: CoroutineScope,
) {
    val polymerItems = model.polymerItems
    Polymer(
        items = polymerItems,
        modifier = Modifier.fillMaxSize(),
        polymerState = model.polymerState,
        onRequest = { _, nextKey ->
            getEmojiStoreList(nextKey)
        },
        onSuccess = { page, key ->
            // Refresh the local download state of the loaded packs off the main thread
            coroutineScope.launch(Dispatchers.Default) {
                // page.items may be null, and only EmojiPack entries are updated, on
                // Dispatchers.Default. The callback returns false right away, without waiting for
                // these updates to finish.
                page.items?.filterIsInstance<EmojiPack>()?.forEach { pack ->
                    applyEmojiPackDownloadStatus(pack)
                }
            }
            false
        },
        polymeeBuilder = {
            header { HeaderBanner(model) }
            footer {
                EmojiFooter()
            }
            register(EmojiPack::class) {
                // Each EmojiPack in the list renders as an EmojiStoreItem, and all rows share the
                // same model.
                EmojiStoreItem(it, model)
            }
        }
    )
}

private suspend fun getEmojiStoreList(nextKey: String?): Result<ListPage<EmojiPack>> {
    // A null nextKey, as for the first request, becomes an empty key string.
    val key = nextKey.orEmpty()
    // Requests 20 packs per page.
    val result = EmojiApi.getEmojiStores(20, key)
    // Status is applied to each pack before the page is returned, so rows compose with the local
    // download state already set.
    val items = result?.data?.items.orEmpty()
    items.forEach { pack ->
        applyEmojiPackDownloadStatus(pack)
    }
    // A null response becomes an empty Result() instead of null.
    return result ?: Result()
}

@Composable
fun HeaderBanner(model: EmojiImagesViewModel) {
    val count = model.bannerList.size
    // count sets the banner's page count, and index inside imageContent picks the matching
    // bannerList entry. The 1.875 ratio makes a 360dp-wide image 192dp tall.
    ImageBanner(
        imageSize = count,
        imageContent = {
            val item = model.bannerList[index]
            val url = item.cover.orEmpty()
            val ratio = 1.875f
            LargeNetImage(
                model = url,
                modifier = Modifier.fillMaxWidth()
                    .aspectRatio(ratio)
                    .noIndicationClickable(
                        onClick = remember(item) {
                        {
                            // A tap opens the link in a WebViewPage only when the url is non-null
                            // and non-empty; otherwise the tap is ignored.
                            val linkUrl = item.url
                            if (!linkUrl.isNullOrEmpty()) navigate(WebViewPage(linkUrl))
                        }
                    }),
                contentScale = ContentScale.Crop,
            )
        },
        // Every other page's dot: a 4dp circle in black at about 20% opacity.
        {
            Spacer(
                Modifier
                    .size(4.dp)
                    .background(Color(0x33000000), CircleShape)
            )
        },
        // The current page's mark: an 8x4dp pill with 4dp corners, wider than the dots.
        {
            Spacer(
                Modifier
                    .size(8.dp, 4.dp)
                    .background(Color(0xFFF19F15), RoundedCornerShape(4.dp))
            )
        },
        modifier = Modifier.fillMaxWidth(),
    )
}

@Composable
fun EmojiFooter() {
    Box(
        modifier = Modifier.fillMaxWidth().height(66.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(Res.string.coming_soon),
            color = lightTextColor,
            fontSize = 13.sp,
        )
    }
}

@Composable
fun EmojiStoreItem(
    item: EmojiPack,
    model: EmojiImagesViewModel
) {
    // Both start at 0 and are loaded from the item by the LaunchedEffect after the first
    // composition. Keying the effect on item reloads them when the row is given a different pack.
    var status by rememberSaveableMutableStateOf(0)
    var progress by rememberSaveableMutableStateOf(0)

    LaunchedEffect(item) {
        status = item.downloadStatus
        progress = item.downloadProgress
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth().noIndicationClickable(
            onClick = remember(model, item) {
                {
                    // initEmojiPackItem is cleared before navigating, and the tapped pack object
                    // itself is handed to the detail page.
                    model.initEmojiPackItem = false
                    navigate(EmojiImagePackagePage(item))
                }
            },
        ),
    ) {
        // 80dp is 12dp of row padding plus the 56dp thumbnail plus the 12dp gap, so the divider
        // starts under the name column rather than under the thumbnail.
        val dividerStartPadding = 80.dp
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 9.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 缩略图
            EmojiThumbnail(cover = item.cover.orEmpty())

            WidthSpace(width = 12.dp)

            // 表情包信息
            EmojiInfoSection(emojiPack = item)

            // The weighted spacer takes all free width, which pushes the download button to the
            // row's end.
            Spacer(modifier = Modifier.weight(1f))

            // The onClick lambda is remembered with status and progress among its keys, so it is
            // rebuilt whenever either changes.
            DownloadButton(
                status = status,
                progress = progress,
                packType = item.type,
                onClick = remember(model, item, status, progress) {
                    {
                        // Both callbacks look the pack up in polymerItems by id instead of writing
                        // to item, so the update lands on whatever object the list holds at that
                        // moment. If no pack matches, only the row's local state changes.
                        model.startDownload(item, {
                            val pack =
                                model.polymerItems.filterIsInstance<EmojiPack>().find { emoji -> emoji.id == item.id }
                            pack?.downloadProgress = it
                            progress = it
                        }, {
                            val pack =
                                model.polymerItems.filterIsInstance<EmojiPack>().find { emoji -> emoji.id == item.id }
                            pack?.downloadStatus = it
                            status = it
                            // Status 5 also shows the download_fail toast.
                            if (it == 5) toast(Res.string.download_fail)
                        })
                    }
                },
                onDisableClick = remember(item) {
                    {
                        // Same rule as the detail header: only type 2 shows not_reach_condition
                        // with the pack name.
                        if (item.type == 2) {
                            toast(
                                Res.string.not_reach_condition,
                                item.name ?: ""
                            )
                        }
                    }
                },
                onRechargeVipClick = remember { { navigate(VipDetailPage()) } },
            )

        }
        // A 0.5dp line in dividerColor runs from the 80dp inset to the row's end.
        Spacer(modifier = Modifier.padding(start = dividerStartPadding).fillMaxWidth()
            .background(color = dividerColor).height(0.5.dp))
    }
}

@Composable
private fun EmojiThumbnail(cover: String) {
    // Drawn as a 56dp square clipped to 6dp corners; a missing cover arrives here as an empty
    // string.
    ThumbnailNetImage(
        model = cover,
        modifier = Modifier.size(56.dp)
            .clip(RoundedCornerShape(6.dp)),
    )
}

@Composable
private fun EmojiInfoSection(emojiPack: EmojiPack) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The name is limited to one line.
        Text(
            text = emojiPack.name ?: "",
            color = darkTextColor,
            fontSize = 15.sp,
            maxLines = 1,
        )
        HeightSpace(2.dp)
        EmojiFetchConditionText(type = emojiPack.type)
    }
}

@Composable
fun EmojiFetchConditionText(type: Int) {
    // Types 1, 2 and 3 each get their own text. Any other value, including 0, falls back to the
    // same free_of_charge text as type 1.
    val conditionText = when (type) {
        1 -> stringResource(Res.string.free_of_charge)
        2 -> stringResource(Res.string.become_heart_user)
        3 -> stringResource(Res.string.obtain_vip)
        else -> stringResource(Res.string.free_of_charge)
    }

    // The shown text is obtain_condition followed directly by the chosen text, with no separator
    // added.
    Text(
        text = stringResource(Res.string.obtain_condition) + conditionText,
        color = lightTextColor,
        fontSize = 13.sp,
    )
}
