/*
 * Parses a schema_version 3 manifest into a ParsedManifest that lists the PCK files to fetch and
 * the launch arguments. parse picks a locale variant and resolves the entry from the URL's entry
 * or game parameter. It then builds checked descriptors for the startup PCK, the optional common
 * PCK and the entry's packages, resolving each file name against the manifest URL.
 */
package com.welbelio.godot.sdk

import android.net.Uri
import java.net.URI
import java.util.Locale
import org.json.JSONObject

internal object WelbelioGameManifest {
    fun parse(manifestUrl: String, rawJson: String, manifestSha256: String): ParsedManifest {
        // select returns the chosen locale id, which may be empty, paired with the JSON object to
        // read. Both feed the cache key and the launch URL.
        val selected = WelbelioLocalePackages.select(JSONObject(rawJson), manifestUrl)
        val localeId = selected.first
        val root = selected.second
        val schema = root.optString("schema")
        require(schema.isBlank() || schema == "welbelio.native-game-manifest/v1") { "不支持的 Native manifest schema：$schema" }
        // A missing schema_version reads as 0 and is rejected.
        require(root.optInt("schema_version") == 3) { "仅支持 schema_version=3 的游戏资源清单" }
        val entries = root.getJSONObject("entries")
        // entry wins over game. With neither present this is empty, and default_entry is used.
        val requestedEntry = requestedEntry(manifestUrl)
        if (root.optBoolean("require_explicit_entry", false)) {
            require(requestedEntry.isNotBlank()) { "当前渠道必须显式指定 entry" }
        }
        val fallbackEntryId = root.getString("default_entry")
        val entryId = resolveEntryId(entries, requestedEntry, fallbackEntryId)
        val entry = entries.getJSONObject(entryId)
        // The entry's own id serves as the startup package id when package is absent.
        val startupPackageId = entry.optString("package", entryId)
        val base = URI(manifestUrl)
        val startupIdentity = root.getJSONObject("first_package").getJSONObject("files")
            .getJSONObject("index.pck").getJSONObject("identity")
        val startupPck = descriptor("startup", base, startupIdentity)
        val packageMap = root.getJSONObject("packages")
        val packageIds = buildList {
            add(startupPackageId)
            entry.optString("locale_patch").takeIf { it.isNotBlank() }?.let(::add)
            entry.optJSONArray("resource_packages")?.let { array ->
                for (index in 0 until array.length()) add(array.getString(index))
            }
        }.distinct()
        val resourcePcks = packageIds.map { id ->
            val identity = packageMap.getJSONObject(id).getJSONObject("variants")
                .getJSONObject("mobile").getJSONObject("identity")
            descriptor(id, base, identity)
        }
        val entryUrl = entry.optString("url_value", entryId)
        val commonFiles = root.getJSONObject("first_package").optJSONObject("common")
        val commonPck = commonFiles?.getJSONObject("identity")?.let {
            descriptor("startup-common", base, it)
        }
        return ParsedManifest(
            cacheKey = manifestSha256.take(24) + if (localeId.isEmpty()) "" else "-$localeId",
            entryId = entryId,
            startup = startupPck,
            deferredPackages = resourcePcks,
            loadingAnimationUrl = loadingAnimationUrl(root, base),
            userArguments = launchArguments(
                manifestUrl = if (localeId.isEmpty()) manifestUrl else WelbelioLocalePackages.withLocale(manifestUrl, localeId),
                fallbackEntry = entryUrl
            ),
            startupCommon = commonPck
        )
    }

    private fun loadingAnimationUrl(root: JSONObject, manifestUri: URI): String? {
        val value = root.optJSONObject("loading")?.optString("animation").orEmpty().trim()
        if (value.isEmpty()) return null
        // Only letters, digits, dot, underscore and hyphen pass, so the value cannot carry a
        // slash, query or scheme.
        require(Regex("[A-Za-z0-9._-]+").matches(value)) { "Loading 动画文件名不安全：$value" }
        return manifestUri.resolve(value).toString()
    }

    private fun descriptor(packageId: String, manifestUri: URI, value: JSONObject): RemotePck {
        val fileName = value.getString("file")
        require(Regex("[A-Za-z0-9._-]+").matches(fileName)) { "PCK 文件名不安全：$fileName" }
        val sha = value.getString("sha256").lowercase(Locale.ROOT)
        require(Regex("[0-9a-f]{64}").matches(sha)) { "PCK SHA-256 无效：$packageId" }
        val size = value.getLong("size")
        require(size > 0L) { "PCK 大小无效：$packageId" }
        // The URL is the file name resolved against the manifest URI, so a.pck next to
        // /v1/manifest.json becomes /v1/a.pck.
        return RemotePck(packageId, manifestUri.resolve(fileName).toString(), fileName, size, sha)
    }

    private fun requestedEntry(manifestUrl: String): String {
        val uri = Uri.parse(manifestUrl)
        return uri.getQueryParameter("entry") ?: uri.getQueryParameter("game").orEmpty()
    }

    private fun resolveEntryId(entries: JSONObject, requested: String, fallback: String): String {
        // linkedMapOf keeps the manifest's key order, so when several entries match a request, the
        // first one listed wins.
        val values = linkedMapOf<String, String>()
        val keys = entries.keys()
        while (keys.hasNext()) {
            val id = keys.next()
            values[id] = entries.getJSONObject(id).optString("url_value")
        }
        return WelbelioEntryResolver.resolve(values, requested, fallback)
    }

    private fun launchArguments(manifestUrl: String, fallbackEntry: String): List<String> {
        val uri = Uri.parse(manifestUrl)
        val arguments = mutableListOf<String>()
        // Tracks whether the query already names an entry, so the fallback is only added when missing
        var hasEntry = false
        for (name in uri.queryParameterNames) {
            // The manifest URL parameter is skipped here and appended last with the full URL.
            if (name.equals("welbelio_manifest_url", true)) continue
            for (value in uri.getQueryParameters(name)) {
                if (name.equals("entry", true) || name.equals("game", true)) hasEntry = true
                arguments += "--${Uri.encode(name)}=${Uri.encode(value)}"
            }
        }
        // A URL with no entry or game parameter gets --entry= with the entry's url_value, or with
        // its id when url_value is absent.
        if (!hasEntry) arguments += "--entry=${Uri.encode(fallbackEntry)}"
        arguments += "--welbelio_manifest_url=${Uri.encode(manifestUrl)}"
        return arguments
    }
}
