/*
 * Shows one emoji pack's detail screen: a banner that fades as the slide panel moves, a title that
 * fades the opposite way, a header with name, description, obtain condition and a download button,
 * then a four-column grid of the pack's emojis. The route screen fetches the view model under the
 * store page's key and hands it the pack, and every composable below reads model.emojiPackItem.
 * Download callbacks write status and progress both into local saveable state and onto that pack
 * object. Leaving by back press or the title bar icon pops with the pack id when its status is 4,
 * otherwise with an empty string.
 */
package business.emoji.store

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import business.emoji.model.bean.EmojiPack

import platform.RouteScreen

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.download_fail
import and.composeapp.generated.resources.not_reach_condition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.RegisterBackPressed
import business.community.widget.ExpandableEmojiText
import business.emoji.model.bean.PackedEmoji
import business.emoji.widget.DownloadButton
import business.vip.VipDetailPage
import kotlinx.coroutines.CoroutineScope
import library.extension.HeightSpace
import library.extension.OnFirstLaunch
import library.extension.rememberSaveableMutableStateOf
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.slidepanel.SlidePanel
import library.widget.slidepanel.SlidePanelState
import library.widget.slidepanel.rememberSlidePanelState
import library.widget.titlebar.NavigationIcon
import library.widget.titlebar.Titlebar
import library.widget.titlebar.defaultTitleTextStyle
import platform.navigate
import platform.popWithResult
import platform.setStatusAndNavigationBar
import platform.util.toast
import platform.widget.PreviewNetImage
import platform.widget.ThumbnailNetImage

class EmojiImagePackagePage(val store: EmojiPack) : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // Shares the view model instance with the store page
        val viewModel: EmojiImagesViewModel = viewModel(key = EmojiImageStorePage.ROUTE) {
            EmojiImagesViewModel()
        }
        // setEmojiPack(store) is called again on every composition of Content, before the content
        // below reads model.emojiPackItem.
        EmojiImagePackagePageContent(viewModel.apply {
            setEmojiPack(store)
        })
    }

    companion object {
        /**
         * The same string is used literally as the result key in popWithResult below and in the
         * store page's OnNavigationResult listener, so all of them must stay equal.
         */
        const val ROUTE = "emojiImagePackagePage"
    }
}

@Composable
fun EmojiImagePackagePageContent(model: EmojiImagesViewModel) {
    // Called with isDarkMode = false on every composition of this content.
    setStatusAndNavigationBar(isDarkMode = false)
    val slidePanelState = rememberSlidePanelState()
    // The handler pops and then returns true. The popped value is the pack id only when
    // downloadStatus is 4, and the store page uses that id to mark its own copy of the pack.
    RegisterBackPressed {
        popWithResult(
            "emojiImagePackagePage",
            if (model.emojiPackItem.downloadStatus == 4) model.emojiPackItem.id else ""
        )
        true
    }

    Box(
        modifier = Modifier.fillMaxSize().navigationBarsPadding(), contentAlignment = Alignment.TopStart
    ) {
        SlidePanel(
            slidePanelState,
            background = {
                PackageBackgroundImage(
                    model.emojiPackItem,
                    slidePanelState
                )
            },
            pinned = {
                PackageTitleBar(
                    model,
                    model.emojiPackItem,
                    slidePanelState
                )
            },
        ) {
            PackageContent(model)
        }
    }
    // remember(model) keeps one lambda instance per model, so recomposition hands OnFirstLaunch
    // the same block instead of a new one each time.
    val block: suspend CoroutineScope.() -> Unit =
        remember(model) { { model.startRefreshing() } }
    OnFirstLaunch(block = block)
}

