package business.mall.dresspreview

/** 语聊房装扮槽位：尾灯、声纹、连麦。 */
enum class VoiceRoomDressSlot { TailLight, VoicePrint, MicConnect }
