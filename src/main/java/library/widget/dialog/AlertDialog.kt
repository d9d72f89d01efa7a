/*
 * Builds and shows a modal alert card with a title, a body and up to two buttons, cancel on the
 * left and ok on the right. The public showAlertDialog overloads hand a composable to
 * showComposeDialog, which supplies the dismiss function; that function flows down through
 * AlertContentWithMessage or AlertContentWithButtons into AlertContent, whose AlertButtonLayout
 * sizes the buttons side by side. Each button built here may run its own per-second countdown that
 * clicks it at zero, and its presses go through onButtonClick, which decides whether the dialog
 * closes itself or leaves closing to the callback. The suspend variants wrap the same dialog in a
 * CompletableDeferred and resume the caller with which button was pressed.
 */
package library.widget.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import library.extension.color333
import library.extension.color666
import library.extension.colorBg
import library.extension.consumeClick
import library.extension.emptyBlock
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.extension.rememberSaveableMutableStateOf
import library.widget.appButtonColors
import library.widget.appButtonColorsPurple
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import platform.util.showComposeDialog

@Composable
fun AlertTitle(title: String?) {
	// A null or empty title emits no node at all, so the Column's 16dp spacing reserves no gap for
	// it.
	if (!title.isNullOrEmpty()) {
		Text(
			title,
			modifier = Modifier.fillMaxWidth(),
			color = color333,
			fontSize = 17.sp,
			fontWeight = FontWeight.Medium,
			textAlign = TextAlign.Center
		)
	}
}

@Composable
fun AlertMessage(message: String?, alignCenter: Boolean) {
	// Only the colour depends on alignCenter; the text is centred either way.
	// AlertContentWithMessage passes true when there is no title, which gives the message the
	// title colour color333.
	if (!message.isNullOrEmpty()) {
		Text(
			message,
			modifier = Modifier.fillMaxWidth(),
			color = if (alignCenter) color333 else color666,
			fontSize = 15.sp,
			textAlign = TextAlign.Center
		)
	}
}

/**
 * Variant taking a list of background colours handed to roundCornerShape. A blank label emits
 * nothing, which is how AlertButtonLayout ends up with a single child. With text "OK" and
 * countdown 3 the label reads "OK(3s)", and at 0 the suffix disappears.
 */
@Composable
fun AlertButton(
	text: String?,
	textColor: Color,
	backgroundColors: List<Color>,
	countdown: Int,
	onClick: () -> Unit
) {
	if (!text.isNullOrEmpty()) {
		// Modifier order matters: the rounded background and click area cover the full-width 45dp
		// box, and only afterwards does wrapContentSize shrink the text inside it, centring the
		// label.
		Text(
			modifier = Modifier
				.fillMaxWidth()
				.height(45.dp)
				.roundCornerShape(backgroundColors, 8.dp)
				.noIndicationClickable(onClick = onClick)
				.wrapContentSize(),
			text = if (countdown > 0) "$text(${countdown}s)" else text,
			color = textColor,
			fontSize = 15.sp,
			fontWeight = FontWeight.Medium,
		)
	}
}

/**
 * Single-colour twin of the list version, used for the cancel button; countdown defaults to 0 so
 * callers without a timer may omit it.
 */
@Composable
fun AlertButton(
	text: String?,
	textColor: Color,
	backgroundColor: Color,
	countdown: Int = 0,
	onClick: () -> Unit
) {
	if (!text.isNullOrEmpty()) {
		Text(
			modifier = Modifier
				.fillMaxWidth()
				.height(45.dp)
				.roundCornerShape(backgroundColor, 8.dp)
				.noIndicationClickable(onClick = onClick)
				.wrapContentSize(),
			text = if (countdown > 0) "$text(${countdown}s)" else text,
			color = textColor,
			fontSize = 15.sp,
			fontWeight = FontWeight.Medium,
		)
	}
}

/**
 * Places the button children in a row of equal slots separated by dividerSpace, each vertically
 * centred; a lone child gets at most half the width and is centred.
 */
