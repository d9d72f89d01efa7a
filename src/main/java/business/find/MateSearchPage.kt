/*
 * Shows a search screen for mate-square entries. It has a search field bound to the model's query,
 * a cancel action that pops the route, and a Polymer list that renders each MateSquareItem. One
 * remembered MediaPlayer is shared by all items, and playUrl records which URL was last started.
 * The completion listener clears playUrl. Applying to an entry sends a request on the IO
 * dispatcher. Then, on the main thread, a copy marked as applied replaces the entry so the list
 * redraws. When the content leaves composition, the keyboard is hidden and the player is stopped
 * and released.
 */
package business.find

import androidx.compose.runtime.Composable
import platform.RouteScreen
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import library.extension.color333
import library.extension.noIndicationClickable
import platform.pop
import business.find.bean.MateSquareItem
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ICopyable
import library.extension.colorBg
import library.extension.requestAsSuccessResultSafe
import library.extension.roundCornerShape
import library.polymer.Polymer
import library.polymer.lazyPolymerModelOf
import library.widget.SearchField
import library.widget.scaffold.Scaffold
import platform.util.MediaPlayer
import platform.util.MediaPlayerListener
import platform.util.toast

/**
 * Route wrapper whose content is the search page, registered under ROUTE.
 */
class MateSearchPage : RouteScreen() {
    override val route = ROUTE

    @Composable
    override fun Content() {
        MateSearchPageContent()
    }

    companion object {
        const val ROUTE = "MateSearchPage"
    }
}

@Composable
fun MateSearchPageContent(
    model: MateSearchPageModel = lazyPolymerModelOf(delayTime = 300L) { MateSearchPageModel() }
) {
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    // URL of the clip last started, or null when none. Every item receives it, and onPlay compares
    // against it to decide whether a tap starts or stops playback.
    val playUrl = remember {
        mutableStateOf<String?>(null)
    }
    // Remembered so one player instance survives recomposition and can be released in the dispose
    // block below.
    val player = remember {
        MediaPlayer().apply {
            setListener(object : MediaPlayerListener {
                override fun onPrepared(mediaPlayer: MediaPlayer) {

                }

                // Clearing the URL when playback ends lets items stop showing a playing state
                // without a tap.
                override fun onComplete(mediaPlayer: MediaPlayer) {
                    playUrl.value = null
                }

                override fun onError(error: Int): Boolean {
                    return false
                }

                override fun onProgress(position: Long, duration: Long) {
                }

                override fun onInfo(info: Int): Boolean {
                    return false
                }
            })
        }
    }
    // A constant key means the effect is never restarted by recomposition, so the dispose block
    // runs once, when the content leaves composition.
    DisposableEffect(null) {
        onDispose {
            softwareKeyboardController?.hide()
            player.stop()
            player.release()
        }
    }
    Scaffold(
        title = {
            SearchField(
                query = model.query,
                onQueryChanged = { model.query = it },
                hint = "请输入搭子标签/uid",
                modifier = Modifier
                    .padding(12.dp)
                    .fillMaxWidth()
                    .roundCornerShape(Color.White, 12.dp)
                    .padding(horizontal = 10.dp, vertical = 8.dp)
            )
        },
        titleBarBackgroundColor = colorBg,
        navigationIcon = {},
        actions = {
            Text(
                text = "取消",
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .noIndicationClickable { pop() },
                color = color333,
                fontSize = 16.sp
            )
        },
        contentBackgroundColor = colorBg
    ) {
        Polymer(
            items = model.polymerItems,
            modifier = Modifier.fillMaxSize(),
            polymerState = model.polymerState, polymeeBuilder = remember(playUrl, player, scope, model) {
                {
                    register(MateSquareItem::class) { item ->
                        val playUrlValue = playUrl.value
                        // Tapping the current URL stops playback, and tapping any other URL
                        // prepares it and makes it current. For example, if A is playing, tapping
                        // B prepares B and sets playUrl to B, while tapping A again stops it and
                        // sets null. A null url while nothing plays equals the null state, so it
                        // takes the stop branch.
                        val onPlay = remember(playUrl, player) {
                            { url: String? ->
                                if (url == playUrl.value) {
                                    player.stop()
                                    playUrl.value = null
                                } else {
                                    player.prepare(url ?: "")
                                    playUrl.value = url
                                }
                            }
                        }
                        val onApply = remember(scope, item, model) {
                            polymerHandler@{
                                // The request runs on the IO dispatcher so the network call stays
                                // off the main thread.
                                scope.launch(Dispatchers.IO) {
                                    val result = BaseAPI
                                        .path("v1/play/partner_apply/submit")
                                        .addBody("account_id", item.accountId)
                                        .addBody("partner_id", item.id)
                                        .requestAsSuccessResultSafe()
                                    // The toast and the list mutation are posted back to the main
                                    // thread, because they touch UI state.
                                    scope.launch(Dispatchers.Main) {
                                        if (result) {
                                            toast("发送成功，等待对方同意")
                                            // Replace the item in the list with a copy marked as applied
                                            val copied = item.copy()
                                            copied.applied = true
                                            // The entry is looked up by id when the request
                                            // finishes, not at launch. If no entry matches any
                                            // more, the result is dropped.
                                            val index = model.polymerItems.indexOfFirst {
                                                it is MateSquareItem && it.id == item.id
                                            }
                                            if (index >= 0) {
                                                model.polymerItems[index] = copied
                                            }
                                        }
                                    }
                                }
                                // Returns right after launching, so the click handler never waits
                                // for the request.
                                return@polymerHandler
                            }
                        }
                        MateSquareItem(
                            item = item,
                            playerUrl = playUrlValue,
                            playCallback = onPlay,
                            applyCallback = onApply
                        )

                    }
                }
            }
        )
    }
}
