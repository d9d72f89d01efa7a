/*
 * Draws a modal loading overlay that the caller shows and hides with visible. The caller reacts to
 * back presses through onDismiss. The back handler is registered inside the overlay box, so it
 * exists only while the overlay is composed.
 */
package business.community.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.RegisterBackPressed
import library.extension.noIndicationClickable

/**
 * Full-screen loading layer: a dim scrim that swallows taps, a spinner and an optional text.
 * Nothing is drawn while [visible] is false. Back closes it through [onDismiss] when
 * [cancelable]; otherwise back is swallowed while it shows.
 */
@Composable
fun LoadingPanel(
    text: String = "",
    cancelable: Boolean = true,
    visible: Boolean = true,
    onDismiss: () -> Unit = {},
) {
    // Returning early also skips the back registration below, so a hidden panel does not register
    // for back presses.
    if (!visible) return
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0x80000000)).noIndicationClickable { },
        contentAlignment = Alignment.Center
    ) {
        // The minimum width of 124dp keeps the card from shrinking to the spinner's size when
        // there is no text.
        Column(
            modifier = Modifier.widthIn(min = 124.dp).background(Color(0xCC333333), RoundedCornerShape(12.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(modifier = Modifier.size(36.dp), color = Color.White, strokeWidth = 3.dp)
            if (text.isNotEmpty()) {
                Text(text = text, color = Color.White, fontSize = 14.sp, textAlign = TextAlign.Center)
            }
        }
        // The handler is remembered by cancelable and onDismiss, so a new lambda is built only
        // when one of them changes.
        RegisterBackPressed("LoadingPanel", remember(cancelable, onDismiss) {
            {
                if (cancelable) onDismiss()
                // It returns true in both cases, so the press counts as handled even when nothing
                // is dismissed.
                true
            }
        })
    }
}
