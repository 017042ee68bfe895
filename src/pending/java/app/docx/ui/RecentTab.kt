package app.docx.ui

import decoration.SpacingItemDecoration
import app.docx.adapter.DocxFileAdapter
import app.docx.util.ContextGuard
import app.dispatch.DocumentListFragment
import app.logging.Tracer
import app.resource.ResourceReader
import debug.DebugLogger

import android.content.res.ColorStateList
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList
import java.util.Arrays

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo

class RecentTab : DocumentListFragment() {

    @JvmField
    var recyclerView: RecyclerView? = null
    lateinit var fileList: ArrayList<DocxFileInfo>

    companion object {
        init {
            Tracer.log("", "")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_file_tab2
    }

    override fun bindViews() {
        if(i()!=null) {
            val context = i()
            ContextGuard.check(context)
            try {
                // Compares a slice of the read source with the expected bytes and fails on a mismatch
                val source = ResourceReader.read(context).substring(2627, 2658)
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
        recyclerView = O.findViewById(R.id.recyclerViewFiles)
        loadingLayout = O.findViewById(R.id.loadingLayout)
        statusIcon = O.findViewById(R.id.statusIcon)
        statusText = O.findViewById(R.id.statusText)
        scrollHint = O.findViewById(R.id.scrollHint)
        overlayView = O.findViewById(R.id.overlayView)
        O.findViewById<ProgressBar>(R.id.progressBarLoading).indeterminateTintList =
            ColorStateList.valueOf(l().getColor(R.color.colorPrimary))
        retryLayout = O.findViewById(R.id.retryLayout)
        promptLayout = O.findViewById(R.id.promptLayout)
        placeholderLayout = O.findViewById(R.id.placeholderLayout)
    }

    override fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(g(), RecyclerView.VERTICAL, false)
        recyclerView!!.setLayoutManager(layoutManager)
        val itemSpacing = l().getDimensionPixelSize(R.dimen.item_spacing_small)
        recyclerView!!.g(SpacingItemDecoration(0, itemSpacing, 0))
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.setItemViewCacheSize(7)
        playLayoutAnimation(recyclerView)
        adapter = DocxFileAdapter(contextRef.get(), mainActivity)
        recyclerView!!.setAdapter(adapter)
        scrollHint.setOnClickListener(this)
        addScrollListener()
        resetHints()
    }

    override fun onPause2() {
        Tracer.log("", "")
        DebugLogger.trace()
        adapter?.closeAllItems()
    }
    
    override fun onResume2() {
        Tracer.log("", "")
        DebugLogger.trace()
    }

    override fun onLoadStateChanged(state: Int, empty: Boolean) {
        if(r().not()){
            return
        }

        adapter.displayMode = state
        initialized = (state == 1)

        if (empty) {
            if ((adapter.listData.getList() != null) && adapter.listData.getList().isNotEmpty() && recyclerView != null && recyclerView!!.s) {
                adapter.closeAllItems()
                recyclerView!!.i0()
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

    override fun onFileRemoved(file: DocxFileInfo?) {
        adapter.removeItem(file)
    }

    fun selectItem(position: Int, updatedItem: DocxFileInfo?, refresh: Boolean) {
        adapter.replaceItem(position, updatedItem, refresh)
    }

    override fun onItemClicked(position: Int, itemModel:DocxFileInfo){
        adapter.updateItem(position, itemModel)
    }
}
