/*
 * Shows a music-picking screen over a two-colour gradient: a read-only search bar, a header of
 * recent-search chips from model.hotSongs, and a Polymer list of model.polymerItems whose rows are
 * drawn according to each item's class. The search bar, each chip and each MusicAuthor row all
 * navigate to VoiceMusicSearchPage with a query text and the same musicType. When the search page
 * returns a VoiceHotSong, it is handed straight back as this page's own result under its route
 * name, so the chosen song reaches whoever opened this page. The cancel text pops without a
 * result.
 */
package business.message.voice

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voice_recently_search
import and.composeapp.generated.resources.voice_search_hint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.find.bean.MusicAuthor
import business.find.bean.VoiceHotSong
import library.extension.ColorA
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.polymer.Polymer
import library.polymer.lazyPolymerModelOf
import library.widget.SearchField
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate
import platform.popWithResult
import and.composeapp.generated.resources.common_cancel
import androidx.compose.foundation.layout.RowScope
import platform.pop

/**
 * 语音音乐推荐页的路由入口，[musicType] 默认为 `1`。
 */
class VoiceMusicRecommendPage(
    val musicType: Int = 1,
) : RouteScreen() {
    /**
     * The screen is registered under ROUTE; the result key written out at popWithResult below has
     * the same text, so both must change together.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // Only musicType is forwarded; the model comes from the default argument of
        // VoiceMusicRecommendPageContent.
        VoiceMusicRecommendPageContent(musicType = musicType)
    }

    companion object {
        const val ROUTE = "VoiceMusicRecommendPage"
    }
}

/**
 * Callers may pass their own model; otherwise one is built through lazyPolymerModelOf with
 * delayTime 300. musicType has no default here, unlike in the screen class, and is passed
 * unchanged to every search navigation.
 */
@Composable
fun VoiceMusicRecommendPageContent(
    model: VoiceMusicRecommendPageModel = lazyPolymerModelOf(delayTime = 300L) { VoiceMusicRecommendPageModel() },
    musicType: Int,
) {
    // A song picked on the search page is handed back to whoever opened this page
    OnNavigationResult<VoiceHotSong>("VoiceMusicSearchPage") {
        // The song is re-emitted under the key "VoiceMusicRecommendPage", which matches ROUTE; the
        // caller receives it only if it listens under that same key.
        popWithResult("VoiceMusicRecommendPage", it)
    }
    // The gradient fills the whole Box behind the Scaffold, whose content and title bar are both
    // transparent so that it shows through.
    Box(
        modifier = Modifier.fillMaxSize()
            .background(
                listOf(
                    Color(0xff2d1739),
                    Color(0xff212455),
                ),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Scaffold(
            contentBackgroundColor = Color.Transparent,
            titleBarBackgroundColor = Color.Transparent,
            title = {
                Box(
                    modifier = Modifier.noIndicationClickable {
                        // Tapping anywhere on the title area opens the search page with an empty
                        // query.
                        navigate(VoiceMusicSearchPage("", musicType))
                    },
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The field is disabled, holds an empty query and ignores changes; it only
                    // shows the hint, and real typing happens on the search page.
                    SearchField(
                        query = "",
                        onQueryChanged = {
                        },
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .fillMaxWidth()
                            .roundCornerShape(
                                ColorA(0xffffff, 0.1f),
                                size = 4.dp,
                            )
                            .padding(horizontal = 10.dp, vertical = 8.dp),
                        enabled = false,
                        hint = stringResource(Res.string.voice_search_hint),
                        hintTextStyle = TextStyle(color = ColorA(0xffffff, 0.6f), fontSize = 16.sp),
                    )
                }
            },
            navigationIcon = {
            },
            actions = {
                Text(
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .noIndicationClickable { pop() },
                    text = stringResource(Res.string.common_cancel),
                    fontSize = 16.sp,
                    color = Color.White
                )
            },
        ) {
            // Polymer draws model.polymerItems with model.polymerState, picking each row's
            // renderer by the item's class as registered below; the header is drawn above those
            // rows.
            Polymer(
                items = model.polymerItems,
                modifier = Modifier.fillMaxSize().padding(horizontal = 15.dp),
                polymerState = model.polymerState,
            ) {
                header {
                    // The header content does not come from polymerItems: it shows the
                    // recently-searched label followed by chips built from model.hotSongs.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = stringResource(Res.string.voice_recently_search),
                            modifier = Modifier
                                .padding(horizontal = 0.dp, vertical = 8.dp),
                            color = ColorA(0xB0A3CB, 0.65f),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W400,
                        )
                        // Chips wrap onto new lines with 12 dp between them both across and down.
                        FlowRow(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            for (song in model.hotSongs) {
                                Box(
                                    contentAlignment = Alignment.TopStart,
                                    modifier = Modifier
                                        .height(38.dp)
                                        .background(color = ColorA(0xffffff, 0.1f), shape = RoundedCornerShape(4.dp))
                                        .padding(horizontal = 10.dp, vertical = 8.dp)
                                        .noIndicationClickable {
                                            // A chip opens search with the song name as the
                                            // starting query, so a song named X opens
                                            // VoiceMusicSearchPage(X, musicType).
                                            navigate(VoiceMusicSearchPage(song.name, musicType))
                                        },
                                ) {
                                    Text(
                                        text = song.name,
                                        color = ColorA(0xffffff, 0.8f),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.W400,
                                    )
                                }
                            }
                        }
                    }
                }
                // String items get an empty renderer, so they are in the list but emit no UI.
                register(String::class) {
                    //隐藏
                }
                // Each author row is a fixed 45 dp tall and opens search with the author's name as
                // the query.
                register(MusicAuthor::class) {
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(45.dp)
                            .background(Color.Transparent)
                            .noIndicationClickable {
                                navigate(VoiceMusicSearchPage(it.author, musicType))
                            },
                    ) {
                        Text(
                            text = it.author,
                            modifier = Modifier.align(Alignment.CenterStart),
                            color = ColorA(0xffffff, 0.8f),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.W400,
                        )
                        // The divider is aligned to the bottom inside the fixed-height Box, so it
                        // overlays the row's lower edge rather than adding height.
                        HorizontalDivider(
                            color = ColorA(0xffffff, 0.15f),
                            thickness = 0.5.dp,
                            modifier = Modifier.fillMaxWidth()
                                .align(Alignment.BottomCenter),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Holds emojiRow, which draws the given text as a 33 dp tall, full-width line, vertically centred
 * at the start edge, in 12 sp semi-transparent text on a transparent background.
 */
object ComposableSingletonsVoiceMusicRecommendPageKt {
  internal val emojiRow: @Composable (String) -> Unit = @Composable { emoji ->
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .height(33.dp)
        .background(Color.Transparent),
      contentAlignment = Alignment.CenterStart
    ) {
      Text(
        text = emoji,
        fontSize = 12.sp,
        color = ColorA(0xB0A3CB, .65f),
        fontWeight = FontWeight.W400
      )
    }
  }
}
