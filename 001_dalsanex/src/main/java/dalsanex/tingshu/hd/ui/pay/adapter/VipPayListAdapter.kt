/*
 * Shows a list of Gear items as rows where at most one can be selected, with a listener told of
 * each change. A row tap goes through setSelectedPosition, which stores the new position, redraws
 * the old and new rows and calls the listener. The EventCollector calls run before and after that
 * change. bind then marks the chosen row as selected and fills in the name, the formatted current
 * price, the original price with a line through it, and the slogan.
 */
package dalsanex.tingshu.hd.ui.pay.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.databinding.AdapterVipPayItemBinding
import dalsanex.tingshu.hd.uikit.recyclerview.BaseSimpleRecyclerAdapter
import com.evronia.sdk.model.payment.Gear
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import app.format.PercentFormatter

class VipPayListAdapter : BaseSimpleRecyclerAdapter<Gear>() {

    /**
     * -1 means no row is selected; bindDataViewHolder compares every position against this value.
     */
    private var selectedPosition = -1
    private var selectionListener: ((Int) -> Unit)? = null

    /**
     * Choosing the row that is already selected does nothing, and the listener is not called. For
     * example, going from 2 to 5 redraws rows 2 and 5 and passes 5 to the listener.
     */
    fun setSelectedPosition(position: Int) {
        val lastSelectedPosition = selectedPosition
        if (position != selectedPosition) {
            selectedPosition = position
            notifyItemChanged(lastSelectedPosition)
            notifyItemChanged(selectedPosition)

            selectionListener?.invoke(selectedPosition)
        }
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectionListener(listener: ((Int) -> Unit)?) {
        this.selectionListener = listener
    }

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Only the row whose position equals selectedPosition binds as selected.
        val selected = position == selectedPosition
        (holder as VipItemViewHolder).bind(selected, item!!)
    }

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AdapterVipPayItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        val holder = VipItemViewHolder(binding)

        // The click listener is set once for each holder and reads bindingAdapterPosition when the
        // tap happens, so a recycled holder reports the row it shows now.
        holder.itemView.setOnClickListener { view ->
            EventCollector.getInstance().onViewClickedBefore(view)
            setSelectedPosition(holder.bindingAdapterPosition)
            EventCollector.getInstance().onViewClicked(view)
        }

        return holder
    }

    inner class VipItemViewHolder(val binding: AdapterVipPayItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The strike-through flag is set once when the holder is created, because bind never
         * changes the paint.
         */
        init {
            // 原价显示删除线
            binding.vipOriginPrice.paint.flags = binding.vipOriginPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        fun bind(selected: Boolean, data: Gear) {
            // Setting isSelected lets selected-state drawables on the row show the choice.
            itemView.isSelected = selected

            binding.vipLabel.visibility = View.GONE
            binding.vipName.text = data.name

            // A missing price becomes 0 before it is formatted, and the same goes for the original
            // price below.
            val now = data.nowPrice ?: 0
            val percentFormatter = PercentFormatter
            binding.vipNowPrice.text = percentFormatter.formatPercent(now.toDouble())

            val origin = data.showOriginPrice ?: 0
            binding.vipOriginPrice.text = itemView.context.getString(
                R.string.pay_common_en_price_string, percentFormatter.formatPercent(origin.toDouble())
            )

            // A missing slogan clears the text, so a recycled row does not keep the slogan of an
            // earlier item.
            binding.vipSlogan.text = data.slogan ?: ""
        }
    }
}
