package platform.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.vector_common_image_path_error
import and.composeapp.generated.resources.vector_common_thumbnail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import business.message.conversation.tavern.model.singleton.TavernManager
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.message.voicematch.model.singleton.VoiceMatchManager

import com.github.panpf.sketch.AsyncImage
import com.github.panpf.sketch.fetch.newComposeResourceUri
import com.github.panpf.sketch.rememberAsyncImageState
import com.github.panpf.sketch.request.ComposableImageRequest
import com.github.panpf.sketch.request.LoadState
import com.github.panpf.sketch.request.disallowAnimatedImage
import com.github.panpf.sketch.request.error
import com.github.panpf.sketch.request.placeholder
import com.github.panpf.sketch.request.repeatCount
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.welbelio.and.library.widget.CoilHelper

import kotlinx.coroutines.delay

import library.databox.pauseLoadWhenScrolling
import library.extension.BorderStyle
import library.extension.border
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.widget.image.ResImage

import org.jetbrains.compose.resources.DrawableResource

import java.net.URL

import platform.util.getCacheDir
import platform.util.getExternalCacheDir
import platform.util.getExternalFileDir

/**
 * The outer box is 1.3 times the avatar size so the frame can reach past the avatar's edge; a
 * 40.dp avatar gets a 52.dp box.
 */
