/*
 * Shows the album's cover, name, description and announcer list in the left pane of the detail
 * screen. The data comes from an AlbumDetailViewModel scoped to the activity and shared with the
 * other detail panes. onCreateView inflates the binding and resizes views for tablets or landscape
 * phones before the view is returned. onViewCreated then subscribes to albumDetail and binds each
 * non-null value. The observer is kept so onDestroyView can detach it, and tapping the cover
 * closes the hosting activity.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.evronia.sdk.R
import dalsanex.tingshu.hd.baselib.fragment.BaseFragment
import dalsanex.tingshu.hd.baselib.utils.MarginUtils
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.databinding.FragmentAlbumDetailLeftBinding
import dalsanex.tingshu.hd.ui.home.view.HomePlayerView
import dalsanex.tingshu.hd.ui.viewmodel.AlbumDetailViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.evronia.sdk.model.resource.album.AlbumDetail

class DetailLeftFragment : BaseFragment() {

    /**
     * activityViewModels returns the instance owned by the host activity, so this pane reads the
     * same albumDetail and pageParam as the right pane.
     */
    private val viewModel by activityViewModels<AlbumDetailViewModel>()
    /**
     * Held so that the exact observer instance registered in observeDetail can be removed in
     * onDestroyView.
     */
    private var detailObserver: Observer<AlbumDetail>? = null
    private lateinit var binding: FragmentAlbumDetailLeftBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAlbumDetailLeftBinding.inflate(inflater, container, false)

        applyLayout()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        detailObserver?.let {
            viewModel.albumDetail.removeObserver(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeDetail()
        binding.backgroundImage?.setOnClickListener {
            activity?.finish()
        }
    }

    private fun observeDetail() {
        detailObserver = Observer { detail ->
            detail?.let {
                bindDetail(it)
            }
        }
        // viewLifecycleOwner ties the subscription to the fragment's view rather than the
        // fragment, and LiveData delivers any value already set as soon as the view is started.
        viewModel.albumDetail.observe(viewLifecycleOwner, detailObserver!!)
    }

    // Adjusts the cover size and text margins to the current screen type
    private fun applyLayout() {
        // On tablets the cover shrinks to 80% of its layout size, and on phones the layout changes
        // only in landscape.
        if (ScreenUtils.isTablet(context)) {
            binding.backgroundImage?.let { ViewScaler.scale(it, 0.8f, 0.8f) }
        } else {
            // This applies only to a landscape phone whose saved player top margin is 0; the cover
            // loses its top margin and becomes a dp_220 square, and the author views are pushed
            // down.
            if (ScreenUtils.isLandscape(requireContext()) && HomePlayerView.getSavedTopMargin() == 0) {
                with(MarginUtils) { binding.backgroundImage!!.setMargins(top = 0) }
                val layoutParams = binding.backgroundImage!!.layoutParams
                layoutParams.width = resources.getDimensionPixelSize(R.dimen.dp_220)
                layoutParams.height = resources.getDimensionPixelSize(R.dimen.dp_220)
                // Reassigning layoutParams makes the view request a new layout with the changed
                // width and height.
                binding.backgroundImage!!.layoutParams = layoutParams
                with(MarginUtils) { binding.authorsView.setMargins(top = resources.getDimensionPixelSize(R.dimen.dp_105)) }
                with(MarginUtils) { binding.authorLayout?.setMargins(top = resources.getDimensionPixelSize(R.dimen.dp_50)) }
            }
        }
    }

    companion object ViewScaler {
        // Scales the view's layout width and height by the given factors
        fun scale(view: View, scaleX: Float, scaleY: Float) {
            val layoutParams = view.layoutParams
            // toInt drops the fraction, so a width of 201 px scaled by 0.8 gives 160.8 and becomes
            // 160.
            layoutParams.width = (layoutParams.width * scaleX).toInt()
            layoutParams.height = (layoutParams.height * scaleY).toInt()
            view.layoutParams = layoutParams
        }
    }

    private fun bindDetail(detail: AlbumDetail) {
        val coverUrl = detail.coverUrl
        // A null or empty cover URL skips loading entirely, so the view keeps whatever image it
        // already has.
        if (!coverUrl.isNullOrEmpty()) {
            val imageSize = binding.root.context.resources.getDimensionPixelSize(R.dimen.dp_100)

            // The image is decoded at a dp_100 square, center-cropped, then given dp_4 rounded
            // corners; the same default drawable shows while loading and on failure.
            Glide.with(requireContext())
                .load(coverUrl)
                .override(imageSize, imageSize)
                .transform(CenterCrop(), RoundedCorners(binding.root.resources.getDimensionPixelSize(R.dimen.dp_4)))
                .placeholder(R.drawable.ic_default_square_b)
                .error(R.drawable.ic_default_square_b)
                .into(binding.backgroundImage!!)
        }
        binding.subtitleText.text = detail.name
        // The announcers and entity type are read from the LiveData's current value rather than
        // from the detail argument, and the entity type falls back to 0.
        binding.authorsView.setData(
            childFragmentManager, viewModel.albumDetail.value?.announcerList,
            viewModel.albumDetail.value?.entityType ?: 0
        )
        binding.titleText.text = detail.description
    }
}
