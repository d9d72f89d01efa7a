package business.mall

import library.polymer.layout.rememberEmptyState
import library.polymer.layout.EmptyLayoutIdle
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_decoration_not_use_frame
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.login.model.AvatarFrameModel
import business.model.api.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.OnLaunch
import library.extension.orZero
import library.extension.rememberSaveableMutableStateOf
import library.polymer.Polymer
import library.polymer.rememberPolymerState
import library.request.ListPage
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.orientation.rememberOrientationVertical
import org.jetbrains.compose.resources.stringResource

// Avatar frame grid: owned or system-free frames, with a "no frame" item at the head of the first page.
@Composable
internal fun FramePageView(
    selectAvatarFrame: String,
    scope: CoroutineScope,
    selectAvatar: String,
    onClick: (String, String) -> Unit,
) {
    // Local selection, seeded from the caller and changed on tap so the highlight moves before the
    // list reloads.
    val avatarFrameState = rememberSaveableMutableStateOf<String?>(selectAvatarFrame)
    var avatarFrame by avatarFrameState
    // Worn frame id reported by the server on each load. Empty means nothing is worn, which is one
    // condition for highlighting the "no frame" item.
    val avatarFrameIdState = rememberSaveableMutableStateOf("")
    var avatarFrameId by avatarFrameIdState
    val polymerState = rememberPolymerState()

    OnLaunch { polymerState.startRefreshing() }

    Polymer(
        polymerState = polymerState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(15.dp, 12.dp),
        orientation = rememberOrientationVertical(
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ),
        onRequest = { page, id ->
            val content = UserApi.getAvatarFrameList(id, 24)
            val data = content?.data
            avatarFrameId = data?.wearId ?: ""
            
            val filtered = (data?.items ?: emptyList()).filter {
                keepOwnedOrSystemFreeDecoration(
                    it.have,
                    it.sourceType,
                    it.avatarFrame?.sourceType,
                )
            }
            
            if (data != null) {
                // Only page 1 gets the "no frame" placeholder at index 0, so it appears once. It
                // is added after filtering so the filter cannot drop it.
                val items = if (page == 1) {
                    filtered.toMutableList().also { it.add(0, AvatarFrameModel()) }
                } else filtered
                
                // The list is built from content.data.items below, so the filtered list and the
                // page-1 placeholder must be written back here. When data is null the page is
                // empty.
                data.items = items
            }

            val items1 = content?.data?.items ?: emptyList()

            ListPage.create(items1)
        },
        emptyLayout = {
            // The default empty placeholder (image and "nothing here yet" text).
            Box(Modifier.fillMaxSize()) { EmptyLayoutIdle(rememberEmptyState()) }
        }
    ) {
        register(AvatarFrameModel::class) { avatarFrameModel ->

            val selectNoFrame = avatarFrameModel.avatarFrame == null && avatarFrame.isNullOrEmpty() && avatarFrameId.isEmpty()

            val selectFrame = avatarFrameModel.avatarFrame?.cover == avatarFrame && !avatarFrame.isNullOrEmpty()

            // The first true branch wins, and both selected states share the same highlight
            // colour.
            val borderColor = when(true){
                selectNoFrame -> Color(0xFFF19F15)
                selectFrame -> Color(0xFFF19F15)
                else -> Color.Transparent
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val cardShape = DecorationItemCardShape
                Box(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .background(DecorationItemCardBg, cardShape)
                        .border(1.dp, borderColor, cardShape),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // A null avatarFrame marks the placeholder inserted on page 1.
                    if (avatarFrameModel.avatarFrame == null) {
                        NoFrameItemView { 
                            scope.launch {
                                // Both values are cleared so the "no frame" highlight, which needs
                                // both empty, turns on.
                                avatarFrame = ""
                                avatarFrameId = ""
                                onClick("", "")
                            }
                        }
                    } else {
                        FrameItemContentView(avatarFrameModel) {
                            val cover = avatarFrameModel.avatarFrame?.cover ?: ""
                            // A tap on the frame already selected does nothing: no callback and no
                            // refresh.
                            if (cover == avatarFrame && !avatarFrame.isNullOrEmpty()) {
                                return@FrameItemContentView
                            }
                            // Frames not owned ignore taps and are dimmed by the overlay below.
                            // The frame dialog shows it on the avatar; its use button wears it
                            // (v1/prop/wear), then selects it and reports it to the page.
                            if (avatarFrameModel.have) {
                                onFrameItemClick(avatarFrameModel, selectAvatar, avatarFrameState, scope, {
                                    frameWearRequest(avatarFrameModel, { frame, frameSmall -> onClick(frame.orEmpty(), frameSmall.orEmpty()) }, avatarFrameState, avatarFrameIdState)
                                }, avatarFrameIdState, polymerState)
                            }
                        }
                        if (!avatarFrameModel.have) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(ColorA(15, 0.38f), cardShape),
                            )
                        }
                    }
                    // Drawn after the content so these marks sit on top. The placeholder passes 0
                    // for both.
                    val info = avatarFrameModel.avatarFrame
                    NewProductIcon(info?.time?.firstLiveAt.orZero())
                    MallRarityLevelCornerTag(info?.level ?: 0)
                }
                // The expiry label is only shown for owned frames. The negative offset pulls it up
                // onto the card edge.
                if (avatarFrameModel.have) {
                    AvatarDecorationExpireLabel(
                        avatarFrameModel.expireAt,
                        Modifier.offset(y = (-6).dp),
                    )
                }
                val name = if (avatarFrameModel.avatarFrame == null) {
                    stringResource(Res.string.mall_decoration_not_use_frame)
                } else {
                    decorationDisplayName(avatarFrameModel.avatarFrame?.name?:"", avatarFrameModel.expireAt, avatarFrameModel.count)
                }
                // Top padding shrinks to 2.dp when the expiry label is present, and is 8.dp
                // otherwise.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = if (avatarFrameModel.have && formatAvatarDecorationExpireText(avatarFrameModel.expireAt) != null) 2.dp else 8.dp)
                        .basicMarquee(),
                    text = name,
                    color = if (selectNoFrame || selectFrame) Color(0xFFF19F15) else if (avatarFrameModel.have || avatarFrameModel.avatarFrame == null) darkTextColor else lightTextColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                )
            }
        }
    }
}
