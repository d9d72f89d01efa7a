/*
 * Renders a two-column grid of theme decorations from a DecorationThemePageModel and handles what
 * a tap on one does. Each cell picks its thumbnail by decoration kind: a placeholder for the
 * default entry, a bundled theme image for sourceType 0, or a network cover otherwise. A cell is
 * highlighted when its id matches model.selected. Taps go through confirmTheme: the default entry
 * is applied at once, owned permanent multi-count items open a gift-or-wear dialog, and everything
 * else opens a preview dialog with a pager and an action button. That button routes through
 * handleThemeAction to apply the theme, download and then apply it, or navigate to the item's
 * source page, and model.downloading and model.selected decide its label and whether it is
 * enabled.
 */
package business.community.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.activity_end
import and.composeapp.generated.resources.common_downloading
import and.composeapp.generated.resources.common_use
import and.composeapp.generated.resources.common_using
import and.composeapp.generated.resources.no_frame
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.common.widget.PagerSlider
import business.common.widget.rememberPagerSliderState
import business.community.thumbup.TodayThumbupRankPage
import business.game.dollMachine.DollMachinePage
import business.h5.WebViewPage
import business.mall.AvatarDecorationExpireLabel
import business.mall.DecorationWearManager
import business.mall.MallPage
import business.mall.MallRarityLevelCornerTag
import business.mall.NewProductIcon
import business.mall.canJumpToDecorationSource
import business.mall.decorationAsMarketProduct
import business.mall.decorationDisplayName
import business.mall.formatAvatarDecorationExpireText
import business.mall.getButtonText
import business.mall.isPermanentDecorationMultiCount
import business.mall.showOwnedDecorationGiftWearDialog
import business.model.bean.ThemeDecoration
import business.model.bean.ThemeModel
import kotlin.math.absoluteValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.background
import library.extension.color333
import library.extension.color666
import library.extension.consumeClick
import library.extension.emptyBlock
import library.extension.noIndicationClickable
import library.extension.orZero
import library.polymer.Polymer
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan
import library.widget.appButtonColors
import library.widget.image.ResImage
import library.widget.orientation.rememberOrientationVertical
import library.widget.theme.Theme
import library.widget.theme.ThemeImage
import library.widget.theme.isThemeImageDownloaded
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.currentTimeMillis
import platform.util.showComposeDialog
import platform.util.toast
import platform.widget.NetImage

/**
 * Lays the model's polymer items out in a fixed two-column grid and maps each ThemeModel item to
 * ThemeItem. Paging requests are forwarded to model.onRequest.
 */
@Composable
fun DecorationThemePageContent(model: DecorationThemePageModel) {
    Polymer(
        items = model.polymerItems,
        modifier = Modifier.fillMaxSize(),
        polymerState = model.polymerState,
        orientation = rememberOrientationVertical(
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ),
        contentPadding = PaddingValues(horizontal = 15.dp, vertical = 12.dp),
        onRequest = model::onRequest,
        layout = { GridLayout(GridSpan.Fixed(2)) }
    ) {
        register(ThemeModel::class) { themeModel ->
            ThemeItem(themeModel, model)
        }
    }

    // Keyed on Unit, so startRefreshing runs once when this composable enters composition and not
    // on every recomposition.
    LaunchedEffect(Unit) {
        model.startRefreshing()
    }
}

