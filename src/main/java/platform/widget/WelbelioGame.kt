/*
 * Declares the Compose entry point for the web game view and a script that loads the vConsole
 * on-page console. WelbelioGameView passes its parameters through to WelbelioGamePlatformView
 * unchanged. welbelioGameVConsoleInjectScriptOrNull returns the script only when debugMode is set
 * and returns null otherwise.
 */
@file:JvmName("WelbelioGameKt")

package platform.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import platform.debugMode

/**
 * Two window flags, loading and instance, keep a second injection from loading the library again,
 * and both failure paths clear the loading flag so a later injection can retry. If VConsole is
 * already defined, the console starts at once. Otherwise a script tag is appended and start runs
 * on load. boostZ makes the console root and its toggle button fixed, top-most and clickable, and
 * it drops every canvas to z-index 0 so a game canvas cannot cover them. It runs again at 500 ms
 * and 2000 ms to catch elements created later.
 */
private const val WELBELIO_GAME_VCONSOLE_INJECT_SCRIPT = """
(function () {
	if (window.__welbelio_vconsole_loading || window.__welbelio_vconsole) return;
	window.__welbelio_vconsole_loading = true;

	function boostZ() {
		var root = document.getElementById('__vconsole');
		if (root) {
			root.style.setProperty('z-index', '2147483647', 'important');
			root.style.setProperty('position', 'fixed', 'important');
			root.style.setProperty('pointer-events', 'auto', 'important');
		}
		var switchBtn = document.querySelector('.vc-switch');
		if (switchBtn) {
			switchBtn.style.setProperty('z-index', '2147483647', 'important');
			switchBtn.style.setProperty('position', 'fixed', 'important');
			switchBtn.style.setProperty('pointer-events', 'auto', 'important');
		}
		var canvases = document.querySelectorAll('canvas');
		for (var i = 0; i < canvases.length; i++) {
			canvases[i].style.setProperty('z-index', '0', 'important');
			canvases[i].style.setProperty('position', 'relative', 'important');
		}
	}

	function start() {
		if (window.__welbelio_vconsole) return;
		try {
			window.__welbelio_vconsole = new window.VConsole();
			boostZ();
			setTimeout(boostZ, 500);
			setTimeout(boostZ, 2000);
		} catch (e) {
			console.error('WelbelioGame VConsole init failed', e);
			window.__welbelio_vconsole_loading = false;
		}
	}

	if (window.VConsole) {
		start();
		return;
	}
	var s = document.createElement('script');
	s.src = 'https://cdn.jsdelivr.net/npm/vconsole@3.15.1/dist/vconsole.min.js';
	s.onload = start;
	s.onerror = function () {
		console.error('WelbelioGame VConsole script load failed');
		window.__welbelio_vconsole_loading = false;
	};
	(document.head || document.documentElement).appendChild(s);
})();
"""

@Composable
fun WelbelioGameView(
    url: String,
    modifier: Modifier,
    onLoadFinished: () -> Unit = {},
    onLoadFailed: (String) -> Unit = {},
    surfaceVisible: Boolean = true,
    onBridgeMessage: (method: String, payloadJson: String) -> Unit = { _, _ -> },
    onCloseGame: (Boolean) -> Unit = {},
) {
    // onReleased is left empty, so this entry point does nothing when the view is released.
    WelbelioGamePlatformView(
        url = url,
        modifier = modifier,
        onLoadFinished = onLoadFinished,
        onLoadFailed = onLoadFailed,
        surfaceVisible = surfaceVisible,
        onBridgeMessage = onBridgeMessage,
        onCloseGame = onCloseGame,
        onReleased = {},
    )
}

fun welbelioGameVConsoleInjectScriptOrNull(): String? =
    if (debugMode) WELBELIO_GAME_VCONSOLE_INJECT_SCRIPT else null
