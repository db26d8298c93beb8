/*
 * Exposes openProtocolPage, which takes a Context and a protocol page URL.
 */
package dalsanex.tingshu.plugin.webkit

import android.content.Context

class WebKitServiceImpl {
	fun openProtocolPage(ctx: Context, url: String) {
	}
}