@Composable
fun AvatarWithFrame(
    avatar: String?,
    frame: String?,
    size: Dp,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    borderStyle: BorderStyle? = null,
    reSize: IntSize = IntSize(width = 200, height = 200),
    placeholder: DrawableResource? = Res.drawable.avatar_placeholder,
    placeColor: Color? = null
) {
    val showFrame = remember {
        mutableStateOf(false)
    }
    // The effect restarts whenever frame changes, and it always hides the frame first. If frame
    // changes again within 300 ms, the pending coroutine is cancelled, so the older frame never
    // appears; a null or empty frame stays hidden.
    LaunchedEffect(frame) {
        if (frame.isNullOrEmpty()) {
            showFrame.value = false
        } else {
            showFrame.value = false
            delay(300L)
            showFrame.value = true
        }
    }
    Box(
        modifier = modifier
            .size(size * 1.3f)
            .run {
                // The clickable is added only when onClick is non-null; otherwise the modifier
                // passes through unchanged.
                onClick?.let {
                    noIndicationClickable {
                        it.invoke()
                    }
                } ?: this
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // Centring the avatar in the larger box leaves a margin of 0.15 times size on each side
        // for the frame.
        Box(
            modifier = Modifier.align(Alignment.Center)
        ) {
            CircleNetImage(
                model = avatar,
                size = size,
                modifier = Modifier
                    .border(borderStyle, CircleShape),
                placeholder = placeholder,
                placeColor = placeColor,
                contentScale = ContentScale.Crop,
                reSize = reSize,
            )
        }
        // Both checks are needed because the effect runs after composition, so showFrame can still
        // be true in the first composition after frame becomes null or empty.
        if (showFrame.value && !frame.isNullOrEmpty()) {
            // Placeholder, error and colours are all null, so nothing is drawn while the frame
            // loads or if it fails.
            NetImage(
                url = frame,
                modifier = Modifier.size(size * 1.3f),
                placeholder = null,
                error = null,
                placeColor = null,
                errorColor = null,
                contentScale = ContentScale.Crop,
                reSize = reSize,
            )
        }
    }
}

@Composable
fun NetImage(
    url: String?,
    modifier: Modifier = Modifier,
    placeholder: DrawableResource? = null,
    error: DrawableResource? = null,
    placeColor: Color? = null,
    errorColor: Color? = null,
    contentScale: ContentScale = ContentScale.Crop,
    alignment: Alignment = Alignment.Center,
    colorFilter: ColorFilter? = null,
    repeatCount: Int = -1,
    listener: NetImageListener? = null,
    loadThumbnail: Boolean = false,
    reSize: IntSize? = null,
    animated: Boolean = true,
) {
    // A null url becomes an empty string. An empty url never passes the resource-uri check below
    // and is handed to the loader unchanged.
    val url = url ?: ""
    // The SVGA callback and the state effect read this delegate, so they always call the latest
    // listener rather than the one captured at first composition.
    val currentListener by rememberUpdatedState(listener)
    when {
        // Preview never loads anything: it shows the placeholder resource, else a block filled
        // with placeColor, else a thin border.
        LocalInspectionMode.current -> when {
            placeholder != null -> ResImage(
                res = placeholder,
                modifier = modifier,
                contentScale = contentScale,
                colorFilter = colorFilter,
            )
            placeColor != null -> Box(
                modifier = modifier.background(placeColor),
            )
            else -> Box(
                modifier = modifier.border(0.5.dp, colorBg)
            )
        }
        // The match is on any substring, so a url with ".svga" anywhere in it takes this path. The
        // view is keyed on url, so a url change builds a new view and decodes again.
        url.contains(".svga") -> key(url) {
            AndroidView(
            factory = {
                SVGAImageView(it).apply {
                    SVGAParser(it).decodeFromURL(
                        url = URL(url),
                        callback = object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                setVideoItem(videoItem)
                                // repeatCount is shifted by one for loops: 0 gives loops = 1 and 2
                                // gives loops = 3.
                                loops = repeatCount + 1
                                startAnimation()
                            }

                            // Only errors reach the listener on this path; onStart and onSuccess
                            // are never called here.
                            override fun onError() {
                                currentListener?.onError()
                            }
                        }
                    )
                }
            },
            modifier = modifier,
            )
        }
        else -> {
            val lifecycleOwner = LocalLifecycleOwner.current
            val isFloatingShowing =
                TavernManager.showFloatingIcon || VoiceRoomManager.showFloatingIcon || VoiceMatchManager.showFloatingIcon
            // This counter is part of the key below, so each increment drops the remembered image
            // state and issues a new request.
            val lifecycleKeyState = remember { mutableIntStateOf(0) }
            // While a floating icon is showing, bump the key so the image reloads on resume
            DisposableEffect(lifecycleOwner, isFloatingShowing) {
                // Because the floating flag is an effect key, the effect restarts when the flag
                // changes, and this bump forces one reload when a floating icon appears.
                if (isFloatingShowing) {
                    lifecycleKeyState.intValue = lifecycleKeyState.intValue + 1
                }
                val observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_RESUME -> {
                            if (isFloatingShowing) {
                                lifecycleKeyState.intValue = lifecycleKeyState.intValue + 1
                            }
                        }
                        else -> {
                        }
                    }
                }
                // addObserver replays events up to the current state, so an owner that is already
                // resumed delivers ON_RESUME at once and can add a second bump.
                lifecycleOwner.lifecycle.addObserver(observer)
                // Removing the observer on dispose stops observers from piling up each time the
                // owner or the flag changes.
                onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                }
            }
            key(url, lifecycleKeyState.intValue) {
                // Each key gets fresh state, so after a url change or a reload the listener sees a
                // new Started event.
                val state = rememberAsyncImageState()
                // The effect fires once per load-state change, and again if the listener changes,
                // which repeats the current state's callback to the new listener.
                LaunchedEffect(state.loadState, currentListener) {
                    when (state.loadState) {
                        is LoadState.Started -> currentListener?.onStart()

                        is LoadState.Success -> {
                            // The original url string is recorded, not the converted uri, and only
                            // on success.
                            ImageLoadCache.markLoaded(url)
                            currentListener?.onSuccess()
                        }

                        is LoadState.Error -> currentListener?.onError()

                        is LoadState.Canceled -> currentListener?.onCancel()

                        else -> {

                        }
                    }
                }
                val imageUri = when(url.isNotEmpty() && url != "-head"
                        && url != "-thumbnail" && url != "-large"
                        && !url.startsWith("http", true)
                        && !url.startsWith("file", true)
                        && !url.startsWith("/storage", true)
                        && !url.startsWith(getCacheDir(), true)
                        && !url.startsWith(getExternalCacheDir(), true)
                        && !url.startsWith(getExternalFileDir(), true)
                        && url.contains("composeResources/")
                ) {
                    true -> newComposeResourceUri(url)
                    else -> url
                }
                AsyncImage(
                    request = ComposableImageRequest(imageUri) {
                        // Loading pauses while the containing list scrolls.
                        pauseLoadWhenScrolling()
                        if (!animated) {
                            disallowAnimatedImage()
                        }
                        allowNullImage(true)
                        // A placeholder resource takes priority over a colour; if both are null,
                        // no placeholder is set. The error image below follows the same order.
                        if (placeholder != null) {
                            placeholder(placeholder)
                        } else if (placeColor != null) {
                            placeholder(placeColor)
                        }
                        if (error != null) {
                            error(error)
                        } else if (errorColor != null) {
                            error(errorColor)
                        }
                        // Sketch receives repeatCount unchanged, unlike the SVGA path, which adds
                        // one.
                        repeatCount(repeatCount)
                    },
                    sketch = CoilHelper.sketch,
                    contentDescription = "load_netImage",
                    modifier = modifier,
                    state = state,
                    alignment = alignment,
                    contentScale = contentScale,
                    colorFilter = colorFilter,
                )
            }
        }
    }
}
