/*
 * Fetches games from getChatRoomGames, lets the user pick a host or normal role, and opens the
 * chosen game full-screen in a WelbelioGameView outside any voice room. Control flows from
 * StandaloneWelbelioGameEntryIcon, shown only when isStandaloneWelbelioGameEntryEnabled returns
 * true, to the list page, then through a row tap to showStandaloneGameEnterRoleDialog. The dialog
 * navigates to StandaloneWelbelioGamePage with the picked name, URL and isHost flag. That page
 * renders StandaloneWelbelioGameContent, which builds the final URL through
 * fillVoiceRoomWelbelioGameUrl with room id "-1". No state is shared between screens; each step
 * passes plain values forward.
 */
package business.game

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_mate_item_type_game
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.fillVoiceRoomWelbelioGameUrl
import business.message.room.voice.model.bean.toGameInfo
import business.model.api.BaseAPI
import business.model.api.getChatRoomGames
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.colorBg
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import platform.GameInfo
import platform.debugMode
import platform.navigate
import platform.pop
import platform.widget.WelbelioGameView
import androidx.compose.ui.text.style.TextOverflow
import platform.widget.ThumbnailNetImage


/**
 * Route screen that takes the chosen game's name, URL and role as constructor values and passes
 * them unchanged to StandaloneWelbelioGameContent.
 */
class StandaloneWelbelioGamePage(
    private val gameName: String,
    private val gameUrl: String,
    private val isHost: Boolean
) : RouteScreen() {
    override val route = ROUTE

    @Composable
    override fun Content() {
        StandaloneWelbelioGameContent(
            gameName = gameName,
            gameUrl = gameUrl,
            isHost = isHost
        )
    }

    companion object {
        const val ROUTE = "standaloneWelbelioGamePage"

        /**
         * Same value as the literal room id that StandaloneWelbelioGameContent passes to
         * fillVoiceRoomWelbelioGameUrl.
         */
        const val STANDALONE_ROOM_ID: String = "-1"
    }
}

// The entry is only offered in debug builds that are not pointed at the production host.
fun isStandaloneWelbelioGameEntryEnabled(): Boolean {
    return debugMode && BaseAPI.host != "https://api.example/"
}

/**
 * Loads the game list once, then shows one of three states: a spinner while loading, a message
 * when no game is left, or the list itself.
 */
@Composable
internal fun StandaloneWelbelioGameListContent() {
    val games = remember { mutableStateListOf<GameInfo>() }
    val loading = remember { mutableStateOf(true) }
    val loadError = remember { mutableStateOf(false) }
    // Keyed on Unit, so the request runs when this content enters composition and is not repeated
    // on recomposition.
    LaunchedEffect(Unit) {
        // runCatching turns any thrown failure into null, so a failed request ends as an empty
        // list with loadError set, not as a crash.
        val result = runCatching { getChatRoomGames() }.getOrNull()
        // Items of type 0 or with an empty URL are dropped; e.g. of three items typed 0, 1 and 2,
        // where the type-2 one has an empty url, only the type-1 item remains.
        val list = result?.data?.items
            ?.filter { it.type != 0 && it.url.isNotEmpty() }
            ?.map { it.toGameInfo() }
        // Clearing first keeps earlier entries from being duplicated if the effect runs again.
        games.clear()
        games.addAll(list ?: emptyList())
        // Only a thrown call counts as an error; a response whose data or items are null, or whose
        // items are all filtered out, leaves loadError false, so the empty state then reads as "no
        // games" rather than "load failed".
        loadError.value = result == null
        loading.value = false
    }
    Scaffold(
        title = "自研游戏（测试）",
        contentBackgroundColor = colorBg,
        contentPadding = PaddingValues(16.dp)
    ) {
        if (loading.value) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(top = 80.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(modifier = Modifier.size(32.dp))
            }
        } else if (games.isEmpty()) {
            Text(
                text = if (loadError.value) "加载失败，请稍后重试" else "暂无自研游戏",
                modifier = Modifier.padding(top = 40.dp).align(Alignment.CenterHorizontally),
                color = color999,
                fontSize = 14.sp
            )
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Rows are keyed by game id so Compose can keep each row's state when the list
                // changes; LazyColumn requires these keys to be unique and fails at runtime on a
                // duplicate.
                items(games, key = { it.id }) {
                    StandaloneWelbelioGameItem(it)
                }
            }
        }
    }
}