@Composable
fun AlertButtonLayout(
	modifier: Modifier,
	dividerSpace: Dp,
	content: @Composable () -> Unit
) {
	// Remembered without keys, so the policy captures the dividerSpace of the first composition.
	val measurePolicy = remember {
		object : MeasurePolicy {
			override fun MeasureScope.measure(
				measurables: List<Measurable>,
				constraints: Constraints
			): MeasureResult {
				val maxWidth = constraints.maxWidth
				val maxHeight = constraints.maxHeight
				val count = measurables.size
				if (count == 0) {
					// No children: take the whole constraint box and place nothing.
					return layout(maxWidth, maxHeight) {}
				} else if (count == 1) {
					// One child, e.g. only the ok text set: with maxWidth 600px the child may be
					// at most 300px wide and is placed at x = (600 - 300) / 2 = 150. minWidth is
					// cleared so the child can be narrower than that.
					val itemConstraints = constraints.copy(minWidth = 0, maxWidth = maxWidth / 2)
					val placeable = measurables.first().measure(itemConstraints)
					return layout(maxWidth, maxHeight) {
						placeable.place(
							x = (maxWidth - placeable.width) / 2,
							y = (maxHeight - placeable.height) / 2
						)
					}
				} else {
					val spacingPx = dividerSpace.roundToPx()
					// Equal slot width after removing the gaps; e.g. maxWidth 600px, two buttons
					// and 30px spacing give (600 - 30) / 2 = 285px each. Integer division drops
					// any remainder pixel at the right edge.
					val width = (maxWidth - (count - 1) * spacingPx) / count
					val itemConstraints = constraints.copy(minWidth = 0, maxWidth = width)
					val placeables = measurables.map { measurable ->
						measurable.measure(itemConstraints)
					}
					return layout(maxWidth, maxHeight) {
						if (count == 1) {
							val placeable = placeables.first()
							placeable.place(
								x = width / 2,
								y = (maxHeight - placeable.height) / 2
							)
						} else {
							var x = 0
							placeables.forEach { placeable ->
								placeable.place(
									x = x,
									y = (maxHeight - placeable.height) / 2
								)
								// Advances by the measured width rather than the slot width, so a
								// narrower child pulls the next one left. The buttons here fill
								// their slot, giving x = 0 and 285 + 30 = 315 in the example
								// above.
								x += placeable.width + spacingPx
							}
						}
					}
				}
			}
		}
	}
	Layout(
		modifier = modifier,
		measurePolicy = measurePolicy,
		content = content
	)
}

/**
 * Auto-clicks a button after countdown seconds, taking the same onButtonClick route as a tap, so
 * autoDismiss and the callback behave identically either way.
 */
@Composable
fun ButtonCountdown(
	enabled: Boolean,
	countdown: Int,
	autoDismiss: Boolean,
	dismiss: () -> Unit,
	onClick: ((() -> Unit) -> Unit)?
): Int {
	// No timer runs for a hidden button or a zero countdown, so nothing is clicked automatically
	// then. Returns the seconds left, which the button label shows.
	if (enabled && countdown > 0) {
		// Remaining seconds are held in state seeded from countdown through
		// rememberSaveableMutableStateOf.
		var cancelTime by rememberSaveableMutableStateOf(countdown)
		// Ticks once per second until zero, then clicks the button
		LaunchedEffect(cancelTime) {
			// Keyed on cancelTime, the effect restarts after every decrement: countdown 3 yields
			// 3, 2, 1, 0, and the run that sees 0 fires the click about three seconds after first
			// show.
			if (cancelTime <= 0) {
				onButtonClick(autoDismiss, dismiss, onClick)
			} else {
				delay(1000L)
				cancelTime--
			}
		}
		return cancelTime
	}
	return 0
}

/**
 * With autoDismiss off and a callback present, the callback receives the real dismiss and decides
 * when the dialog closes. Otherwise any callback gets emptyBlock and the dialog is closed right
 * after, so with autoDismiss off but no callback the dialog still closes.
 */
fun onButtonClick(autoDismiss: Boolean, dismiss: () -> Unit, onClick: ((() -> Unit) -> Unit)?) {
	if (!autoDismiss && onClick != null) {
		onClick.invoke(dismiss)
	} else {
		// The callback runs before dismiss is called.
		onClick?.invoke(emptyBlock)
		dismiss()
	}
}

/**
 * White rounded card stacking title, body and button row 16dp apart; the same dismiss is handed to
 * both button slots.
 */