@Composable
private fun ThemeItem(model: ThemeModel, pageModel: DecorationThemePageModel) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // An item without a themeDress still takes its grid cell but renders an empty box.
        val decoration = model.themeDress ?: return@Box
        // The default theme counts as selected when the page's selection is also the default one
        val isSelected: Boolean = if (decoration.id.isEmpty() || decoration.id == "default") {
            pageModel.selected.id.isEmpty() || pageModel.selected.id == "default"
        } else {
            decoration.id == pageModel.selected.id
        }

        // Unowned items (have is false) are drawn at 0.6 alpha. The click passes the page's
        // current selection along, so confirmTheme can hand it to updateTheme as the theme being
        // replaced.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(6.dp))
                .alpha(if (model.have) 1F else 0.6F)
                .noIndicationClickable(onClick = {
                    confirmTheme(pageModel.selected, model, pageModel)
                }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ThemeImageContent(model, decoration, pageModel, isSelected)
            if (model.have) {
                AvatarDecorationExpireLabel(
                    expireAt = model.expireAt,
                    modifier = Modifier.offset(y = (-6).dp)
                )
            }
            // The top gap shrinks to 2dp only when the expire label above actually shows text,
            // meaning the item is owned and formatAvatarDecorationExpireText returns non-null. In
            // every other case the gap is 6dp.
            Text(
                text = decorationDisplayName(decoration.name, model.expireAt, model.count),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = if (model.have && formatAvatarDecorationExpireText(model.expireAt) != null) 2.dp else 6.dp
                    ),
                color = if (isSelected) ColorA(0xF19F15) else color333,
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
        }
        // The new-product and rarity badges are overlaid only on real decorations, never on the
        // default entry. firstLiveAt falls back to zero when time is null.
        if (decoration.id.isNotEmpty() && decoration.id != "default") {
            NewProductIcon(
                firstLiveAt = decoration.time?.firstLiveAt.orZero()
            )
            MallRarityLevelCornerTag(decoration.level)
        }
    }
}

@Composable
private fun ThemeImageContent(
    model: ThemeModel,
    decoration: ThemeDecoration,
    pageModel: DecorationThemePageModel,
    isSelected: Boolean
) {
    // Branch order matters: the default id is tested first, so the default entry never reaches the
    // sourceType checks below.
    when {
        decoration.id.isEmpty() || decoration.id == "default" -> {
            DefaultThemePlaceholder(isSelected)
        }

        // sourceType 0 themes are drawn from their theme image files through ThemeImage, while
        // every other source type shows the decoration's cover URL.
        decoration.sourceType == 0 -> {
            BuildedThemeImage(model, decoration, pageModel)
        }

        else -> {
            DownloadThemeImage(decoration, pageModel)
        }
    }
}

/**
 * Uses the same 11:7 aspect ratio as the other thumbnails so that cells in a row line up. The
 * orange border appears only when the default theme is the current selection.
 */
@Composable
private fun DefaultThemePlaceholder(isSelected: Boolean = false) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(11f / 7f)
            .background(ColorA(0xF9), RoundedCornerShape(6.dp))
            .border(
                1.dp,
                if (isSelected) ColorA(0xF19F15) else Color.Transparent,
                RoundedCornerShape(6.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            Res.drawable.no_frame,
            Modifier
                .padding(18.dp)
                .fillMaxSize()
        )
    }
}

@Composable
private fun BuildedThemeImage(
    model: ThemeModel,
    decoration: ThemeDecoration,
    pageModel: DecorationThemePageModel
) {
    // The source label comes from the resource that getButtonText returns for this sourceType, and
    // it becomes an empty string when there is none.
    val date = getButtonText(decoration.sourceType)?.let { stringResource(it) }.orEmpty()
    // The Theme is remembered per ThemeModel instance with mode 0, so it is rebuilt only when a
    // different model object arrives.
    val theme = remember(model) {
        Theme(
            id = decoration.id,
            name = decoration.name,
            source = date,
            previewCount = decoration.sourceImages.size,
            dark = decoration.dark,
            mode = 0
        )
    }
    ThemeImage(
        imageName = "ic_theme_icon.webp",
        theme = theme,
        contentScale = ContentScale.FillWidth,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(11f / 7f)
            .clip(RoundedCornerShape(6.dp))
            .border(
                1.dp,
                if (theme.id != "default" && theme.id == pageModel.selected.id) ColorA(0xF19F15) else Color.Transparent
            )
    )
}

@Composable
private fun DownloadThemeImage(
    decoration: ThemeDecoration, model: DecorationThemePageModel
) {
    NetImage(
        url = decoration.cover,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(11f / 7f)
            .clip(RoundedCornerShape(6.dp))
            .border(
                1.dp,
                if (decoration.id == model.selected.id) ColorA(0xF19F15) else Color.Transparent
            )
    )
}

