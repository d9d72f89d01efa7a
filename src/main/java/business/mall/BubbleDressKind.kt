/*
 * Selects which worn chat-bubble slot a call reads or writes: the voice room slot or the IM chat
 * slot.
 */
package business.mall

enum class BubbleDressKind {
  VoiceRoom,
  ImChat
}
