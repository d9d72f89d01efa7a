/*
 * Walks a loaded page and starts a download for each EmojiPack whose hasDownload flag is set and
 * that checkLocalEmoji reports absent; other items are skipped.
 */
package business.emoji.store

import business.emoji.model.bean.EmojiPack

import library.request.ListPage

/**
 * 下载本地尚不存在的表情包
 */
internal fun downloadMissingPacks(
    page: ListPage<*>,
    viewModel: EmojiImagesViewModel,
) {
    page.items.forEach {
        val pack = it as? EmojiPack
        if (pack != null && pack.hasDownload && !viewModel.checkLocalEmoji(pack)) {
            viewModel.startDownload(pack)
        }
    }
}
