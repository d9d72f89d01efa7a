package business.friendship

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_voice_call
import and.composeapp.generated.resources.ic_voice_filter_angel
import and.composeapp.generated.resources.ic_voice_filter_devil
import and.composeapp.generated.resources.ic_voice_filter_off
import and.composeapp.generated.resources.ic_voice_mute
import and.composeapp.generated.resources.ic_voice_not_mute
import and.composeapp.generated.resources.invite_you_to_call
import and.composeapp.generated.resources.on_call
import and.composeapp.generated.resources.wait_answer_call
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.find.formatMillisToTime
import business.mall.getAvatarBaseMemory
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import library.widget.AddButton
import library.widget.darkTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.util.VoiceChatManager
import platform.widget.CircleNetImage

@Composable
internal fun ColumnScope.VoiceChatContentBody(
    isInviter: Boolean,
    account: MutableState<Account?>,
    callStatus: MutableState<Int>,
    isConnected: Boolean,
    scope: CoroutineScope,
    roomId: String,
    elapsedState: MutableState<Long>,
    connectedElapsedState: MutableState<Long>,
    manager: VoiceChatManager,
    isRinging: MutableState<Boolean>,
    isHangingUp: MutableState<Boolean>,
    isMuted: MutableState<Boolean>,
    isFilterOn: MutableState<Boolean>,
    filterResState: MutableState<Int>,
) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .padding(top = 200.dp)
                .align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircleNetImage(
                model = getAvatarBaseMemory(account.value),
                size = 120.dp,
            )
            Text(
                text = account.value?.name.orEmpty(),
                modifier = Modifier
                    .padding(top = 12.dp),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 20.sp,
                    shadow = Shadow(
                        color = Color.Gray,
                        offset = Offset(2f, 2f),
                        blurRadius = 6f,
                    ),
                ),
            )
            if (callStatus.value == 0) {
                Text(
                    text = stringResource(
                        if (isInviter) {
                            Res.string.invite_you_to_call
                        } else {
                            Res.string.wait_answer_call
                        },
                    ),
                    modifier = Modifier
                        .padding(top = 6.dp),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 14.sp,
                        shadow = Shadow(
                            color = Color.Gray,
                            offset = Offset(2f, 2f),
                            blurRadius = 6f,
                        ),
                    ),
                )
            }
        }
        Column(
            modifier = Modifier
                .padding(bottom = 70.dp)
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (callStatus.value == 1) {
                Row(
                    modifier = Modifier
                        .padding(bottom = 40.dp)
                        .width(120.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(
                            Res.string.on_call,
                            formatMillisToTime(
                                if (isConnected) {
                                    connectedElapsedState.value
                                } else {
                                    elapsedState.value
                                },
                            ),
                        ),
                        modifier = Modifier
                            .weight(1f),
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = if (isInviter) {
                            TextAlign.Center
                        } else {
                            TextAlign.Start
                        },
                    )
                    if (!isInviter && !isConnected) {
                        Box(
                            modifier = Modifier
                                .size(16.dp)
                                .border(1.dp, Color.White, CircleShape)
                                .noIndicationClickable {
                                    scope.launch {
                                        elapsedState.value += addCallTime(roomId)
                                    }
                                },
                        ) {
                            AddButton(
                                modifier = Modifier
                                    .align(Alignment.Center),
                                radius = 8.dp,
                                topWidth = 1.5.dp,
                                bottomWidth = 1.5.dp,
                                color = Color.White,
                            )
                        }
                    }
                }
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Maps the current voice filter mode to its button icon
                fun getResource(filterMode: Int): DrawableResource = when (filterMode) {
                    VoiceChatManager.FILTER_MODE_OFF -> {
                        Res.drawable.ic_voice_filter_off
                    }

                    VoiceChatManager.FILTER_MODE_ANGEL -> {
                        Res.drawable.ic_voice_filter_angel
                    }

                    VoiceChatManager.FILTER_MODE_DEVIL -> {
                        Res.drawable.ic_voice_filter_devil
                    }

                    else -> {
                        Res.drawable.ic_voice_filter_off
                    }
                }

                if (isRinging.value) {
                    ResImage(
                        resource = Res.drawable.ic_voice_call,
                        modifier = Modifier
                            .padding(end = 100.dp)
                            .rotate(180f)
                            .size(64.dp)
                            .noIndicationClickable {
                                scope.launch {
                                    manager.hangUp(isConnected)
                                }
                            }
                            .background(
                                color = Color(0xFFFF314D),
                                shape = CircleShape,
                            )
                            .padding(8.dp),
                    )
                    ResImage(
                        resource = Res.drawable.ic_voice_call,
                        modifier = Modifier
                            .rotate(45f)
                            .size(64.dp)
                            .noIndicationClickable {
                                scope.launch {
                                    isRinging.value = false
                                    isHangingUp.value = false
                                    manager.startConnect()
                                    elapsedState.value = 0L
                                    connectedElapsedState.value = 0L
                                    callStatus.value = 1
                                }
                            }
                            .background(
                                color = Color(0xFF44E96A),
                                shape = CircleShape,
                            )
                            .padding(8.dp),
                    )
                } else {
                    ResImage(
                        resource = if (isMuted.value) {
                            Res.drawable.ic_voice_not_mute
                        } else {
                            Res.drawable.ic_voice_mute
                        },
                        modifier = Modifier
                            .size(64.dp)
                            .background(
                                color = if (isMuted.value) Color.White else Color(0x33FFFFFF),
                                shape = CircleShape,
                            )
                            .noIndicationClickable {
                                manager.toggleMute()
                                isMuted.value = !isMuted.value
                            }
                            .padding(if (isMuted.value) 8.dp else 14.dp),
                    )
                    ResImage(
                        resource = Res.drawable.ic_voice_call,
                        modifier = Modifier
                            .padding(horizontal = 40.dp)
                            .rotate(180f)
                            .size(64.dp)
                            .noIndicationClickable {
                                scope.launch {
                                    manager.hangUp(!isInviter)
                                    connectedElapsedState.value = 0L
                                    callStatus.value = VoiceChatManager.STATUS_ENDED
                                }
                            }
                            .background(
                                color = Color(0xFFFF314D),
                                shape = CircleShape,
                            )
                            .padding(8.dp),
                    )
                    ResImage(
                        resource = getResource(filterResState.value),
                        modifier = Modifier
                            .size(64.dp)
                            .noIndicationClickable {
                                when (manager.filterMode) {
                                    VoiceChatManager.FILTER_MODE_OFF
                                    -> manager.setFilterMode(VoiceChatManager.FILTER_MODE_ANGEL)

                                    VoiceChatManager.FILTER_MODE_ANGEL
                                    -> manager.setFilterMode(VoiceChatManager.FILTER_MODE_DEVIL)

                                    VoiceChatManager.FILTER_MODE_DEVIL
                                    -> manager.setFilterMode(VoiceChatManager.FILTER_MODE_OFF)
                                }

                                isFilterOn.value = !isFilterOn.value
                                filterResState.value = manager.filterMode
                            }
                            .background(
                                color = Color.White,
                                shape = CircleShape,
                            )
                            .padding(10.dp),
                        colorFilter = ColorFilter
                            .tint(
                                darkTextColor,
                            ),
                    )
                }
            }
        }
    }
}
