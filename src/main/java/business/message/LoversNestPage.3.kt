/*
 * Builds the lovers' nest screen: a scaffold with a transparent title bar whose more icon opens a
 * bottom sheet of actions, plus handlers for results from the pages it opens. Changing the
 * background runs a chain: the picture picker returns a photo, a non-empty local path opens the
 * crop page, and the cropped path goes to the view model for upload. The menu labels come in as
 * strings and are compared with the model's menu items, so they must equal those items exactly.
 */
package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.couple_nest
import and.composeapp.generated.resources.ic_bg_profile
import and.composeapp.generated.resources.more_white
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import business.h5.WebViewPage
import business.marriage.DivorcePage
import business.marriage.ForceDivorcePage
import business.me.CropPicturePage
import business.model.bean.Photo
import business.picture.SelectPicturePage
import library.widget.dialog.showBottomSheetDialog
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate
import platform.widget.NetImage

@Composable
private fun HandleNavigationResult(model: LoversNestViewModel) {
    // A true result from the ring page reloads the data and starts the refresh; a false result
    // leaves the screen as it is.
    OnNavigationResult("addLoversRingPage") { refresh: Boolean ->
        if (refresh) {
            model.getData()
            model.startRefreshing()
        }
    }
    // Lowercasing does not change whether the path is empty, so only a null or empty local path
    // skips the crop step.
    OnNavigationResult("selectPicturePage_single") { photo: Photo ->
        if (photo.localPath?.lowercase().orEmpty().isNotEmpty()) {
            navigate(
                page = CropPicturePage(
                    imgPath = photo.localPath.orEmpty(),
                    canvasWidth = 350f,
                    avatarLength = 327.6f,
                    hopeImgWidth = 327.6f
                ),
            )
        }
    }
    // Fires with the cropped file's path, which is passed straight to the upload.
    OnNavigationResult("cropPicturePage") { path: String ->
        model.uploadBgImage(path)
    }
}

@Composable
private fun BackgroundContent(model: LoversNestViewModel) {
    // An empty background URL shows the bundled picture; both branches use the same
    // width-to-height ratio, so the layout does not shift when a URL is set.
    if (model.bgUrl.isEmpty()) {
        ResImage(
            resource = Res.drawable.ic_bg_profile,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.0683761f),
            contentScale = ContentScale.Crop,
        )
    } else {
        NetImage(
            url = model.bgUrl,
            modifier =  Modifier
                .fillMaxWidth()
                .aspectRatio(1.0683761f),
            contentScale = ContentScale.Crop,
        )
    }
}

@Composable
private fun PageContent(
    model: LoversNestViewModel,
    changeBg: String,
    explain: String,
    force: String,
    negotiate: String
) {
    // The content draws TopInfoPanel first, then GiftRankList below it.
    Scaffold(
        title = stringResource(Res.string.couple_nest),
        titleStyle = defaultTitleStyleInverse,
        titleBarColor = Color.Transparent,
        titleLeft = {},
        icons = arrayOf(Pair(Res.drawable.more_white, {
            showLoversNestMoreMenu(model, changeBg, explain, force, negotiate)
        })),
        backgroundColor = Color.Transparent,
    ) {
        TopInfoPanel(model)
        GiftRankList(model)
    }
}

private fun showLoversNestMoreMenu(
    model: LoversNestViewModel,
    changeBg: String,
    explain: String,
    force: String,
    negotiate: String
) {
    // A selected item that matches none of the four labels does nothing.
    showBottomSheetDialog(items = model.moreActionMenus) { menu ->
        when (menu) {
            changeBg -> navigate(page = SelectPicturePage())
            explain -> navigate(page = WebViewPage(path = "files/htmls/lovers_nest_readme.html", webType = "RAW_FILE"))
            // Both divorce actions need the other partner, passed in its string form; when
            // model.other is null, nothing happens.
            force -> model.other?.let {
                navigate(page = ForceDivorcePage(it.toString()))
            }
            negotiate -> model.other?.let {
                navigate(page = DivorcePage(it.toString()))
            }
        }
    }
}
