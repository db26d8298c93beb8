/*
 * Hosts the search result layout as a compound FrameLayout: construction inflates the view binding
 * directly into this view and installs a SearchResultAdapter on the result list.
 */
package dalsanex.tingshu.hd.ui.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import dalsanex.tingshu.hd.databinding.ViewSearchResultBinding
import com.evronia.sdk.model.resource.album.AlbumDetail

class SearchResultView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attributeSet, defStyleAttr) {
    lateinit var viewBinding: ViewSearchResultBinding

    init {
        initBinding(context)
    }

    private fun initBinding(context: Context) {
        val layoutInflater = LayoutInflater.from(context)
        // Passing this as the parent with attach set to true makes the inflated layout a child of
        // the FrameLayout itself.
        viewBinding = ViewSearchResultBinding.inflate(layoutInflater, this, true)

        viewBinding.resultList.apply {
            adapter = SearchResultAdapter()
        }
    }

    fun setData(data: List<AlbumDetail>) {
        viewBinding.resultList.adapter
    }
}
