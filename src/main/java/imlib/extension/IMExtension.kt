/*
 * Gathers shared helpers for the messaging library: lazily created misc conversation ids, protobuf
 * encoding and decoding, an integer code per target kind, a hide flag kept as an extra, and
 * helpers that unwrap a Deferred<Result>. The protobuf helpers find their serializer from the
 * reified type at each call site. The await helpers either throw the stored failure, send the
 * outcome to callbacks on the main dispatcher, or repackage it into a new, already completed
 * Deferred so callers can chain further awaits.
 */
package imlib.extension

import imlib.model.bean.Conversation
import imlib.model.bean.IExtend
import imlib.model.bean.IExtras
import imlib.model.bean.IMember
import imlib.model.bean.IMisc
import imlib.model.bean.ITarget
import imlib.model.bean.ITeam
import imlib.model.bean.clearExtra
import imlib.model.bean.hasExtra
import imlib.model.bean.setExtra
import imlib.model.packet.Packet
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.serializer

/**
 * Each id is built by Conversation.makeMiscId on first access and then reused.
 */
val SYSTEM_PARENT_ID by lazy {
    Conversation.makeMiscId("0")
}

val TEMPORARY_PARENT_ID by lazy {
    Conversation.makeMiscId("1")
}

val FRIENDSHIP_PARENT_ID by lazy {
    Conversation.makeMiscId("3")
}

val TEAM_PARENT_ID by lazy {
    Conversation.makeMiscId("4")
}

val FAMILY_PARENT_ID by lazy {
    Conversation.makeMiscId("15")
}

val QUESTION_PARENT_ID by lazy {
    Conversation.makeMiscId("7")
}

val MEET_PARENT_ID by lazy {
    Conversation.makeMiscId("8")
}

val STORY_PARENT_ID by lazy {
    Conversation.makeMiscId("9")
}

val ACTIVITY_OPERATION_PARENT_ID by lazy {
    Conversation.makeMiscId("13")
}

val YUAN_FEN_SU_DA_PARENT_ID by lazy {
    Conversation.makeMiscId("14")
}

val FEED_PARENT_ID by lazy {
    Conversation.makeMiscId("5")
}

/**
 * Holds only the temporary parent id; building this list reads that lazy value when the list is
 * initialized.
 */
val PARENT_CONVERSATION_IDS = arrayListOf(
    TEMPORARY_PARENT_ID
)

/**
 * T must be serializable, since the serializer is looked up from T at run time and the lookup
 * fails otherwise.
 */
inline fun <reified T : Any> T.toProtoByteArray(): ByteArray {
    return kotlinx.serialization.protobuf.ProtoBuf.encodeToByteArray(ProtoBuf.serializersModule.serializer(), this)
}

inline fun <reified T> ByteArray.toProtoObject(): T {
    return kotlinx.serialization.protobuf.ProtoBuf.decodeFromByteArray(ProtoBuf.serializersModule.serializer(), this)
}

/**
 * The cases are checked in order, so a target implementing several of these interfaces gets the
 * first matching code; any other target yields -1.
 */
inline val ITarget.targetType
    get() = when (this) {
        is IMember -> {
            0
        }

        is ITeam -> {
            1
        }

        is IMisc -> {
            10
        }

        is IExtend -> {
            11
        }

        else -> -1
    }

/**
 * The flag is true whenever the "hide" extra exists, whatever its value; setting false removes
 * that extra.
 */
var IExtras.isHide
    get() = hasExtra("hide")
    set(value) {
        if (value) setExtra("hide", "1") else clearExtra("hide")
    }

/**
 * Throws the stored exception on failure; otherwise returns the value, which the T : Any bound
 * keeps non-null.
 */
suspend fun <T : Any> Deferred<Result<T>>.awaitSuccess(): T = await().let {
    if (!it.isSuccess) {
        throw it.exceptionOrNull()!!
    }
    it.getOrNull()!!
}

// Callbacks run on the main thread; a failure while awaiting is reported and then rethrown.
suspend fun <T : Any> Deferred<Result<T>>.await(
    onSuccess: ((T) -> Unit)?,
    onFailure: ((Throwable) -> Unit)?
) {
    // Errors thrown by a callback are caught inside and passed to onFailure; a failure from await
    // itself reaches the outer catch, is reported on the main thread, then rethrown.
    try {
        await().also {
            withContext(Dispatchers.Main) {
                try {
                    if (it.isSuccess) {
                        onSuccess?.invoke(it.getOrNull()!!)
                    } else if (it.isFailure) {
                        onFailure?.invoke(it.exceptionOrNull()!!)
                    }
                } catch (e: Exception) {
                    onFailure?.invoke(e)
                }
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            onFailure?.invoke(e)
        }
        throw e
    }
}

/**
 * The converter runs in the caller's context after awaiting; a failure keeps its original
 * exception.
 */
suspend inline fun <reified T : Any> Deferred<Result<Packet>>.awaitAs(
    crossinline converter: (Packet) -> T
): Deferred<Result<T>?> {
    return await().let {
        when {
            it.isSuccess -> CompletableDeferred(Result.success(converter(it.getOrNull()!!)))
            it.isFailure -> CompletableDeferred(Result.failure(it.exceptionOrNull()!!))
            else -> CompletableDeferred(null)
        }
    }
}

/**
 * Wraps the same successful Result in a completed Deferred, or builds a new failure around the
 * same exception.
 */
suspend inline fun <reified T : Any> Deferred<Result<T>>.awaitComplete(): Deferred<Result<T>?> {
    return await().let {
        when {
            it.isSuccess -> CompletableDeferred(it)
            it.isFailure -> CompletableDeferred(Result.failure(it.exceptionOrNull()!!))
            else -> CompletableDeferred(null)
        }
    }
}
