package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_mate_bg_tip
import and.composeapp.generated.resources.ic_search
import and.composeapp.generated.resources.mate_center_bg
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.find.bean.MateSquareItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import library.polymer.LazyPolymerModel
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.pager.TabView
import platform.navigate
import platform.util.MediaPlayer

private fun currentPlayingUrl(state: MutableState<String?>): String? {
    return state.value
}

// Tapping the item that is already playing stops it; any other item starts playing.
private fun onPlayClicked(player: MediaPlayer, state: MutableState<String?>, url: String?) {
    // A null url equals a null current value, so tapping an item with no url while nothing plays
    // calls stop and leaves the state null.
    if (url == currentPlayingUrl(state)) {
        player.stop()
        setPlayingUrl(state, null)
    } else {
        // A null url is prepared as an empty string, but the state still records null.
        player.prepare(url.orEmpty())
        setPlayingUrl(state, url)
    }
}

private fun launchItem(
    scope: CoroutineScope,
    item: MateSquareItem,
    model: LazyPolymerModel,
) {
    // The block runs on the IO dispatcher and is scheduled immediately; it receives the same scope
    // and model.
    scope.launch(Dispatchers.IO, CoroutineStart.DEFAULT, mateSquareItemBlock(item, scope, model))
}

@Composable
private fun BackgroundImage() {
    // FillBounds stretches the image to the box and ignores its aspect ratio.
    ResImage(
        Res.drawable.mate_center_bg,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds,
    )
}

@Composable
internal fun SearchAction() {
    ResImage(
        Res.drawable.ic_search,
        modifier = Modifier.size(20.dp)
            .noIndicationClickable(callback = remember { { navigate(MateSearchPage()) } }),
        colorFilter = ColorFilter.tint(darkTextColor),
    )
}

@Composable
private fun BoxScope.TipImage() {
    ResImage(
        Res.drawable.ic_mate_bg_tip,
        modifier = Modifier.align(Alignment.TopEnd)
            .padding(top = 40.dp, end = 83.dp).size(79.dp, 58.dp),
    )
}

@Composable
private fun ContentBackground() {
    Box(
        modifier = Modifier.fillMaxWidth().padding(top = 150.dp).fillMaxHeight()
            .background(
                backgroundColor, RoundedCornerShape(
                    topStart = 8.dp,
                    topEnd = 8.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp,
                )
            )
    )
}

@Composable
private fun MainTabView(list: List<String>, state: PagerState, scope: CoroutineScope) {
    TabView(
        list, state, scope,
        modifier = Modifier.padding(start = 8.dp, end = 8.dp).height(45.dp),
        tabModifier = Modifier.padding(horizontal = 12.dp),
    )
}
