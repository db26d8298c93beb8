/*
 * Shows a list of announcers in a dialog with a three-column grid. newInstance stores the list as
 * a JSON string in the fragment arguments, and onCreateView parses it back before setupViews fills
 * the adapter. Tapping the cover image dismisses the dialog, and each view setup sends a page
 * report. The binding is lateinit and is set only in onCreateView, so fillDialogWindow relies on
 * the view having been created first.
 */
package dalsanex.tingshu.hd.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import report.ReportHelper
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseDialogFragment
import dalsanex.tingshu.hd.databinding.FragmentMultipleAuthorsBinding
import dalsanex.tingshu.hd.ui.adapter.MultipleAuthorsAdapter
import com.evronia.sdk.base.report.model.DtReportInfo
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.model.resource.announcer.Announcer
import com.google.gson.reflect.TypeToken

class MultipleAuthorsDialogFragment : BaseDialogFragment() {
    private lateinit var fragmentMultipleAuthorsBinding: FragmentMultipleAuthorsBinding
    private var authors: MutableList<Announcer>? = null

    companion object {
        fun newInstance(authors: MutableList<Announcer>): MultipleAuthorsDialogFragment {
            val fragment = MultipleAuthorsDialogFragment()

            val bundle = Bundle()
            // The "authors" key must match the one read in loadAuthors.
            bundle.putString("authors", TryCatchGson().toJson(authors))
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun loadAuthors() {
        // With no arguments or no "authors" string, authors stays null and the grid stays empty.
        authors = arguments?.getString("authors")?.let { authorsJson ->
            TryCatchGson().fromJson<MutableList<Announcer>>(authorsJson, object : TypeToken<MutableList<Announcer>>() {}.type)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentMultipleAuthorsBinding = FragmentMultipleAuthorsBinding.inflate(inflater, container, false)
        // This must run before setupViews, which reads authors to fill the adapter.
        loadAuthors()

        setupViews()
        return fragmentMultipleAuthorsBinding.root
    }

    private fun setupViews() {
        fragmentMultipleAuthorsBinding.coverImage.setOnClickListener {
            // Allowing state loss lets a tap dismiss the dialog even after the host state has been
            // saved.
            dismissAllowingStateLoss()
        }

        fragmentMultipleAuthorsBinding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            val adapter = MultipleAuthorsAdapter().apply {
                setFooterEnabled(false)
            }
            this.adapter = adapter
            // A null or empty list leaves the adapter without items instead of calling setItems.
            authors?.takeIf {
                it.isNotEmpty()
            }?.let {
                adapter.setItems(it)
            }
        }

        // When the reporter is null, no page report is sent.
        ReportHelper.instance.reporter?.pageReport(DtReportInfo(fragmentMultipleAuthorsBinding.root, "c3"))
    }

    override fun getThemeResId(): Int = R.style.DialogStyleDown

    override fun fillDialogWindow(dialog: Dialog) {
        PlayerChapterListDialogFragment.adjustDialogWindow(dialog, fragmentMultipleAuthorsBinding.root)
    }
}
