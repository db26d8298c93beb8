/*
 * Deletes the download tasks of the chapter currently in the player, clears the loading flag, then
 * shows a deleted toast on the main thread.
 */
package dalsanex.tingshu.hd.ui.player

import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.utils.DownloadHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlayerFragment.deleteChapterDownload() {
    // When no chapter is loaded, nothing is deleted, but the flag is still cleared and the toast
    // still shows.
    this.playViewModel.chapterInfo.value?.apply {
        DownloadHelper.deleteTaskByIds(
                    this.albumId,
                    this.entityType,
                    this.resourceId,
                    this.section
                )
    }
    this.playViewModel.loading.postValue(false)
    // postValue works from any thread, but the toast is switched to the main dispatcher.
    withContext(Dispatchers.Main) {
        ToastUtils.showToast("已删除")
    }
}