@Composable
fun AlertContent(
	title: @Composable ColumnScope.() -> Unit,
	content: @Composable ColumnScope.() -> Unit,
	okText: @Composable (dismiss: () -> Unit) -> Unit,
	cancelText: @Composable (dismiss: () -> Unit) -> Unit,
	contentPaddings: PaddingValues,
	dismiss: () -> Unit
) {
	// consumeClick comes before padding, so it applies to the whole card including its padding.
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.roundCornerShape(Color.White, 8.dp)
			.consumeClick()
			.padding(contentPaddings),
		verticalArrangement = Arrangement.spacedBy(16.dp),
		horizontalAlignment = Alignment.Start
	) {
		title()
		content()
		// Cancel is emitted before ok, so cancel sits on the left. A slot whose text is empty
		// emits nothing, leaving the other button centred at half width.
		AlertButtonLayout(
			modifier = Modifier
				.fillMaxWidth()
				.height(45.dp),
			dividerSpace = 10.dp,
			content = {
				cancelText(dismiss)
				okText(dismiss)
			}
		)
	}
}

/**
 * Turns plain texts and callbacks into the two button slots. Each slot pairs a ButtonCountdown
 * with an AlertButton that share the same callback and dismiss. The ok button takes the caller's
 * colours, while cancel always uses color666 on colorBg.
 */
@Composable
private fun AlertContentWithButtons(
	title: String?,
	content: @Composable ColumnScope.() -> Unit,
	okText: String?,
	onOkClick: ((() -> Unit) -> Unit)?,
	cancelText: String? = null,
	onCancelClick: ((() -> Unit) -> Unit)?,
	okTextColor: Color,
	okTextBgColors: List<Color>,
	contentPaddings: PaddingValues,
	okCountdown: Int,
	cancelCountdown: Int,
	autoDismiss: Boolean,
	dismiss: () -> Unit
) {
	AlertContent(
		title = { AlertTitle(title = title) },
		content = content,
		okText = { dismissFn ->
			// 确认按钮
			val okRemaining = ButtonCountdown(
				enabled = !okText.isNullOrEmpty(),
				countdown = okCountdown,
				autoDismiss = autoDismiss,
				dismiss = dismissFn,
				onClick = onOkClick
			)
			AlertButton(
				text = okText,
				textColor = okTextColor,
				backgroundColors = okTextBgColors,
				countdown = okRemaining,
				onClick = { onButtonClick(autoDismiss, dismissFn, onOkClick) },
			)
		},
		cancelText = { dismissFn ->
			// 取消按钮
			val cancelRemaining = ButtonCountdown(
				!cancelText.isNullOrEmpty(),
				cancelCountdown,
				autoDismiss,
				dismissFn,
				onCancelClick
			)
			AlertButton(
				text = cancelText,
				textColor = color666,
				backgroundColor = colorBg,
				countdown = cancelRemaining,
				onClick = { onButtonClick(autoDismiss, dismissFn, onCancelClick) },
			)
		},
		contentPaddings = contentPaddings,
		dismiss = dismiss
	)
}

/**
 * Message variant: the body is a single AlertMessage, styled like the title when the title is null
 * or empty.
 */
@Composable
private fun AlertContentWithMessage(
	title: String?,
	message: String?,
	okText: String?,
	onOkClick: ((() -> Unit) -> Unit)?,
	cancelText: String? = null,
	onCancelClick: ((() -> Unit) -> Unit)?,
	okTextColor: Color,
	okTextBgColors: List<Color>,
	contentPaddings: PaddingValues,
	okCountdown: Int,
	cancelCountdown: Int,
	autoDismiss: Boolean,
	dismiss: () -> Unit
) {
	AlertContentWithButtons(
		title = title,
		content = { AlertMessage(message, title.isNullOrEmpty()) },
		okText = okText,
		onOkClick = onOkClick,
		cancelText = cancelText,
		onCancelClick = onCancelClick,
		okTextColor = okTextColor,
		okTextBgColors = okTextBgColors,
		contentPaddings = contentPaddings,
		okCountdown = okCountdown,
		cancelCountdown = cancelCountdown,
		autoDismiss = autoDismiss,
		dismiss = dismiss
	)
}

/**
 * Fire-and-forget entry point: showComposeDialog supplies dismiss and receives onDismiss. Each
 * callback is given a dismiss function, which under the default autoDismiss = true is emptyBlock,
 * because the dialog closes on its own after the callback.
 */
fun showAlertDialog(
	title: String?,
	message: String?,
	okText: String?,
	onOkClick: ((() -> Unit) -> Unit)? = null,
	cancelText: String? = null,
	onCancelClick: ((() -> Unit) -> Unit)? = null,
	okTextColor: Color = Color.White,
	okTextBgColors: List<Color> = listOf(themeColorPurple),
	contentPaddings: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
	okCountdown: Int = 0,
	cancelCountdown: Int = 0,
	autoDismiss: Boolean = true,
	onDismiss: () -> Unit = {},
) {
	showComposeDialog(onDismiss = onDismiss) { dismiss ->
		AlertContentWithMessage(
			title = title,
			message = message,
			okText = okText,
			onOkClick = onOkClick,
			cancelText = cancelText,
			onCancelClick = onCancelClick,
			okTextColor = okTextColor,
			okTextBgColors = okTextBgColors,
			contentPaddings = contentPaddings,
			okCountdown = okCountdown,
			cancelCountdown = cancelCountdown,
			autoDismiss = autoDismiss,
			dismiss = dismiss
		)
	}
}

