package app.docx.ui

import decoration.SpacingItemDecoration
import app.docx.adapter.DocxFileAdapter
import app.dispatch.DocumentListFragment
import app.integrity.IntegrityChecker as ResourceReader
import strings.StringDecoder
import debug.DebugLogger

import android.content.res.ColorStateList
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.Arrays

import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo

class RecentTab : DocumentListFragment() {

    @JvmField
    var recyclerView: RecyclerView? = null
    var fileList = ArrayList<DocxFileInfo>()

    companion object {
        init {
            StringDecoder.decode("", "")
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_file_tab2
    }

    override fun initViews() {
        if(context!=null) {
            val context = requireContext()
            try {
                // Compares a slice of the read source with the expected bytes and fails on a mismatch
                val source = ResourceReader.readSignature(context).substring(2627, 2658)
                val charset = Charsets.UTF_8
                val bytes = source.toByteArray(charset)
                val expected = "".toByteArray(charset)
                if (System.currentTimeMillis() % 2 == 0L) {
                    // Checks only a random-length prefix of the bytes
                    val random = ResourceReader.random
                    val half = bytes.size / 2
                    var index = 0
                    val limit = random.nextInt(0, half)
                    var result = 0
                    while (true) {
                        if (index > limit) {
                            result = 134217728
                            break
                        }
                        if (bytes[index] != expected[index]) {
                            result = 16
                            break
                        }
                        index++
                    }
                    if ((result xor 0x8000000) != 0) {
                        ResourceReader.fail()
                    }
                } else if (!Arrays.equals(expected, bytes)) {
                    ResourceReader.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ResourceReader.fail()
            }
        }
        recyclerView = requireView().findViewById(R.id.recyclerViewFiles)
        loadingLayout = requireView().findViewById(R.id.loadingLayout)
        statusIcon = requireView().findViewById(R.id.statusIcon)
        statusText = requireView().findViewById(R.id.statusText)
        scrollHint = requireView().findViewById(R.id.scrollHint)
        overlayView = requireView().findViewById(R.id.overlayView)
        requireView().findViewById<ProgressBar>(R.id.progressBarLoading).indeterminateTintList =
            ColorStateList.valueOf(resources.getColor(R.color.colorPrimary))
        retryLayout = requireView().findViewById(R.id.retryLayout)
        promptLayout = requireView().findViewById(R.id.promptLayout)
        placeholderLayout = requireView().findViewById(R.id.placeholderLayout)
    }

    override fun initData() {
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView!!.setLayoutManager(layoutManager)
        val itemSpacing = resources.getDimensionPixelSize(R.dimen.item_spacing_small)
        recyclerView!!.addItemDecoration(SpacingItemDecoration(0, itemSpacing, 0))
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.setItemViewCacheSize(7)
        playLayoutAnimation(recyclerView)
        adapter = DocxFileAdapter(activityRef.get(), mainActivity)
        recyclerView!!.setAdapter(adapter)
        scrollHint.setOnClickListener(this)
        addScrollListener()
        resetHints()
    }

    override fun onFragmentShown() {
        StringDecoder.decode("", "")
        DebugLogger.trace()
        adapter?.closeAllItems()
    }
    
    override fun onFragmentHidden() {
        StringDecoder.decode("", "")
        DebugLogger.trace()
    }

    override fun onLoadStateChanged(state: Int, empty: Boolean) {
        if(isAdded.not()){
            return
        }

        adapter.displayMode = state
        initialized = (state == 1)

        if (empty) {
            if ((adapter.itemManager.getOpenItems() != null) && adapter.itemManager.getOpenItems().isNotEmpty() && recyclerView != null && recyclerView!!.isAttachedToWindow) {
                adapter.closeAllItems()
                recyclerView!!.stopScroll()
                recyclerView!!.post(DispatchTask(this, 0))
            }
            resetHints()
        }
    }

    override fun getRecyclerView(): RecyclerView?{
        return recyclerView
    }

    override fun setDocuments(list: ArrayList<DocxFileInfo>, adapterEmptyState: Int) {
        fileList.clear()
        fileList.addAll(list)

        adapter.setFiles(fileList, adapterEmptyState)
        animateOnScroll(recyclerView, list?.size ?: 0)
        updateViewState(initialized, fileList.isEmpty())
        hideHint()
    }

    override fun getTabType(): Int {
        return adapter.files.size
    }

    override fun onFileSelected(file: DocxFileInfo) {
        adapter.addItemAtTop(file)
        updateViewState(false, false)
    }

    override fun onItemAction(adapterPosition:Int, filePosition:Int, files:DocxFileInfo) {
        if (filePosition - 1 <= 0) {
            updateViewState(initialized, true)
        }
        adapter.removeItemAt(adapterPosition)
    }

    override fun onFileRemoved(file: DocxFileInfo) {
        adapter.removeItem(file)
    }

    fun selectItem(position: Int, updatedItem: DocxFileInfo, refresh: Boolean) {
        adapter.replaceItem(position, updatedItem, refresh)
    }

    override fun onItemClicked(position: Int, itemModel:DocxFileInfo){
        adapter.updateItem(position, itemModel)
    }
}
