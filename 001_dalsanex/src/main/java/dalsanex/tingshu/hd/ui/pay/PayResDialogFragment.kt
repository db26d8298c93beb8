/*
 * Runs a non-cancelable payment dialog for the album behind a ChapterInfo. It reads the album's
 * details from the local database and asks PayResourceViewModel for a price. Observers on the
 * price, order and orderStatus LiveData then fill in the text, the QR image and the visibility of
 * f. Status 1 ends the flow: it posts a PayResourceEvent with the optional request code and opens
 * the success dialog. Arguments must be set before showing: newInstance stores the ChapterInfo,
 * and showWithRequestCode adds requestCode.
 */
package dalsanex.tingshu.hd.ui.pay

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseDialogFragment
import dalsanex.tingshu.hd.baselib.launchIn
import dalsanex.tingshu.hd.databinding.DialogPayResBinding
import dalsanex.tingshu.hd.ui.pay.viewmodel.PayResourceViewModel
import dalsanex.tingshu.hd.utils.PurchaseUtils
import dalsanex.tingshu.hd.utils.createRoundedCornersOptions
import com.bumptech.glide.Glide
import com.evronia.sdk.base.player.model.ChapterInfo
import com.evronia.sdk.core.db.AppDataBaseManager
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.utils.encodeUrlToBitmap
import com.evronia.sdk.model.payment.Order
import common.PayResourceEvent
import app.format.PercentFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class PayResDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * Stores the chapter under the "ChapterInfo" key that onViewCreated reads back; without it
         * the dialog closes itself as soon as its view exists.
         */
        fun newInstance(chapterInfo: ChapterInfo): PayResDialogFragment {
            val bundle = Bundle()
            bundle.putSerializable("ChapterInfo", chapterInfo)
            return PayResDialogFragment().apply { arguments = bundle }
        }
    }

    private lateinit var viewBinding: DialogPayResBinding
    private val viewModel by viewModels<PayResourceViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DialogPayResBinding.inflate(inflater, container, false)
        // Back presses and outside touches don't close the dialog, so the b click, missing
        // arguments and a successful payment are the exits in this code.
        setCancelable(false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chapterInfo: ChapterInfo? =
            arguments?.let { it.getSerializable("ChapterInfo") as? ChapterInfo }
        // A missing or wrong-typed argument closes the dialog without a state-loss exception, and
        // no observers are registered.
        if (chapterInfo == null) {
            dismissAllowingStateLoss()
            return
        }
        initData(chapterInfo)
        observeViewModel(chapterInfo)
        viewBinding.b.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Asks for the price again for the same album and entity type.
        viewBinding.f.setOnClickListener {
            viewModel.loadPrice(chapterInfo.albumId, chapterInfo.entityType)
        }
    }

    private fun initData(chapterInfo: ChapterInfo) {
        val radius = resources.getDimensionPixelSize(R.dimen.dp_4)
        // The query runs in the view's lifecycle scope, and UI writes switch to Main; if no detail
        // row exists, the views keep their layout defaults.
        launchIn(viewLifecycleOwner.lifecycleScope) {
            val albumDetail =
                AppDataBaseManager.appDatabase.albumDetailDao.queryDetail(chapterInfo.albumId, chapterInfo.entityType)
            albumDetail?.let {
                withContext(Dispatchers.Main) {
                    viewBinding.j.text = it.name
                    Glide.with(this@PayResDialogFragment)
                        .load(it.coverUrl)
                        .apply(createRoundedCornersOptions(radius))
                        .into(viewBinding.i)
                    // A null section count shows 0; the price observer later replaces this with
                    // the number of parsed canBuys ids.
                    viewBinding.h.text = getString(R.string.album_all_number, it.sections ?: 0)
                }
            }
        }
    }

    private fun observeViewModel(chapterInfo: ChapterInfo) {
        viewModel.price.observe(viewLifecycleOwner) { price ->
            price?.let {
                viewBinding.k.text = PercentFormatter.formatPercent((it.canBuysRealPrice ?: 0).toDouble())
                // A null canBuys is parsed as an empty string, so h then shows the size of
                // whatever list the parser returns for it.
                val list = PurchaseUtils.parseIdList(it.canBuys ?: "")
                viewBinding.h.text = getString(R.string.album_all_number, list.size)
            }
        }
        viewModel.order.observe(viewLifecycleOwner) {
            updateOrder(it)
        }
        // Status 1 completes the purchase; 2, 3 and -1 show f again; any other code leaves the
        // view unchanged.
        viewModel.orderStatus.observe(viewLifecycleOwner) { order ->
            order?.let {
                when (it.status) {
                    1 -> onPaySuccess()
                    2 -> {
                        viewBinding.f.visibility = View.VISIBLE
                    }

                    3 -> {
                        viewBinding.f.visibility = View.VISIBLE
                    }

                    -1 -> {
                        viewBinding.f.visibility = View.VISIBLE
                    }
                }
            }
        }

        // The price is requested only when the view model has none yet, so a recreated view reuses
        // the retained value instead of asking again.
        if (viewModel.price.value == null) {
            viewModel.loadPrice(chapterInfo.albumId, chapterInfo.entityType)
        }
    }

    fun onPaySuccess() {
        // This stays null when the dialog was shown without showWithRequestCode.
        var requestCode: Long? = null
        arguments?.let {
            if (it.containsKey("requestCode")) {
                requestCode = it.getLong("requestCode")
            }
        }
        EventBus.getDefault().post(PayResourceEvent(0, requestCode))
        // Takes the amount from the current order, or 0 if there is no order, for the success
        // dialog.
        val prePrice = viewModel.order.value?.realPrice ?: 0
        val dialog = PayResSuccessDialogFragment.create(prePrice)
        dialog.show(parentFragmentManager, "success")
        dismissAllowingStateLoss()
    }

    fun showWithRequestCode(manager: FragmentManager, tag: String?, requestCode: Long) {
        // Reuses the existing bundle so the ChapterInfo from newInstance is kept alongside the
        // request code.
        val bundle = arguments ?: Bundle()
        bundle.putLong("requestCode", requestCode)
        arguments = bundle
        show(manager, tag)
    }

    /**
     * A non-null order hides f and shows its QR code and price; a null order shows f again.
     */
    fun updateOrder(order: Order?) {
        if (order != null) {
            viewBinding.f.visibility = View.GONE
            updateQrcode(order.codePath)
            val realPrice = order.realPrice ?: 0
            viewBinding.c.text = PercentFormatter.formatPercent(realPrice.toDouble())
        } else {
            viewBinding.f.visibility = View.VISIBLE
        }
    }

    fun updateQrcode(codePath: String?) {
        // A null path leaves the previous QR image in place.
        if (codePath == null) return
        launchIn(viewLifecycleOwner.lifecycleScope) {
            var bitmap: Bitmap? = null
            try {
                // Encodes the path as a 200 by 200 pixel bitmap.
                bitmap = encodeUrlToBitmap(codePath, 200, 200)
                bitmap?.let { qrBitmap ->
                    withContext(Dispatchers.Main) {
                        viewBinding.g.setImageBitmap(qrBitmap)
                    }
                }
            } catch (e: Exception) {
                // On failure the error is logged and the image view keeps its old content.
                if (bitmap != null && !bitmap.isRecycled) {
                    bitmap.recycle()
                }
                TLOG.e("PayResDialogFragment", "updateQrcode error:$e")
            }
        }
    }

    override fun fillDialogWindow(dialog: Dialog) {
        val window = dialog.window
        // The window spans the full width with a height that wraps its content, anchored to the
        // bottom.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.run {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.slide_up_animation)
        }
    }

    // Style resource used for this dialog
    override fun getThemeResId(): Int = R.style.common_popup_dialog
}