/**
 * Launches on the Main dispatcher in the model's viewModelScope because createThemeFromDecoration
 * suspends while resolving a string. The launched Job is returned.
 */
private fun confirmTheme(
    localTheme: Theme,
    targetTheme: ThemeModel,
    model: DecorationThemePageModel
) = model.viewModelScope.launch(Dispatchers.Main) {
    val decoration = targetTheme.themeDress ?: return@launch
    val theme = createThemeFromDecoration(decoration)

    // The default entry skips every dialog and is applied directly, with an empty callback.
    if (decoration.id.isEmpty() || decoration.id == "default") {
        model.updateTheme(localTheme, theme, callback = emptyBlock)
        return@launch
    }

    // Owned items that isPermanentDecorationMultiCount accepts open the gift-or-wear dialog
    // instead of the preview. Wearing goes through handleExistingTheme, so the theme is downloaded
    // first if needed. A successful gift restarts refreshing so the grid reloads.
    if (targetTheme.have && isPermanentDecorationMultiCount(
            targetTheme.expireAt,
            targetTheme.count
        )
    ) {
        val product = decorationAsMarketProduct(
            id = decoration.id,
            name = decorationDisplayName(decoration.name, targetTheme.expireAt, targetTheme.count),
            icon = decoration.cover,
            productType = 6,
        )
        showOwnedDecorationGiftWearDialog(
            product = product,
            giftableCount = targetTheme.count,
            onWear = {
                handleExistingTheme(model, localTheme, theme, emptyBlock, decoration)
            },
            onGiftSuccess = {
                model.startRefreshing()
            },
        )
        return@launch
    }

    // Both handlers return model.downloading as it is when the event happens, so outside-tap and
    // back handling depend on whether a download is running.
    showComposeDialog(
        onOutsideClick = { model.downloading },
        onBackPressed = { model.downloading }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorA(0xF3F3F5), RoundedCornerShape(6.dp))
                .clipToBounds()
                .consumeClick(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ThemePreviewSlider(decoration, theme)
            // it is the dialog's dismiss lambda, passed down so the action button can close the
            // dialog once its action completes.
            ThemeDetailsSection(model, targetTheme, localTheme, theme, decoration, it)
        }
    }
}

/**
 * Suspends because getString is a suspending resource lookup. mode becomes 0 for sourceType 0 and
 * 1 for every other type. Later code uses mode to choose between bundled and network preview
 * images, and to decide whether the action applies the theme directly.
 */
private suspend fun createThemeFromDecoration(decoration: ThemeDecoration): Theme = Theme(
    id = decoration.id,
    name = decoration.name,
    source = getButtonText(decoration.sourceType)?.let { getString(it) }.orEmpty(),
    previewCount = decoration.sourceImages.size,
    dark = decoration.dark,
    mode = if (decoration.sourceType == 0) 0 else 1
)