/**
 * Suspends until a choice is made and returns (true, d) for ok or (false, d) for cancel. Here d is
 * the function the press passed on: emptyBlock under autoDismiss, otherwise the real dismiss,
 * which the caller then calls to close the dialog.
 */
suspend fun showAlertDialogAsync(
	title: String?,
	message: String?,
	okText: String?,
	cancelText: String? = null,
	okTextColor: Color = Color.White,
	okTextBgColors: List<Color> = appButtonColors,
	contentPaddings: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
	okCountdown: Int = 0,
	cancelCountdown: Int = 0,
	autoDismiss: Boolean = true,
	onDismiss: () -> Unit = {},
): Pair<Boolean, () -> Unit> {
	// Created before the dialog is shown, so a click can complete it even before await is reached.
	// complete ignores later calls, so only the first press counts.
	val deferred = CompletableDeferred<Pair<Boolean, () -> Unit>>()
	// The dialog is shown on the main dispatcher, but await sits outside withContext, so the
	// caller resumes on its own context once the result is set.
	withContext(Dispatchers.Main) {
		showAlertDialog(
			title = title,
			message = message,
			okText = okText,
			okTextColor = okTextColor,
			okTextBgColors = okTextBgColors,
			onOkClick = if (!okText.isNullOrEmpty()) {
				{ _dialog -> deferred.complete(Pair(true, _dialog)) }
			} else null,
			cancelText = cancelText,
			onCancelClick = if (!cancelText.isNullOrEmpty()) {
				{ _dialog -> deferred.complete(Pair(false, _dialog)) }
			} else null,
			contentPaddings = contentPaddings,
			okCountdown = okCountdown,
			cancelCountdown = cancelCountdown,
			autoDismiss = autoDismiss,
			onDismiss = {
				if (okText.isNullOrEmpty() && cancelText.isNullOrEmpty()) {
					// With no button text there is nothing to click, so closing the dialog is the
					// only way to resume the caller. That outcome is reported as (false,
					// emptyBlock).
					deferred.complete(Pair(false, emptyBlock))
				}
				onDismiss()
			},
		)
	}
	return deferred.await()
}

/**
 * Resource overload: texts are resolved with stringResource inside the dialog's composition,
 * because that call is composable.
 */
fun showAlertDialog(
	title: StringResource?,
	message: StringResource?,
	okText: StringResource?,
	onOkClick: ((() -> Unit) -> Unit)? = null,
	cancelText: StringResource? = null,
	onCancelClick: ((() -> Unit) -> Unit)? = null,
	okTextColor: Color = Color.White,
	okTextBgColors: List<Color> = appButtonColorsPurple,
	contentPaddings: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
	okCountdown: Int = 0,
	cancelCountdown: Int = 0,
	autoDismiss: Boolean = true,
	onDismiss: () -> Unit = {},
) {
	showComposeDialog(onDismiss = onDismiss) { dismiss ->
		AlertContentWithMessage(
			title = title?.let { stringResource(it) },
			message = message?.let { stringResource(it) },
			okText = okText?.let { stringResource(it) },
			onOkClick = onOkClick,
			cancelText = cancelText?.let { stringResource(it) },
			onCancelClick = onCancelClick,
			okTextColor = okTextColor,
			okTextBgColors = okTextBgColors,
			contentPaddings = contentPaddings,
			okCountdown = okCountdown,
			cancelCountdown = cancelCountdown,
			autoDismiss = autoDismiss,
			dismiss = dismiss
		)
	}
}

/**
 * Same contract as the String variant of showAlertDialogAsync. A button counts as present when its
 * resource is non-null, because the text is only resolved later, during composition.
 */
