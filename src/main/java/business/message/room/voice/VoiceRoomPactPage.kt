/*
 * Shows a two-tab page made of full-width artwork images, with a back button. VoiceRoomPactPage
 * registers the route and hands off to VoiceRoomPactPageContent, which holds one saved boolean
 * that picks the left or the right set of images. Each set starts with a header image with a row
 * of two tab images laid over it. Tapping the unselected tab flips the boolean, and the column
 * recomposes with the other set. The back button sits in the outer Box on top of the scrolling
 * column, so it stays in place while the images scroll.
 */
package business.message.room.voice

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back
import and.composeapp.generated.resources.party_pact_left_1
import and.composeapp.generated.resources.party_pact_left_2
import and.composeapp.generated.resources.party_pact_left_menu_n
import and.composeapp.generated.resources.party_pact_left_menu_s
import and.composeapp.generated.resources.party_pact_right_1
import and.composeapp.generated.resources.party_pact_right_2
import and.composeapp.generated.resources.party_pact_right_3
import and.composeapp.generated.resources.party_pact_right_4
import and.composeapp.generated.resources.party_pact_right_menu_n
import and.composeapp.generated.resources.party_pact_right_menu_s
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.pop
import platform.util.getScreenSize

/**
 * Screen entry for this page; the companion constant lets the route string be read without an
 * instance, and Content adds nothing beyond calling the composable below.
 */
class VoiceRoomPactPage : RouteScreen() {
   override val route = ROUTE

   companion object {
      const val ROUTE = "voiceRoomPactPage"
   }

   @Composable
   override fun Content() {
      VoiceRoomPactPageContent()
   }
}

@Composable
fun VoiceRoomPactPageContent() {
    val width = getScreenSize().width
    val density = LocalDensity.current.density
    // Screen width in dp relative to a 375dp design width
    val scale = (width / density) / 375
    // rememberSaveable keeps the chosen tab when the screen's state is restored; true means the
    // left set, and the page starts there on first entry.
    val (left, setLeft) = rememberSaveable {
        mutableStateOf(true)
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only one branch is in composition at a time, so switching tabs replaces every image
            // in the column; the left set has two images, the right set four.
            if (left) {
                // Box stacks its children, so the Row is drawn on top of the header image instead
                // of below it.
                Box(
                    modifier = Modifier.wrapContentSize()
                ) {
                    ResImage(
                        res = Res.drawable.party_pact_left_1,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                    // The offsets scale with the screen so the tabs land on the same spot of the
                    // width-filled header art: at 360dp of width, scale is 0.96, giving a 24dp
                    // start and a 288dp top. The tab sizes and the 20dp gap are fixed dp and do
                    // not scale.
                    Row(
                        modifier = Modifier.padding(
                            start = (25 * scale).dp,
                            top = (300 * scale).dp
                        ),
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Current tab in the left set; it has no click handler, so tapping it does
                        // nothing.
                        ResImage(
                            res = Res.drawable.party_pact_left_menu_s,
                            modifier = Modifier.size(153.dp, 51.dp)
                        )
                        // The only clickable tab in this branch; setting false recomposes into the
                        // else branch.
                        ResImage(
                            res = Res.drawable.party_pact_right_menu_n,
                            modifier = Modifier
                                .size(153.dp, 51.dp)
                                .noIndicationClickable {
                                    setLeft(false)
                                }
                        )
                    }
                }
                ResImage(
                    res = Res.drawable.party_pact_left_2,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            } else {
                // Same layout as the left branch with the two tab images swapped, so the same
                // on-screen position now shows the right tab as current.
                Box(
                    modifier = Modifier.wrapContentSize()
                ) {
                    ResImage(
                        res = Res.drawable.party_pact_right_1,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                    Row(
                        modifier = Modifier.padding(
                            start = (25 * scale).dp,
                            top = (300 * scale).dp
                        ),
                        horizontalArrangement = Arrangement.spacedBy(20.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Only the left tab reacts here; setting true returns to the first branch.
                        ResImage(
                            res = Res.drawable.party_pact_left_menu_n,
                            modifier = Modifier
                                .size(153.dp, 51.dp)
                                .noIndicationClickable {
                                    setLeft(true)
                                }
                        )
                        ResImage(
                            res = Res.drawable.party_pact_right_menu_s,
                            modifier = Modifier.size(153.dp, 51.dp)
                        )
                    }
                }
                ResImage(
                    res = Res.drawable.party_pact_right_2,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                ResImage(
                    res = Res.drawable.party_pact_right_3,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                ResImage(
                    res = Res.drawable.party_pact_right_4,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
        // Drawn after the Column inside the same Box, so it paints over the images and does not
        // scroll with them; statusBarsPadding keeps it below the status bar, as in the Column.
        ResImage(
            res = Res.drawable.navigate_back,
            modifier = Modifier
                .statusBarsPadding()
                .padding(start = 15.dp, top = 10.dp)
                .size(20.dp)
                .noIndicationClickable {
                    pop()
                }
        )
    }
}


@Composable
private fun Preview() {
    VoiceRoomPactPageContent()
}