@Composable
private fun ThemePreviewSlider(decoration: ThemeDecoration, theme: Theme) {
    // The page count is read lazily from theme.previewCount, which equals the number of
    // sourceImages.
    val state = rememberPagerSliderState(pageCount = { theme.previewCount })
    val density = LocalDensity.current
    // spaceSize is one 161dp page width converted to pixels, and it is recomputed only when the
    // density changes.
    val spaceSize = remember(density) { with(density) { 161.dp.toPx() } }
    PagerSlider(
        state = state,
        modifier = Modifier
            .fillMaxWidth()
            .height(327.dp)
    ) { index ->
        // Pages near the center scale up from 0.8 to 1.0 as they scroll in
        val imageSize by remember {
            // distance is the scroll offset measured from the current page's start. Example with
            // spaceSize 400px, so half is 200: the current page at distance 0 scales to 1.0, and
            // at distance 100 it scales to (200-100)/200*0.2+0.8 = 0.9. At that same distance the
            // next page scales to 100/200*0.2+0.8 = 0.9. Pages further away stay at 0.8.
            derivedStateOf {
                val distance = state.scroll - state.currentPage * spaceSize
                val halfSpaceSize = spaceSize / 2f
                when {
                    state.currentPage == index -> (halfSpaceSize - distance.absoluteValue).coerceAtLeast(0f)
                    distance > 0f && state.currentPage == index - 1 -> distance.coerceAtMost(halfSpaceSize)
                    distance < 0f && state.currentPage == index + 1 -> distance.absoluteValue.coerceAtMost(
                        halfSpaceSize
                    )

                    else -> return@derivedStateOf 0.8f
                } / halfSpaceSize * 0.2f + 0.8f
            }
        }

        // Preview file names are 1-based, so page index 0 maps to ic_theme_preview1.webp.
        val coverName = remember(index) {
            "ic_theme_preview%d.webp".replace("%d", "${index + 1}")
        }
        // Checked once per page composition with no keys, so the value is not re-read if files
        // finish downloading while the dialog stays open.
        val downloaded = remember {
            isThemeImageDownloaded(theme.id, coverName)
        }
        ThemePreviewImage(theme, index, imageSize, downloaded, decoration)
    }
}

@Composable
private fun ThemePreviewImage(
    theme: Theme,
    pageIndex: Int,
    scale: Float,
    isDownloaded: Boolean,
    decoration: ThemeDecoration
) {
    // Mode-1 themes whose preview file is not on disk fall back to the network image at the same
    // index in sourceImages. getOrNull yields a null URL when there are fewer source images than
    // pages. All other cases load the local preview file with the same 1-based name as coverName.
    if (theme.mode != 0 && !isDownloaded) NetImage(
        url = decoration.sourceImages.getOrNull(pageIndex),
        modifier = Modifier
            .scale(scale)
            .width(161.dp)
    ) else ThemeImage(
        imageName = "ic_theme_preview%d.webp".replace("%d", "${pageIndex + 1}"),
        theme = theme,
        modifier = Modifier
            .scale(scale)
            .width(161.dp)
    )
}

@Composable
private fun ThemeDetailsSection(
    model: DecorationThemePageModel,
    targetTheme: ThemeModel,
    localTheme: Theme,
    theme: Theme,
    decoration: ThemeDecoration,
    dismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        4.dp.HeightSpace()
        Text(decoration.name, color = color333, fontSize = 17.sp, fontWeight = FontWeight.Medium)
        // The source hint line appears only when getButtonText returns a resource for this
        // sourceType in its second form.
        getButtonText(decoration.sourceType, true)?.let {
            7.dp.HeightSpace()
            Text(
                stringResource(it), color = color666, fontSize = 12.sp
            )
        }
        // The button is hidden only when all three hold: the theme is not owned, no download is
        // running, and canJumpToDecorationSource reports no source page for this sourceType.
        val hideActionButton = !targetTheme.have && !model.downloading &&
                !canJumpToDecorationSource(targetTheme.themeDress?.sourceType, true)
        if (!hideActionButton) {
            28.dp.HeightSpace()
            ThemeActionButton(
                model,
                targetTheme,
                localTheme,
                theme,
                decoration,
                dismiss
            )
        }
    }
}

