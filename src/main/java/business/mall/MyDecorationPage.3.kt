package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.empty_ring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.community.widget.DecorationThemePageModel
import business.community.widget.DecorationThemeHeaderPreview
import library.widget.image.ResImage
import platform.widget.AvatarWithFrame
import platform.widget.ThumbnailNetImage

// Header preview for the decoration category shown on the current pager page.
@Composable
internal fun AvatarPreviewSection(
    pagerState: PagerState,
    selectAvatar: String,
    selectAvatarFrame: String,
    themeDecorationPageModel: DecorationThemePageModel,
    feedDecorationPageModel: DecorationFeedPageViewModel,
    voiceRoomBubbleDecorationPageModel: DecorationChatBubblePageViewModel,
    imChatBubbleDecorationPageModel: DecorationChatBubblePageViewModel,
    tailLightDecorationPageModel: DecorationEffectDressPageViewModel,
    voicePrintDecorationPageModel: DecorationEffectDressPageViewModel,
    micConnectDecorationPageModel: DecorationEffectDressPageViewModel,
    homepageBgDecorationPageModel: DecorationHomepageBgPageViewModel,
    feedBgDecorationPageModel: DecorationFeedBgPageViewModel,
    selectRingPreview: String
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed 200dp height keeps the header the same size whatever preview the current page
        // draws, including the empty branch.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentAlignment = Alignment.Center
        ) {
            // Each page index selects one preview, so this mapping must change whenever the
            // pager's pages are added, removed or reordered. Pages 0 and 1 share the
            // avatar-with-frame preview.
            when (pagerState.currentPage) {
                in 0..1 -> {
                    AvatarWithFrame(
                        avatar = selectAvatar,
                        frame = selectAvatarFrame,
                        modifier = Modifier.align(Alignment.Center),
                        size = 116.dp,
                    )
                }

                2 -> {
                    DecorationThemeHeaderPreview(
                        model = themeDecorationPageModel,
                    )
                }

                3 -> {
                    DecorationFeedHeaderPreview(
                        model = feedDecorationPageModel,
                    )
                }

                4 -> {
                    // An empty ring preview shows the bundled placeholder at 120dp instead of
                    // requesting an image with no URL.
                    if (selectRingPreview.isEmpty()) {
                        ResImage(
                            res = Res.drawable.empty_ring,
                            modifier = Modifier.size(120.dp)
                                .align(Alignment.Center),
                        )
                    } else {
                        // Size is set before clip, so the rounded corners are cut from the 150dp
                        // square. Crop fills that square even when the image has a different
                        // aspect ratio.
                        ThumbnailNetImage(
                            model = selectRingPreview,
                            modifier = Modifier.align(Alignment.Center)
                                .size(150.dp)
                                .clip(RoundedCornerShape(8.dp)),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }

                // Pages 5 and 6 use the same preview composable and differ only in which chat
                // bubble model they pass.
                5 -> {
                    DecorationChatBubbleHeaderPreview(
                        model = voiceRoomBubbleDecorationPageModel,
                    )
                }

                6 -> {
                    DecorationChatBubbleHeaderPreview(
                        model = imChatBubbleDecorationPageModel,
                    )
                }

                // Pages 7 to 9 share one effect preview, each with its own model so their
                // selections stay separate.
                7 -> {
                    DecorationEffectDressHeaderPreview(
                        model = tailLightDecorationPageModel
                    )
                }

                8 -> {
                    DecorationEffectDressHeaderPreview(
                        model = voicePrintDecorationPageModel
                    )
                }

                9 -> {
                    DecorationEffectDressHeaderPreview(
                        model = micConnectDecorationPageModel
                    )
                }

                10 -> {
                    DecorationHomepageBgHeaderPreview(
                        model = homepageBgDecorationPageModel,
                    )
                }

                11 -> {
                    DecorationFeedBgHeaderPreview(
                        model = feedBgDecorationPageModel,
                    )
                }

                else -> {
                    // Any index outside 0..11 draws nothing, but the surrounding Box still holds
                    // its 200dp height.
                    Box {}
                }
            }
        }
    }
}
