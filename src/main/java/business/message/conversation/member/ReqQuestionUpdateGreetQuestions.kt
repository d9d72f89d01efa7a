/*
 * Replaces greetQuestions inside a mutable snapshot, so the clear and the addAll become visible
 * together when the snapshot is applied.
 */
package business.message.conversation.member

import androidx.compose.runtime.snapshots.Snapshot

internal fun MemberIMPageModel.updateGreetQuestions(newQuestions: List<String>) {
    val snapshot = Snapshot.takeMutableSnapshot()
    try {
        snapshot.enter {
            greetQuestions.clear()
            greetQuestions.addAll(newQuestions)
        }
    } catch (e: Throwable) {
        snapshot.dispose()
        throw e
    }
    // check() throws when the apply fails because of a conflicting change.
    snapshot.apply().check()
    snapshot.dispose()
}