@Composable
private fun ThemeActionButton(
    model: DecorationThemePageModel,
    targetTheme: ThemeModel,
    localTheme: Theme,
    theme: Theme,
    decoration: ThemeDecoration,
    dismiss: () -> Unit,
) {
    // Resolved here during composition because handleThemeAction runs inside a click callback,
    // where stringResource cannot be called.
    val activityEndText = stringResource(Res.string.activity_end)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(
                enabled = !model.downloading && model.selected.id != targetTheme.themeDress?.id,
                onClick = {
                    handleThemeAction(model, theme, localTheme, targetTheme, decoration, dismiss, activityEndText)
                }
            )
            .background(appButtonColors, RoundedCornerShape(4.dp))
            .padding(vertical = 14.dp)
            .alpha(if (model.selected.id != targetTheme.themeDress?.id && !model.downloading) 1f else 0.5f),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = getActionButtonText(model, targetTheme),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Order matters: mode 0 themes are applied immediately whether or not they are owned. Owned mode-1
 * themes go through handleExistingTheme, and unowned ones are sent to their source.
 */
private fun handleThemeAction(
    model: DecorationThemePageModel,
    theme: Theme,
    localTheme: Theme,
    targetTheme: ThemeModel,
    decoration: ThemeDecoration,
    dismiss: () -> Unit,
    activityEndText: String
) {
    when {
        theme.mode == 0 -> {
            model.updateTheme(localTheme, theme) { dismiss() }
        }

        targetTheme.have -> {
            handleExistingTheme(model, localTheme, theme, dismiss, decoration)
        }

        else -> {
            handleNewTheme(decoration, dismiss, activityEndText)
        }
    }
}

private fun handleExistingTheme(
    model: DecorationThemePageModel,
    localTheme: Theme,
    theme: Theme,
    dismiss: () -> Unit,
    decoration: ThemeDecoration
) {
    // Applies the theme right away when DecorationWearManager reports its resources ready.
    // Otherwise it downloads from downloadUrl (an empty string when null) and applies the theme in
    // the completion callback. In both paths the dismiss runs only from updateTheme's callback.
    if (DecorationWearManager.isThemeResourcesReady(theme.id)) {
        model.updateTheme(localTheme, theme) { dismiss() }
    } else {
        model.downloadTheme(theme.id, decoration.downloadUrl.orEmpty()) {
            model.updateTheme(localTheme, theme) { dismiss() }
        }
    }
}

private fun handleNewTheme(
    decoration: ThemeDecoration,
    dismiss: () -> Unit,
    activityEndText: String
) {
    // Routing by sourceType: 1 opens the mall at a category pager index, and 8 opens the doll
    // machine page. Type 9 opens the rank page only when accountId is non-empty. Type 2 opens its
    // web page only inside the half-open window [activityStart, activityEnd). For example, with
    // start 1000 and end 2000, now = 2000 shows the activity-ended toast. Any other type does
    // nothing.
    when (decoration.sourceType) {
        1 -> navigate(MallPage(initPageIndex = MallPage.pagerIndexOfCategory(2)))
        2 -> {
            val now = currentTimeMillis()
            if (decoration.activityStart <= now && now < decoration.activityEnd) {
                navigate(WebViewPage(decoration.sourceUrl))
            } else {
                toast(activityEndText)
            }
        }

        8 -> navigate(DollMachinePage())
        9 -> if (AccountManager.accountId.isNotEmpty()) {
            navigate(TodayThumbupRankPage(accountId = AccountManager.accountId))
        }
    }
    // The dialog is dismissed in every case, including when nothing was navigated to.
    dismiss()
}

/**
 * Label priority: in use, then downloading, then use for owned items, then the source-specific
 * text. The last falls back to sourceType 0 when themeDress is null and to an empty string when no
 * resource exists.
 */
@Composable
private fun getActionButtonText(model: DecorationThemePageModel, targetTheme: ThemeModel): String {
    return if (model.selected.id == targetTheme.themeDress?.id) {
        stringResource(Res.string.common_using)
    } else if (model.downloading) {
        stringResource(Res.string.common_downloading)
    } else if (targetTheme.have) {
        stringResource(Res.string.common_use)
    } else {
        getButtonText(targetTheme.themeDress?.sourceType ?: 0, true)?.let { stringResource(it) }.orEmpty()
    }
}

/**
 * Shows the icon image of the page's currently selected theme at a fixed 229 by 146 dp.
 */
@Composable
fun DecorationThemeHeaderPreview(model: DecorationThemePageModel) {
    ThemeImage(
        imageName = "ic_theme_icon.webp",
        theme = model.selected,
        modifier = Modifier.size(229.dp, 146.dp),
        contentScale = ContentScale.FillWidth
    )
}
