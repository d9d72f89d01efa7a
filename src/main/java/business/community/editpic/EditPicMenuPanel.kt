/*
 * Builds the picture-editing menu panel as a Compose column with two optional parts. The first is
 * a horizontal strip of photo thumbnails tied to a pager: the strip highlights the thumbnail of
 * the current page, and a tap scrolls the pager to that page. The second is a row of edit tools
 * that reports the chosen tool to the caller as an integer code. The caller owns the pager state
 * and coroutine scope and handles both callbacks.
 */
package business.community.editpic

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.cut
import and.composeapp.generated.resources.ic_edit_pic_add_pic
import and.composeapp.generated.resources.ic_edit_pic_with_crop
import and.composeapp.generated.resources.ic_edit_pic_with_draw
import and.composeapp.generated.resources.ic_edit_pic_with_text
import and.composeapp.generated.resources.smudge
import and.composeapp.generated.resources.word

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import business.community.feedpic.ClickIcon
import business.model.bean.Photo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.widget.NetImage

/**
 * maxSize must be at least 1, or coerceIn throws because its range would be empty.
 */
@Composable
fun ImagesMenuPanel(
    photos: List<Photo>,
    maxSize: Int,
    singlePic: Boolean,
    menus: List<String>,
    pagerState: PagerState,
    scope: CoroutineScope,
    toSelectPicPage: (Any?) -> Unit,
    editAction: (Int) -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        // With singlePic set, the whole strip is left out, including the add slot.
        if (!singlePic) {
            // With 3 photos and maxSize 9 there are 4 slots, and index 3 has no photo, so it shows
            // the add icon. With 9 photos and maxSize 9 there are 9 slots and no add icon. With no
            // photos there is 1 slot, the add icon.
            LazyRow(
                Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 21.dp)
                    .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One slot per photo plus a trailing "add" slot, capped at maxSize
                items((photos.size + 1).coerceIn(1, maxSize)) { index ->
                    photos.getOrNull(index)?.let { photo ->
                        NetImage(
                            photo.localPath, Modifier.padding(end = 8.dp)
                                .size(31.dp)
                                .clip(RoundedCornerShape(3.dp))
                                .then(
                                    if (pagerState.currentPage == index)
                                        Modifier.border(2.dp, ColorA(0xf19f15),
                                            RoundedCornerShape(1.dp))
                                    else Modifier
                                ).noIndicationClickable {
                                    // scrollToPage is a suspend function, so the click handler
                                    // starts it in the given scope on the main dispatcher. The
                                    // thumbnail border then follows the pager's current page.
                                    scope.launch(Dispatchers.Main) {
                                        pagerState.scrollToPage(index)
                                    }
                                }, contentScale = ContentScale.Crop
                        )
                    } ?: run { ResImage(Res.drawable.ic_edit_pic_add_pic, Modifier.size(31.dp).noIndicationClickable { toSelectPicPage(null) }) }
                }
            }
        }
        // A non-empty list with none of the known tags still draws an empty row 67dp tall.
        if (menus.isNotEmpty()) {
            Row(
                Modifier.height(67.dp).padding(start = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically)
            {
                // Tools always appear in crop, text, draw order whatever the order of menus.
                // Duplicate or unknown strings have no effect. The codes sent to editAction are 0
                // for crop, 1 for text and 2 for draw.
                if (menus.contains("CROP")) {
                    ClickIcon(stringResource(Res.string.cut), Res.drawable.ic_edit_pic_with_crop, Modifier.width(52.dp).noIndicationClickable { editAction(0) }, Modifier.size(28.dp))
                }
                if (menus.contains("TEXT")) {
                    ClickIcon(stringResource(Res.string.word), Res.drawable.ic_edit_pic_with_text, Modifier.width(52.dp).noIndicationClickable { editAction(1) }, Modifier.size(28.dp))
                }
                if (menus.contains("DRAW")) {
                    ClickIcon(stringResource(Res.string.smudge), Res.drawable.ic_edit_pic_with_draw, Modifier.width(52.dp).noIndicationClickable { editAction(2) }, Modifier.size(28.dp))
                }
            }
        }
    }
}