@Composable
fun EmojiDetailHeader(
    model: EmojiImagesViewModel
) {
    // Both start at 0, so the first frame shows the button with status 0. The LaunchedEffect below
    // copies the pack's values in after that first composition.
    val statusState = rememberSaveableMutableStateOf(0)
    val progressState = rememberSaveableMutableStateOf(0)
    // Keyed on the pack, so when model.emojiPackItem becomes a different object, status and
    // progress are reloaded from it.
    LaunchedEffect(model.emojiPackItem) {
        statusState.value = model.emojiPackItem.downloadStatus
        progressState.value = model.emojiPackItem.downloadProgress
    }
    Box(
        modifier = Modifier.fillMaxWidth().padding(start = 15.dp, end = 15.dp, top = 15.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                NameText(model.emojiPackItem.name ?: "")
                HeightSpace(4.dp)
                DescriptionText(model.emojiPackItem.desc ?: "")
                HeightSpace(4.dp)
                EmojiFetchConditionText(model.emojiPackItem.type)
            }

            DownloadButton(
                statusState.value,
                progressState.value,
                model.emojiPackItem.type,
                onClick = {
                    model.startDownload(model.emojiPackItem, {
                        // Progress goes to local state, which redraws the button, and onto the
                        // pack object, so the value is still there when the LaunchedEffect reloads
                        // from the pack.
                        progressState.value = it
                        model.emojiPackItem.downloadProgress = it
                    }, {
                        statusState.value = it
                        // Writing status onto the pack is what lets the back handler and the
                        // navigation icon see status 4 and pop with the pack id.
                        model.emojiPackItem.downloadStatus = it
                        // Status 5 additionally shows the download_fail toast; the status is still
                        // stored first.
                        if (it == 5) {
                            toast(Res.string.download_fail)
                        }
                    })
                },
                onDisableClick = {
                    if (model.emojiPackItem.type == 2) {
                        // Only type 2 packs show the not_reach_condition toast, formatted with the
                        // name or an empty string; a disabled click on any other type does
                        // nothing.
                        val name = model.emojiPackItem.name
                        toast(Res.string.not_reach_condition, name ?: "")
                    }
                },
                onRechargeVipClick = remember { { navigate(VipDetailPage()) } }
            )
        }

    }
}


@Composable
private fun PackageBackgroundImage(
    emojiPackItem: EmojiPack,
    slidePanelState: SlidePanelState
) {
    // The source falls back from banner to cover to an empty string. Alpha follows
    // slidePanelState.progress while the title uses 1 - progress, so at progress 0.25 the banner
    // has 0.25 opacity and the title 0.75. Ratio 2.27 makes a 360dp-wide banner about 158.6dp
    // tall.
    PreviewNetImage(
        (emojiPackItem).banner ?: emojiPackItem.cover ?: "", modifier = Modifier.fillMaxWidth().aspectRatio(2.27f)
            .alpha(slidePanelState.progress), contentScale = ContentScale.Crop
    )
}

@Composable
private fun PackageTitleBar(
    model: EmojiImagesViewModel,
    emojiPackItem: EmojiPack,
    slidePanelState: SlidePanelState
) {
    Titlebar(
        title = {
            Text(
                model.emojiPackItem.name ?: "",
                modifier = Modifier.alpha(1f - (slidePanelState.progress)),
                style = defaultTitleTextStyle
            )
        },
        navigationIcon = {
            NavigationIcon {
                // Same result rule as the back handler: the id when this pack's downloadStatus is
                // 4, else an empty string.
                popWithResult(
                    "emojiImagePackagePage",
                    if (emojiPackItem.downloadStatus == 4) emojiPackItem.id else ""
                )
            }
        },
        backgroundColor = Color.Transparent
    ) { }
}

@Composable
private fun PackageContent(model: EmojiImagesViewModel) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header and the grid share one column as the slide panel's scrolling content, with
        // the header first.
        EmojiDetailHeader(model)
        EmojiGridContent(model)
    }
}

@Composable
private fun NameText(name: String) {
    Text(
        name,
        color = darkTextColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
    )
}

@Composable
private fun DescriptionText(detail: String) {
    ExpandableEmojiText(
        detail,
        fontSize = 13.sp,
        color = lightTextColor,
        fontWeight = FontWeight.Normal
    )
}


@Composable
private fun EmojiGridContent(
    model: EmojiImagesViewModel
) {
    // The same 7.5dp is both the outer padding and the gap between cells. On a 360dp width that
    // leaves 345dp; minus three 7.5dp gaps, each of the four columns is 80.625dp wide.
    val spacing = 7.5.dp
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier.padding(spacing).fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalArrangement = Arrangement.spacedBy(spacing),
    ) {
        // The count comes from the list size, and getOrNull skips a cell whose index is past the
        // list's end by the time it composes. A null url is drawn as an empty string.
        items(
            model.emojiPackItem.emojis.size,
            contentType = { PackedEmoji::class }
        ) { index ->
            model.emojiPackItem.emojis.getOrNull(index)?.let { stickerItem: PackedEmoji ->
                ThumbnailNetImage((stickerItem).url.orEmpty(), Modifier.fillMaxSize())
            }
        }
    }
}