suspend fun showAlertDialogAsync(
	title: StringResource?,
	message: StringResource?,
	okText: StringResource?,
	cancelText: StringResource? = null,
	okTextColor: Color = Color.White,
	okTextBgColors: List<Color> = appButtonColors,
	contentPaddings: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
	okCountdown: Int = 0,
	cancelCountdown: Int = 0,
	autoDismiss: Boolean = true,
	onDismiss: () -> Unit = {},
): Pair<Boolean, () -> Unit> {
	val deferred = CompletableDeferred<Pair<Boolean, () -> Unit>>()
	withContext(Dispatchers.Main) {
		showAlertDialog(
			title = title,
			message = message,
			okText = okText,
			okTextColor = okTextColor,
			okTextBgColors = okTextBgColors,
			onOkClick = if (okText != null) {
				{ _dialog -> deferred.complete(Pair(true, _dialog)) }
			} else null,
			cancelText = cancelText,
			onCancelClick = if (cancelText != null) {
				{ _dialog -> deferred.complete(Pair(false, _dialog)) }
			} else null,
			contentPaddings = contentPaddings,
			okCountdown = okCountdown,
			cancelCountdown = cancelCountdown,
			autoDismiss = autoDismiss,
			onDismiss = {
				if (okText == null && cancelText == null) {
					deferred.complete(Pair(false, emptyBlock))
				}
				onDismiss()
			},
		)
	}
	return deferred.await()
}

/**
 * Custom-body overload: content is drawn in the card's Column between the title and the buttons,
 * in place of a message.
 */
fun showAlertDialog(
	title: String?,
	content: @Composable ColumnScope.() -> Unit,
	okText: String?,
	onOkClick: ((() -> Unit) -> Unit)? = null,
	cancelText: String? = null,
	onCancelClick: ((() -> Unit) -> Unit)? = null,
	okTextColor: Color = Color.White,
	okTextBgColors: List<Color> = appButtonColors,
	contentPaddings: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
	okCountdown: Int = 0,
	cancelCountdown: Int = 0,
	autoDismiss: Boolean = true,
	onDismiss: () -> Unit = {},
) {
	showComposeDialog(onDismiss = onDismiss) { dismiss ->
		AlertContentWithButtons(
			title = title,
			content = content,
			okText = okText,
			onOkClick = onOkClick,
			cancelText = cancelText,
			onCancelClick = onCancelClick,
			okTextColor = okTextColor,
			okTextBgColors = okTextBgColors,
			contentPaddings = contentPaddings,
			okCountdown = okCountdown,
			cancelCountdown = cancelCountdown,
			autoDismiss = autoDismiss,
			dismiss = dismiss
		)
	}
}

/**
 * Like showAlertDialogAsync but with a custom body. The caller's own onOkClick or onCancelClick
 * runs with the dismiss function before the deferred completes, so its side effects happen before
 * the caller resumes.
 */
suspend fun showAlertDialogSync(
	title: String?,
	content: @Composable ColumnScope.() -> Unit,
	okText: String?,
	onOkClick: ((() -> Unit) -> Unit)? = null,
	cancelText: String? = null,
	onCancelClick: ((() -> Unit) -> Unit)? = null,
	okTextColor: Color = Color.White,
	okTextBgColors: List<Color> = appButtonColors,
	contentPaddings: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
	okCountdown: Int = 0,
	cancelCountdown: Int = 0,
	autoDismiss: Boolean = true,
	onDismiss: () -> Unit = {},
): Pair<Boolean, () -> Unit> {
	val deferred = CompletableDeferred<Pair<Boolean, () -> Unit>>()
	withContext(Dispatchers.Main) {
		showAlertDialog(
			title = title,
			content = content,
			okText = okText,
			okTextColor = okTextColor,
			okTextBgColors = okTextBgColors,
			onOkClick = if (!okText.isNullOrEmpty()) {
				{ _dialog -> onOkClick?.invoke(_dialog); deferred.complete(Pair(true, _dialog)) }
			} else null,
			cancelText = cancelText,
			onCancelClick = if (!cancelText.isNullOrEmpty()) {
				{ _dialog -> onCancelClick?.invoke(_dialog); deferred.complete(Pair(false, _dialog)) }
			} else null,
			contentPaddings = contentPaddings,
			okCountdown = okCountdown,
			cancelCountdown = cancelCountdown,
			autoDismiss = autoDismiss,
			onDismiss = {
				if (okText.isNullOrEmpty() && cancelText.isNullOrEmpty()) {
					deferred.complete(Pair(false, emptyBlock))
				}
				onDismiss()
			},
		)
	}
	return deferred.await()
}

/**
 * Resource twin of the custom-body overload, resolving the title and button texts during
 * composition.
 */
