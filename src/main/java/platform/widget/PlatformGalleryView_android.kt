/*
 * Renders a photo picker as a lazily built grid with a fixed number of columns, where grid cell
 * zero is a camera tile and each later cell shows photos[index - 1] with overlay badges. A photo
 * gets a GIF tag, a video duration strip and, in multi-select mode, a corner selection marker. The
 * composable keeps no selection state of its own. It reads `selected` and `maxCount` and reports
 * taps through clickItem, clickCorner and clickCamera, so markers change only after the caller
 * updates `selected` and recomposes. Selection is matched by localPath rather than by object
 * identity.
 */
package platform.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_gallery_to_camera
import and.composeapp.generated.resources.ic_tag_gif
import and.composeapp.generated.resources.unselected
import and.composeapp.generated.resources.vector_video_flag
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Photo
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.background
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.image.ResImage

/**
 * GridCells.Fixed rejects a column count below one. padding is read as dp and applied around the
 * whole grid content, not between cells. When singleSelect is true, no corner markers or limit
 * overlay are drawn.
 */
@Composable
fun PlatformGalleryView(
    maxCount: Int,
    singleSelect: Boolean,
    column: Int,
    padding: Float,
    contentScale: ContentScale,
    modifier: Modifier,
    photos: List<Photo>,
    selected: List<Photo>,
    clickItem: (index: Int, photo: Photo) -> Unit,
    clickCorner: (photo: Photo) -> Unit,
    clickCamera: () -> Unit
) = LazyVerticalGrid(
    columns = GridCells.Fixed(column),
    modifier = modifier,
    contentPadding = PaddingValues(padding.dp),
    state = rememberLazyGridState()
) {
    // The first cell opens the camera, the rest show the photos
    items(photos.size + 1) { index ->
        if (index == 0) {
            // The 1.5dp padding and the square aspect ratio match the photo cells, so the camera
            // tile lines up with them in the first row.
            Column(
                Modifier
                    .padding(1.5.dp)
                    .fillMaxSize()
                    .background(color333)
                    .aspectRatio(1.0f)
                    .noIndicationClickable { clickCamera() },
                Arrangement.Center,
                Alignment.CenterHorizontally
            ) {
                ResImage(Res.drawable.ic_gallery_to_camera, Modifier.size(49.dp, 42.dp))
                HeightSpace(10.dp)
                Text("拍摄照片", color = Color(0xFFADADAD), fontSize = 14.sp)
            }
        } else {
            // The index is shifted past the camera cell, so grid item 3 shows photos[2] and
            // clickItem receives 2, a position in photos rather than in the grid.
            val currentIndex = index - 1
            val photo = photos[currentIndex]
            Box(contentAlignment = Alignment.TopStart) {
                NetImage(
                    url = photo.localPath,
                    modifier = Modifier.padding(1.5.dp).aspectRatio(1.0f).noIndicationClickable { clickItem(currentIndex, photo) },
                    placeColor = Color.Black,
                    contentScale = ContentScale.Crop
                )
                // A GIF is detected only by its file extension, ignoring case. A null localPath
                // makes the expression null, which is not true, so no tag is shown.
                if (photo.localPath?.lowercase()?.endsWith(".gif") == true) {
                    ResImage(
                        Res.drawable.ic_tag_gif,
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 6.dp, bottom = 6.dp)
                    )
                }
                // Any positive duration marks the item as a video and adds a bottom strip over a
                // transparent-to-dark gradient. Zero or negative durations show nothing.
                if (photo.duration > 0) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .height(32.dp)
                            .background(listOf(Color.Transparent, ColorA(0, 0.77f)), orientation = 0)
                            .padding(bottom = 6.dp)
                            .align(Alignment.BottomCenter),
                        Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                        Alignment.Bottom
                    ) {
                        ResImage(Res.drawable.vector_video_flag)
                        Text(photo.durationStr, color = ColorA(0xE4E4E4), fontSize = 12.sp)
                    }
                }
                if (!singleSelect) {
                    // The match uses localPath equality, so the first selected entry with the same
                    // path wins. Because null equals null, a photo with no path matches any
                    // selected photo whose path is also null.
                    val selectedPos = selected.indexOfFirst { photo.localPath == it.localPath }
                    if (selectedPos >= 0) {
                        Box(
                            Modifier.size(32.dp).align(Alignment.TopEnd).noIndicationClickable { clickCorner(photo) },
                            contentAlignment = Alignment.TopStart
                        ) {
                            Box(
                                Modifier.size(20.dp).background(ColorA(0xEBA01E), CircleShape).align(Alignment.Center),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The badge shows a 1-based selection order: selectedPos 0 shows
                                // "1", and the third selected photo shows "3".
                                Text(
                                    "${selectedPos + 1}",
                                    Modifier.align(Alignment.Center),
                                    color = color333,
                                    fontSize = 15.sp,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    } else {
                        // Tapping this marker still calls clickCorner even when the limit is
                        // reached. The overlay below is only visual, so the caller decides whether
                        // to accept the selection.
                        Box(
                            Modifier.size(32.dp).align(Alignment.TopEnd).noIndicationClickable { clickCorner(photo) },
                            contentAlignment = Alignment.TopStart
                        ) {
                            ResImage(
                                Res.drawable.unselected,
                                Modifier.size(20.dp).align(Alignment.Center),
                                contentScale = ContentScale.Crop
                            )
                        }
                        // Only exact equality is checked, so unselected cells are dimmed when, for
                        // example, 9 of 9 are chosen. A selected list longer than maxCount shows
                        // no overlay.
                        if (selected.size == maxCount) {
                            Box(Modifier.aspectRatio(1.0f).background(ColorA(0xFFF, 0.32f)))
                        }
                    }
                }
            }
        }
    }
}
