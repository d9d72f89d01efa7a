/*
 * Keeps a process-wide audio on/off flag with callbacks that apply it, and builds the JSON command
 * and page script that carry the setting into a game.
 */
package platform

private val gameAudioAppliers = mutableListOf<(Boolean) -> Unit>()
private var gameAudioEnabled = true

fun isGameAudioEnabled(): Boolean = gameAudioEnabled

fun syncGameAudio(enabled: Boolean) {
    gameAudioEnabled = enabled
    setGameAudioEnabled(enabled)

    // Iterating over a copy lets an applier unregister itself during the loop, and runCatching
    // stops one failing applier from blocking the rest.
    gameAudioAppliers.toList().forEach { apply ->
        runCatching { apply(enabled) }
    }
}

fun addGameAudioApplier(applier: (Boolean) -> Unit): () -> Unit {
    gameAudioAppliers.add(applier)
    // A new applier is only told about the muted state, because audio starts out enabled.
    if (!gameAudioEnabled) {
        runCatching { applier(false) }
    }
    return {
        gameAudioAppliers.remove(applier)
    }
}

fun welbelioGameAudioCommand(enabled: Boolean): String {
    val state = if (enabled) "true" else "false"
    return """{"method":"setAudioEnabled","payload":"$state"}"""
}

fun welbelioWebAudioScript(enabled: Boolean): String {
    val state = if (enabled) "true" else "false"
    return """
(function(){
  var on = $state;
  var nodes = document.querySelectorAll('audio,video');
  for (var i = 0; i < nodes.length; i++) nodes[i].muted = !on;
  var ctx = null;
  try { ctx = window.GodotAudio && window.GodotAudio.ctx; } catch (e) {}
  if (ctx && ctx.state) {
    if (on) { if (ctx.state === 'suspended') ctx.resume(); }
    else if (ctx.state === 'running') ctx.suspend();
  }
})();
""".trimIndent()
}
