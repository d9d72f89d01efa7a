/*
 * Shows an agency-centre intro screen: a scrolling column of three images and a heading inside a
 * titled Scaffold, with a purple apply button pinned to the bottom. PreCreateAgencyPage is the
 * route wrapper that passes its flag into PreCreateAgencyPageContent. The button opens real-name
 * verification unless verifySuccess or that flag is true; otherwise it opens agency creation. Each
 * image is loaded through imageResourceSingle, which builds a DrawableResource from a fixed path.
 */
package business.me

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.painterResource
import platform.RouteScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.home.RealNameVerifyPage
import business.home.verifySuccess
import library.extension.noIndicationClickable
import library.widget.themeColorPurple
import library.widget.scaffold.Scaffold
import platform.navigate

/**
 * When isVerifyName is true, the apply button goes straight to CreateAgencyPage, whatever the
 * value of verifySuccess.
 */
class PreCreateAgencyPage(private val isVerifyName: Boolean) : RouteScreen() {

    @Composable
    override fun Content() {
        PreCreateAgencyPageContent(isVerifyName)
    }

    /**
     * The route comes from the companion constant, so the string is defined in one place.
     */
    override val route: String = ROUTE

    companion object {
        const val ROUTE = "preCreateAgencyPage"
    }
}

@Composable
fun PreCreateAgencyPageContent(
    isVerifyName: Boolean,
) {
    // The Box lets the button be drawn over the scrolling Scaffold. Because the button is declared
    // after the Scaffold, it sits on top of it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Scaffold(
            title = "公会中心",
            contentScrollState = rememberScrollState()
        ) {
            Column {
                // ContentScale.FillWidth scales the image to the full width and keeps its aspect
                // ratio, so its height follows the picture's shape.
                Image(
                    modifier = Modifier.fillMaxWidth(1f),
                    painter = imageResourceSingle("resources/image/pre_create_agency_bg.png"),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null
                )

                // 入驻流程
                Text(
                    modifier = Modifier.padding(top = 18.dp).align(Alignment.CenterHorizontally),
                    text = "入驻流程",
                    fontSize = 18.sp,
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                )
                // The wider horizontal padding on this image makes it narrower than the images
                // above and below it.
                Image(
                    modifier = Modifier.fillMaxWidth(1f)
                        .padding(horizontal = 56.dp, vertical = 10.dp),
                    painter = imageResourceSingle("resources/image/pre_create_agency_agreement.png"),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null
                )
                Image(
                    modifier = Modifier.fillMaxWidth(1f)
                        .padding(horizontal = 22.dp, vertical = 30.dp),
                    painter = imageResourceSingle("resources/image/pre_create_agency_qualification.png"),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null
                )
            }
        }
        // Modifier order matters here. navigationBarsPadding and the outer padding come before the
        // click handler and the background, so that margin stays outside both the tap area and the
        // purple pill. The final padding(13.dp) is applied inside the background.
        Text(
            modifier = Modifier.navigationBarsPadding()
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .noIndicationClickable(
                    onClick = remember(isVerifyName) {
                        {
                            // Real-name verification is required before creating an agency
                            if (!verifySuccess && !isVerifyName) {
                                // For example, if verifySuccess is false and isVerifyName is
                                // false, this branch runs; if either one is true, the else branch
                                // runs.
                                navigate(RealNameVerifyPage())
                            }else{
                                navigate(CreateAgencyPage())
                            }
                        }
                    }
                )
                .background(themeColorPurple, RoundedCornerShape(23.dp))
                .padding(13.dp),
            text = "已准备好，申请入驻",
            fontSize = 16.sp,
            color = Color.White,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
@Preview
private fun Preview(){
    // The preview passes true, so in the preview the button opens CreateAgencyPage.
    PreCreateAgencyPageContent(true)
}

// Paints an image packed at a fixed resource path (one file for every density).
@Composable
private fun imageResourceSingle(path: String): Painter = painterResource(
    remember(path) { DrawableResource("drawable:$path", setOf(ResourceItem(emptySet(), path, -1L, -1L))) }
)