/**
 * Bottom sheet with three choices: each role button first dismisses the sheet and then navigates
 * to StandaloneWelbelioGamePage with isHost true or false, while cancel only dismisses.
 */
internal fun showStandaloneGameEnterRoleDialog(gameName: String, gameUrl: String) {
    showBottomDialog { dismiss ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "选择进入身份",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = color333,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            HeightSpace(8.dp)
            // An empty name falls back to the same default label used by the list row and the game
            // page header.
            Text(
                text = gameName.ifEmpty { "自研游戏" },
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = color999,
                fontSize = 13.sp
            )
            HeightSpace(20.dp)
            Text(
                text = "以房主身份进入",
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(22.dp))
                    .background(Color(0xFF8858FA))
                    .noIndicationClickable {
                        dismiss()
                        navigate(StandaloneWelbelioGamePage(gameName, gameUrl, isHost = true))
                    }
                    .padding(vertical = 12.dp),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            HeightSpace(12.dp)
            Text(
                text = "以普通身份进入",
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(22.dp))
                    .background(Color(0xFFF2F2F2))
                    .noIndicationClickable {
                        dismiss()
                        navigate(StandaloneWelbelioGamePage(gameName, gameUrl, isHost = false))
                    }
                    .padding(vertical = 12.dp),
                color = color333,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            HeightSpace(8.dp)
            Text(
                text = "取消",
                modifier = Modifier
                    .fillMaxWidth()
                    .noIndicationClickable { dismiss() }
                    .padding(vertical = 10.dp),
                color = color999,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Black full-screen page that shows the game view under an overlay bar with a back button and a
 * "name · role" label.
 */
@Composable
internal fun StandaloneWelbelioGameContent(gameName: String, gameUrl: String, isHost: Boolean) {
    // Remembered by gameUrl and isHost, so the URL is rebuilt only when one of them changes; an
    // empty gameUrl gives null, and the page then shows a text where the game view would be.
    val welbelioUrl = remember(gameUrl, isHost) {
        if (gameUrl.isEmpty()) null else fillVoiceRoomWelbelioGameUrl(gameUrl, "-1", isHost)
    }
    // Box draws its children in order, so the Row declared after the game view lies on top of it.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        if (welbelioUrl != null) {
            WelbelioGameView(url = welbelioUrl, modifier = Modifier.fillMaxSize())
        } else {
            Text(
                text = "游戏地址为空",
                modifier = Modifier.align(Alignment.Center),
                color = Color.White
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "返回",
                modifier = Modifier
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color.Black.copy(alpha = 0.45f))
                    .noIndicationClickable { pop() }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            WidthSpace(10.dp)
            // E.g. an empty name with isHost true shows the default game label, then " · ", then
            // the host label.
            Text(
                text = "${gameName.ifEmpty { "自研游戏" }} · ${if (isHost) "房主" else "普通"}",
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 13.sp,
                maxLines = 1
            )
        }
    }
}

/**
 * Renders nothing when the entry is disabled, so callers can place it without checking; otherwise
 * a 22dp icon that opens the list page.
 */
@Composable
fun StandaloneWelbelioGameEntryIcon(modifier: Modifier = Modifier) {
    if (!isStandaloneWelbelioGameEntryEnabled()) return
    ResImage(
        res = Res.drawable.ic_mate_item_type_game,
        modifier = modifier
            .size(22.dp)
            .noIndicationClickable { navigate(StandaloneWelbelioGameListPage()) }
    )
}

/** One game of the list: its icon and name; a tap asks whether to enter as host or guest. */
@Composable
private fun StandaloneWelbelioGameItem(game: GameInfo) {
    // The clickable comes before the padding, so the padded edge of the row also takes taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .noIndicationClickable { showStandaloneGameEnterRoleDialog(game.name, game.url) }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ThumbnailNetImage(
            model = game.icon,
            modifier = Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)),
        )
        // weight(1f) gives the text column all the width left beside the 48dp icon.
        Column(modifier = Modifier.padding(start = 12.dp).weight(1f)) {
            Text(
                text = game.name.ifEmpty { "自研游戏" },
                color = color333,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
            // The raw URL is kept to one line and cut with an ellipsis when too long.
            Text(
                text = game.url,
                modifier = Modifier.padding(top = 2.dp),
                color = color999,
                fontSize = 11.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
