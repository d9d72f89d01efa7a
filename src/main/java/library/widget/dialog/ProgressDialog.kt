/*
 * Shows a modal progress dialog with an optional bold title above a spinner, and runs a caller's
 * suspend block while it is visible. The overloads differ only in the title type (plain string or
 * string resource) and in whether the caller suspends until the dialog is dismissed. Each one
 * passes the dismiss function from showComposeDialog into ProgressContent, which launches the
 * block once on the given context. Unless handleDismiss is true, the dialog then closes itself on
 * the main dispatcher once the block returns, but no sooner than 500 ms after the block started.
 */
package library.widget.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.color333
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.util.currentTimeMillis
import platform.util.showComposeDialog

/**
 * The block receives dismiss as its argument, and with handleDismiss set to true only that call,
 * or the dialog's own callbacks, will close the dialog.
 */
fun showProgressDialog(
    title: String?,
    context: CoroutineContext = Dispatchers.IO,
    handleDismiss: Boolean = false,
    onOutsideClick: () -> Boolean = { false },
    onBackPressed: () -> Boolean = { false },
    onDismiss: () -> Unit = {},
    block: suspend CoroutineScope.(() -> Unit) -> Unit,
) = showComposeDialog(
    onOutsideClick = onOutsideClick,
    onBackPressed = onBackPressed,
    onDismiss = onDismiss,
) { dismiss ->
    ProgressContent(title, context, handleDismiss, dismiss, block)
}

suspend fun showProgressDialogASync(
    title: String?,
    context: CoroutineContext = Dispatchers.IO,
    handleDismiss: Boolean = false,
    onOutsideClick: () -> Boolean = { false },
    onBackPressed: () -> Boolean = { false },
    onDismiss: () -> Unit = {},
    block: suspend CoroutineScope.(() -> Unit) -> Unit,
) {
    // Completed from the wrapped onDismiss, so the await below resumes only after the dialog is
    // dismissed, and the caller's onDismiss runs right after completion.
    val deferred = CompletableDeferred<Unit>()
    showProgressDialog(title, context, handleDismiss, onOutsideClick, onBackPressed, {
        deferred.complete(Unit)
        onDismiss()
    }, block)
    // Suspends the caller until the wrapped onDismiss runs, however the dismissal was triggered.
    deferred.await()
}

/**
 * The resource is resolved with stringResource inside composition, and a null title shows no text.
 */
fun showProgressDialog(
    title: StringResource?,
    context: CoroutineContext = Dispatchers.IO,
    handleDismiss: Boolean = false,
    onOutsideClick: () -> Boolean = { false },
    onBackPressed: () -> Boolean = { false },
    onDismiss: () -> Unit = {},
    block: suspend CoroutineScope.(() -> Unit) -> Unit,
) = showComposeDialog(
    onOutsideClick = onOutsideClick,
    onBackPressed = onBackPressed,
    onDismiss = onDismiss,
) { dismiss ->
    ProgressContent(title?.let { stringResource(it) }, context, handleDismiss, dismiss, block)
}

suspend fun showProgressDialogASync(
    title: StringResource?,
    context: CoroutineContext = Dispatchers.IO,
    handleDismiss: Boolean = false,
    onOutsideClick: () -> Boolean = { false },
    onBackPressed: () -> Boolean = { false },
    onDismiss: () -> Unit = {},
    block: suspend CoroutineScope.(() -> Unit) -> Unit,
) {
    val deferred = CompletableDeferred<Unit>()
    showProgressDialog(title, context, handleDismiss, onOutsideClick, onBackPressed, {
        deferred.complete(Unit)
        onDismiss()
    }, block)
    deferred.await()
}

@Composable
private fun ProgressContent(
    title: String?,
    context: CoroutineContext,
    handleDismiss: Boolean,
    dismiss: () -> Unit,
    block: suspend CoroutineScope.(() -> Unit) -> Unit,
) {
    // The scope is tied to this composition, so the block is cancelled when the dialog content
    // leaves composition.
    val scope = rememberCoroutineScope()
    Box(
        Modifier
            .background(Color.White, RoundedCornerShape(4.dp))
            .padding(horizontal = 24.dp, vertical = 15.dp),
        Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null or empty title leaves only the spinner in the column.
            if (!title.isNullOrEmpty())
                Text(
                    title, color = color333, fontSize = 16.sp,
                    textAlign = TextAlign.Center, fontWeight = FontWeight.Bold
                )
            CircularProgressIndicator(Modifier.size(56.dp))
        }
    }

    // Keeps the dialog visible for at least 500 ms before dismissing it automatically
    val action: suspend CoroutineScope.() -> Unit = remember(block, dismiss, handleDismiss) {
        action@{
            val start = currentTimeMillis()
            // If block throws, the timing and auto-dismiss steps below are skipped.
            block(dismiss)
            if (!handleDismiss) run {
                val end = currentTimeMillis()
                val interval = end - start
                // For example, a block that takes 120 ms gives interval 120 and remain 380, so the
                // dialog waits 380 ms more, while a 700 ms block gets no delay.
                val remain = 500 - interval
                if (interval < 500) delay(remain)
                // Dismissal is switched to the main dispatcher because the block runs on context,
                // which defaults to IO.
                withContext(Dispatchers.Main) {
                    dismiss()
                }
            }
        }
    }

    // Keyed on Unit, so the block starts once each time the content enters composition, and later
    // changes to block or context do not restart it.
    LaunchedEffect(Unit) {
        scope.launch(context, block = action)
    }
}

@Preview
@Composable
private fun Preview() {
    // Renders the titled layout with a no-op block and dismiss.
    ProgressContent(
        title = "processing",
        Dispatchers.IO,
        handleDismiss = false,
        dismiss = remember { {} },
        block = remember { { } },
    )
}
