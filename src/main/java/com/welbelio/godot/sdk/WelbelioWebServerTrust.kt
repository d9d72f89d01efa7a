package com.welbelio.godot.sdk

object WelbelioWebServerTrust {
    fun isInternalHost(host: String?): Boolean {
        val parts = host?.split('.') ?: return false
        if (parts.size != 4) return false
        val octets = parts.map { it.toIntOrNull() ?: return false }
        // Rejects non-canonical parts such as "010" or "+10", because each part must equal its
        // parsed number.
        if (octets.any { it !in 0..255 } || parts.zip(octets).any { (part, octet) -> part != octet.toString() }) return false
        return octets[0] == 10 ||
            (octets[0] == 172 && octets[1] in 16..31) ||
            (octets[0] == 192 && octets[1] == 168)
    }
}
