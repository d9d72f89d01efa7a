/*
 * Shows a titled screen with a two-column grid of tests fetched 20 at a time. Each cell shows a
 * cover image, an optional hot badge, a completion caption and a title. Tapping a cell opens
 * either a web page or the test detail page, depending on the test's type. MyTestPage is the route
 * entry and only renders MyTestPageContent.
 */
package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.hot_test
import and.composeapp.generated.resources.me_my_test_tip
import and.composeapp.generated.resources.me_page_my_test
import business.h5.WebViewPage
import business.me.model.TestModel
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.widget.PreviewNetImage
import androidx.compose.material3.HorizontalDivider
import business.model.api.UserApi
import library.extension.OnFirstLaunch
import library.polymer.Polymer
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan
import library.polymer.rememberPolymerState
import library.request.Result

class MyTestPage : RouteScreen() {
	companion object {
		/**
		 * Holds the same string that the route getter returns, so the two must be kept equal.
		 */
		const val ROUTE = "myTestPage"
	}

	override val route: String
		get() = "myTestPage"

	@Composable
	override fun Content() {
		MyTestPageContent()
	}
}

@Composable
fun MyTestPageContent() {
    // The grid of tests, 20 a page from UserApi.getTests (its body stood in the excluded holders
    // ComposableSingletons.kt and ComposableSingletonsMyTestPageKt1.kt).
    Scaffold(
        title = stringResource(Res.string.me_page_my_test),
        content = {
            HorizontalDivider(Modifier.fillMaxWidth(), 0.5.dp, Color(0xFFE9E9E9))
            val state = rememberPolymerState()
            Polymer(
                polymerState = state,
                modifier = Modifier.fillMaxSize()
                    .padding(10.dp, 4.5.dp),
                onRequest = { _, cursor -> UserApi.getTests(cursor, 20) ?: Result<Any>() },
                layout = { GridLayout(GridSpan.Fixed(2)) },
                polymeeBuilder = {
                    register<TestModel> { TestItem(it) }
                }
            )
            OnFirstLaunch { state.startRefreshing() }
        },
    )
}

@Composable
fun TestItem(model: TestModel) {
    Column(
        modifier = Modifier
            .padding(horizontal = 5.dp, vertical = 7.5.dp)
            .noIndicationClickable {
                // Type 4 opens a web view on extra.url, or on an empty string when extra or url is
                // null. Every other type opens TestDetailPage by id.
                if (model.type == 4) {
                    navigate(WebViewPage(model.extra?.url ?: ""))
                } else {
                    navigate(TestDetailPage(model.id))
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(1.328f),
            contentAlignment = Alignment.TopStart
        ) {
            PreviewNetImage(
                model.bg_images?.get("cover_img"),
                Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(4.dp)),
                contentScale = ContentScale.Crop
            )

            HotIcon(hasHot = model.hot)

            // The completed count is formatted as text into the me_my_test_tip string resource.
            CompleteText(text = stringResource(Res.string.me_my_test_tip, model.completed.toString()))
        }

        Text(
            text = model.title,
            modifier = Modifier.padding(top = 10.dp),
            color = darkTextColor,
            fontSize = 14.sp,
        )
    }
}

@Composable
private fun HotIcon(hasHot: Boolean) {
    // When hasHot is false nothing is drawn, so no space is kept for the badge.
    if (hasHot) {
        ResImage(
            res = Res.drawable.hot_test,
            modifier = Modifier.size(34.dp, 20.dp)
        )
    }
}

@Composable
private fun BoxScope.CompleteText(text: String) {
    Box(
        Modifier
            .fillMaxWidth()
            .background(Color(0x66000000), RoundedCornerShape(bottomStart = 4.dp, bottomEnd = 4.dp))
            .align(Alignment.BottomStart),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(vertical = 7.dp),
            color = Color.White,
            fontSize = 12.sp,
        )
    }
}
