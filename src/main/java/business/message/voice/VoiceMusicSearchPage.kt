/*
 * Shows a search screen for voice hot songs and sends the tapped song back to the previous screen
 * through popWithResult. VoiceMusicSearchPageModel fills the list whenever its query changes. On
 * composition, VoiceMusicSearchPage copies its route arguments, musicType and searchKey, into the
 * model, and the model's query observer then runs the search. A non-empty searchKey puts the
 * screen into a read-only result mode with a back arrow and the query as its title. An empty
 * searchKey shows an editable SearchField and a cancel action instead.
 */
package business.message.voice

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.navigate_back_white
import and.composeapp.generated.resources.voice_search_hint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import business.find.bean.VoiceHotSong
import library.extension.ColorA
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.polymer.Polymer
import library.widget.SearchField
import library.widget.scaffold.Scaffold
import library.widget.titlebar.NavigationIcon
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.popWithResult

class VoiceMusicSearchPage(val searchKey: String = "", val musicType : Int) : RouteScreen(){

    override val route: String = ROUTE

    companion object {
        const val ROUTE = "VoiceMusicSearchPage"
    }

    @Composable
    override fun Content() {
        // viewModel with a factory builds the model only when the owner has none yet, so the
        // delayed onLaunch below runs once per model and not on every recomposition.
        val pageModel : VoiceMusicSearchPageModel = viewModel {
            log("lazyPolymerModelOf lazyPolymerModelOf tag: null")
            VoiceMusicSearchPageModel().also { model ->
                // launch the model lazily after a short delay
                model.viewModelScope.launch {
                    delay(300L)
                    model.onLaunch()
                }
            }
        }
        // musicType is assigned before query because the query change starts the search, and that
        // search reads musicType when it builds the request.
        pageModel.musicType = musicType
        pageModel.query = searchKey
        // showResult is true for any non-empty searchKey; for example "rain" gives the back-arrow
        // title mode and no editable field, while "" gives the search field and cancel text.
        VoiceMusicSearchPageContent(searchKey.isNotEmpty(),pageModel)
    }
}

@Composable
fun VoiceMusicSearchPageContent(
	showResult: Boolean,
	model: VoiceMusicSearchPageModel
) {
	val keyboard = LocalSoftwareKeyboardController.current
	Box(
		modifier = Modifier.fillMaxSize().background(
			listOf(Color(0xFF2D1739), Color(0xFF212455))
		),
		contentAlignment = Alignment.TopStart
	) {
		Scaffold(
			titleBarBackgroundColor = Color.Transparent,
			contentBackgroundColor = Color.Transparent,
			navigationIcon = {
				if (showResult) {
					NavigationIcon(
						drawableResource = Res.drawable.navigate_back_white,
						onClick = { pop() }
					)
				}
			},
			title = {
				if (showResult) {
					Text(model.query, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
				} else {
					SearchField(
						query = model.query,
						onQueryChanged = { query -> model.query = query },
						modifier = Modifier
							.padding(end = 16.dp).fillMaxWidth()
							.roundCornerShape(ColorA(0xFFFFFF, 0.1f), 4.dp)
							.padding(horizontal = 10.dp, vertical = 8.dp),
						textStyle = TextStyle(color = ColorA(0xFFFFFF), fontSize = 16.sp),
						hint = stringResource(Res.string.voice_search_hint),
						hintTextStyle = TextStyle(color = ColorA(0xFFFFFF, 0.6f), fontSize = 16.sp)
					)
				}
			},
			actions = {
				if (!showResult) {
					Text(
						text = stringResource(Res.string.common_cancel),
						modifier = Modifier.padding(vertical = 8.dp).noIndicationClickable { pop() },
						color = Color.White,
						fontSize = 16.sp
					)
				}
			}
		) {
			// This Polymer gets no request callback; its rows are the items that the model's
			// search writes into polymerItems.
			val polymerItems = model.polymerItems
			val polymerState = model.polymerState
			Polymer(
				items = polymerItems,
				modifier = Modifier.fillMaxSize().padding(horizontal = 15.dp),
				polymerState = polymerState,
				polymeeBuilder = {
					register(VoiceHotSong::class) { song ->
						val onClick: () -> Unit = remember(song, keyboard) {
							{
								// The result key has the same value as the ROUTE constant, and the
								// payload is the tapped VoiceHotSong; the keyboard is hidden right
								// after.
								popWithResult("VoiceMusicSearchPage", song)
								keyboard?.hide()
							}
						}
						Column(
							modifier = Modifier.fillMaxWidth()
								.padding(top = 12.dp)
								.background(ColorA(0xFFFFFF, 0.1f), RoundedCornerShape(4.dp))
								.noIndicationClickable(onClick = onClick),
							verticalArrangement = Arrangement.Top,
							horizontalAlignment = Alignment.Start
						) {
							Text(song.name, color = ColorA(0xFFFFFF, 0.6f), fontSize = 13.sp, fontWeight = FontWeight.W400, modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp))
							Text(song.postLyrics, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.W400, modifier = Modifier.padding(16.dp))
						}
					}
				}
			)
		}
	}
}
