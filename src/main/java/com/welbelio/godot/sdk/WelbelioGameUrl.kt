/*
 * Turns a game URL into the concrete URLs that the view layer loads: the native manifest URL, the
 * web entry URL, and a debug URL that switches environment and runtime. `environment` sorts a URL
 * into a deployment environment by host and path, and `classify` decides from the path suffix
 * whether the URL already points at a manifest. `debugUrl` builds on `nativeUrl` to find the
 * game's directory before rewriting it. Every builder ends in `replacePath`, which rejects
 * non-HTTP(S) input and keeps the raw query and fragment unchanged.
 */
package com.welbelio.godot.sdk

import java.net.URI
import java.net.URLDecoder
import java.util.Locale

object WelbelioGameUrl {
    /**
     * 正式环境 game_url 使用的自有主机。
     */
    private val productionHosts = setOf("res.primary.example", "assets.partner.example")

    /**
     * `label` is the text that the debug menu shows for the current environment and for each
     * target choice.
     */
    enum class Environment(val label: String) {
        Internal("内网环境"),
        Gray("线上灰度环境"),
        Production("线上正式环境"),
        Unknown("未知环境"),
    }

    /** JSON 是 Godot 原生启动 manifest，非 JSON 时按 WebShell 入口处理。 */
    enum class Kind {
        WebShell,
        NativeManifest,
    }

    /**
     * Any parse failure, such as a URISyntaxException, yields Unknown rather than an exception.
     * Internal is checked first, so an internal host never counts as gray or production.
     * Production needs both one of the production hosts and a path under /sencentgames/.
     */
    fun environment(rawUrl: String): Environment = runCatching {
        val uri = URI(rawUrl.trim())
        when {
            WelbelioWebServerTrust.isInternalHost(uri.host) -> Environment.Internal
            uri.host.equals("gray.games.example", ignoreCase = true) -> Environment.Gray
            uri.host?.lowercase(Locale.ROOT) in productionHosts &&
                uri.rawPath.orEmpty().startsWith("/sencentgames/") -> Environment.Production
            else -> Environment.Unknown
        }
    }.getOrDefault(Environment.Unknown)

    /**
     * 保留 query/hash，按目标环境替换主机与版本路径，并按 useWeb 选择入口文件。
     */
    fun debugUrl(
        rawUrl: String,
        target: Environment,
        useWeb: Boolean,
        originalUrl: String = rawUrl,
    ): String {
        val current = environment(rawUrl)
        val uri = URI(nativeUrl(rawUrl))
        var path = uri.rawPath.substringBeforeLast('/') + "/"
        val host = uri.rawAuthority

        val online = listOf(Environment.Gray, Environment.Production)
        val nextHost: String
        if (current in online && target in online) {
            if (current == Environment.Production) path = path.removePrefix("/sencentgames")
            path = when (path) {
                "/billiards-client-web/" -> "/billiards/"
                "/blockblast-client-web/" -> "/blockblast/"
                else -> path
            }
            if (target == Environment.Production) path = when (path) {
                "/billiards/" -> "/sencentgames/billiards-client-web/"
                "/blockblast/" -> "/sencentgames/blockblast-client-web/"
                else -> "/sencentgames$path"
            }
            nextHost = if (target == Environment.Gray) "gray.games.example" else productionHost(originalUrl)
        } else {
            // Internal and Unknown can only be rebuilt in their own environment, and any
            // cross-environment switch throws IllegalArgumentException. Callers catch this and
            // keep the current URL.
            require(current == target) { "不支持切换该游戏 URL 的环境" }
            nextHost = host
        }
        // Plain HTTP is used only for a native manifest on an internal host, and every other
        // combination is forced to HTTPS.
        val scheme = if (useWeb || target != Environment.Internal) "https" else "http"
        return replacePath(uri, path + if (useWeb) "index.html" else "manifest.json", scheme, nextHost)
    }

    /**
     * The original URL is used so that the channel code survives a trip through gray, for example
     * ?channel_code=mp leads to the partner host. A missing or different code falls back to the
     * primary host.
     */
    private fun productionHost(originalUrl: String): String {
        val uri = URI(originalUrl.trim())
        val host = uri.host.orEmpty().lowercase(Locale.ROOT)
        if (host in productionHosts) return host
        // 非正式主机时按 channel_code=mp 选择主机，其余使用默认主机。
        val channelCode = uri.rawQuery.orEmpty()
            .split('&')
            .firstOrNull { it.startsWith("channel_code=") }
            ?.substringAfter('=')
            ?.let { URLDecoder.decode(it, "UTF-8") }
        return if (channelCode.equals("mp", ignoreCase = true)) "assets.partner.example" else "res.primary.example"
    }

    /**
     * Throws on an unparseable URL. A manifest path is kept as is, and otherwise the entry's
     * directory is used: "/a/index.html" becomes "/a/manifest.json", "/a/game" becomes
     * "/a/game/manifest.json", and an empty path becomes "/manifest.json".
     */
    fun nativeUrl(rawUrl: String): String {
        val trimmed = rawUrl.trim()
        val uri = URI(trimmed)
        var path = uri.rawPath ?: ""
        val scheme = if (WelbelioWebServerTrust.isInternalHost(uri.host)) "http" else "https"
        if (classify(trimmed) == Kind.NativeManifest) return replacePath(uri, path, scheme)

        // 取得入口所在目录，再在同目录下定位 manifest.json。
        if (path.isEmpty()) path = "/"
        else if (!path.endsWith("/")) {
            path = if (path.substringAfterLast('/').contains('.')) path.substringBeforeLast('/') + "/" else "$path/"
        }
        return replacePath(uri, path + "manifest.json", scheme)
    }

    /**
     * A web entry keeps its path, while a manifest URL such as "/a/manifest.json" becomes its
     * directory "/a/".
     */
    fun webUrl(rawUrl: String): String {
        val trimmed = rawUrl.trim()
        val uri = URI(trimmed)
        val path = if (classify(trimmed) == Kind.WebShell) uri.rawPath ?: ""
        else uri.rawPath.substringBeforeLast('/') + "/"
        // Web 入口固定使用 HTTPS。
        return replacePath(uri, path, "https")
    }

    /**
     * The check runs on the source URI, so a ftp: or host-less input throws even though the output
     * scheme is supplied separately.
     */
    private fun replacePath(uri: URI, path: String, scheme: String, authority: String = uri.rawAuthority): String = buildString {
        require(uri.scheme in listOf("http", "https") && !uri.rawAuthority.isNullOrEmpty()) {
            "游戏 URL 必须使用 HTTP 或 HTTPS"
        }
        append(scheme).append("://").append(authority).append(path)
        uri.rawQuery?.let { append('?').append(it) }
        uri.rawFragment?.let { append('#').append(it) }
    }

    fun classify(rawUrl: String): Kind {
        // Uses the decoded path only, so a ".json" in the query does not count; an unparseable URL
        // is treated as a web shell.
        val path = runCatching { URI(rawUrl.trim()).path ?: "" }.getOrDefault("")
        return if (path.endsWith(".json", ignoreCase = true)) Kind.NativeManifest else Kind.WebShell
    }
}
