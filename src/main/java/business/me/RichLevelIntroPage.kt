package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_level_privilege
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import library.extension.ColorA
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.TitleStyle
import library.widget.titlebar.defaultTitleTextStyleInverse
import org.jetbrains.compose.ui.tooling.preview.Preview

class RichLevelIntroPage : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        RichLevelIntroPageContent()
    }
    companion object {
        /**
         * The route getter returns this, so the two always match.
         */
        const val ROUTE = "richLevelIntroPage"
    }
}

@Composable
fun RichLevelIntroPageContent() {
    // Box draws its children in order, so the scaffold sits over the artwork. The fill color shows
    // below the image, which is width / 0.9375 tall: 375 dp wide gives 400 dp.
    Box(modifier = Modifier.fillMaxSize().background(ColorA(0x0F1018))) {
        // Header artwork drawn behind the transparent scaffold
        ResImage(
            Res.drawable.bg_level_privilege,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.9375f),
        )
        // The title bar and the body are both transparent so the header artwork shows through.
        // Placing this before the image would cover it.
        Scaffold(
            title = "富豪等级",
            titleStyle = TitleStyle(
                textStyle = defaultTitleTextStyleInverse
            ),
            titleBarBackgroundColor = Color.Transparent,
            actions = {
            },
            contentBackgroundColor = Color.Transparent,
            contentPadding = PaddingValues(15.dp),
            contentScrollState = rememberScrollState(),
        ) {

        }
    }
}

@Preview
@Composable
private fun Preview() {
    RichLevelIntroPageContent()
}
