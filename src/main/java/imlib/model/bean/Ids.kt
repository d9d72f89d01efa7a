package imlib.model.bean

/** 消息 id */
typealias MsgId = ULong

/** 会话、群、房间等实体 id */
typealias EntityId = String

/** 用户 id */
typealias UserId = String

/** 房间 id */
typealias RoomId = String