fun showAlertDialog(
	title: StringResource?,
	content: @Composable ColumnScope.() -> Unit,
	okText: StringResource?,
	onOkClick: ((() -> Unit) -> Unit)? = null,
	cancelText: StringResource? = null,
	onCancelClick: ((() -> Unit) -> Unit)? = null,
	okTextColor: Color = Color.White,
	okTextBgColors: List<Color> = appButtonColors,
	contentPaddings: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
	okCountdown: Int = 0,
	cancelCountdown: Int = 0,
	autoDismiss: Boolean = true,
	onDismiss: () -> Unit = {},
) {
	showComposeDialog(onDismiss = onDismiss) { dismiss ->
		AlertContentWithButtons(
			title = title?.let { stringResource(it) },
			content = content,
			okText = okText?.let { stringResource(it) },
			onOkClick = onOkClick,
			cancelText = cancelText?.let { stringResource(it) },
			onCancelClick = onCancelClick,
			okTextColor = okTextColor,
			okTextBgColors = okTextBgColors,
			contentPaddings = contentPaddings,
			okCountdown = okCountdown,
			cancelCountdown = cancelCountdown,
			autoDismiss = autoDismiss,
			dismiss = dismiss
		)
	}
}

/**
 * Resource counterpart of showAlertDialogSync. Buttons are judged present by non-null resources,
 * and each press first runs the caller's callback, then completes the result.
 */
suspend fun showAlertDialogSyncSync(
	title: StringResource?,
	content: @Composable ColumnScope.() -> Unit,
	okText: StringResource?,
	onOkClick: ((() -> Unit) -> Unit)? = null,
	cancelText: StringResource? = null,
	onCancelClick: ((() -> Unit) -> Unit)? = null,
	okTextColor: Color = Color.White,
	okTextBgColors: List<Color> = appButtonColors,
	contentPaddings: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
	okCountdown: Int = 0,
	cancelCountdown: Int = 0,
	autoDismiss: Boolean = true,
	onDismiss: () -> Unit = {},
): Pair<Boolean, () -> Unit> {
	val deferred = CompletableDeferred<Pair<Boolean, () -> Unit>>()
	withContext(Dispatchers.Main) {
		showAlertDialog(
			title = title,
			content = content,
			okText = okText,
			okTextColor = okTextColor,
			okTextBgColors = okTextBgColors,
			onOkClick = if (okText != null) {
				{ _dialog -> onOkClick?.invoke(_dialog); deferred.complete(Pair(true, _dialog)) }
			} else null,
			cancelText = cancelText,
			onCancelClick = if (cancelText != null) {
				{ _dialog -> onCancelClick?.invoke(_dialog); deferred.complete(Pair(false, _dialog)) }
			} else null,
			contentPaddings = contentPaddings,
			okCountdown = okCountdown,
			cancelCountdown = cancelCountdown,
			autoDismiss = autoDismiss,
			onDismiss = {
				if (okText == null && cancelText == null) {
					deferred.complete(Pair(false, emptyBlock))
				}
				onDismiss()
			},
		)
	}
	return deferred.await()
}

/**
 * Renders the message card directly, without showComposeDialog. It has no callbacks, no countdowns
 * and a no-op dismiss, so taps change nothing.
 */
@Composable
fun PreviewAlertDialog(
	title: String?,
	message: String?,
	okText: String?,
	cancelText: String? = null
) {
	AlertContentWithMessage(
		title = title,
		message = message,
		okText = okText,
		onOkClick = null,
		cancelText = cancelText,
		onCancelClick = null,
		okTextColor = Color.White,
		okTextBgColors = appButtonColors,
		contentPaddings = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
		okCountdown = 0,
		cancelCountdown = 0,
		autoDismiss = true,
		dismiss = {}
	)
}

/**
 * Custom-body counterpart, built in the same inert way.
 */
@Composable
fun PreviewAlertDialog(
	title: String?,
	okText: String?,
	cancelText: String? = null,
	content: @Composable ColumnScope.() -> Unit
) {
	AlertContentWithButtons(
		title = title,
		content = content,
		okText = okText,
		onOkClick = null,
		cancelText = cancelText,
		onCancelClick = null,
		okTextColor = Color.White,
		okTextBgColors = appButtonColors,
		contentPaddings = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
		okCountdown = 0,
		cancelCountdown = 0,
		autoDismiss = true,
		dismiss = {}
	)
}

/**
 * Shows a titled message with both buttons, so the two-slot row layout is visible.
 */
@Composable
private fun PreviewAlertContent() {
	PreviewAlertDialog(title = "title", message = "message", "ok", "cancel")
}
