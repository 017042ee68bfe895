/*
 * Shows a vertical list of documents through a DocxFileAdapter and keeps the list, the adapter and
 * the status views in step as the DocumentListFragment base reports loads, selections and
 * removals. initViews first runs two signature comparisons when a context exists, each calling
 * fail() on a mismatch or on any exception, and then binds the views. initData builds the
 * RecyclerView and stores the adapter. Nearly every later callback dereferences adapter with !!,
 * so they must not run before initData. fileList is the fragment's own copy of the last delivered
 * list, and it is what the adapter receives.
 */
package app.docx.ui

import app.docx.adapter.DocxFileAdapter
import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.DocumentListFragment
import decoration.SpacingItemDecoration
import integrity.IntegrityVerifier
import debug.DebugLogger
import app.integrity.IntegrityChecker as SignatureVerifier
import strings.StringDecoder
import word.office.docxviewer.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo

class FileListFragment : DocumentListFragment() {
    @JvmField
    var recyclerView: RecyclerView? = null
    var fileList = ArrayList<DocxFileInfo>()

    companion object {
        init {
            StringDecoder.decode("LHg9RjphVG0HbnQ=", "gsxIH3PI")
        }
    }

    override fun onItemClicked(
        index: Int,
        fileInfo: DocxFileInfo
    ) {
        adapter!!.updateItem(index, fileInfo)
    }

    fun updateItem(
        index: Int,
        fileInfo: DocxFileInfo,
        selected: Boolean
    ) {
        adapter!!.replaceItem(index, fileInfo, selected)
    }

    override fun initViews() {
        val context = context
        if (context != null) {
            // Tamper check: compares a slice of the signing data with the expected digest
            try {
                // substring throws when the signing data is shorter than 2728 characters, and the
                // catch below turns that into fail() as well.
                val signature = SignatureVerifier.readSignature(context).substring(2697, 2728)
                val actual = signature.toByteArray()
                val expected = "c828eb89e0351a47e6cfd6d61bf1884".toByteArray()
                val currentTimeMillis = System.currentTimeMillis()
                // On an even millisecond only a prefix is compared, its length a random limit
                // capped near half the byte count. Otherwise the whole 31-character slice must
                // equal expected.
                if (currentTimeMillis % 2L == 0L) {
                    val limit = SignatureVerifier.random.nextInt(0, actual.size / 2)
                    var index = 0
                    var result: Int
                    while (true) {
                        // If index passes limit with no mismatch, result stays 0x8000000, its xor
                        // with 0x8000000 is 0 and nothing fails. A mismatch sets 16, giving a
                        // nonzero xor and a call to fail(). With limit 3, indices 0 to 3 are
                        // compared.
                        if (index > limit) {
                            result = 0x8000000
                            break
                        }
                        if (actual[index] != expected[index]) {
                            result = 16
                            break
                        }
                        index++
                    }
                    if ((result xor 0x8000000) != 0) {
                        SignatureVerifier.fail()
                    }
                } else if (!expected.contentEquals(actual)) {
                    SignatureVerifier.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureVerifier.fail()
            }
            try {
                // Same check against a second source: characters 1396 to 1426 of the hex
                // signature, checked against a 31-character value under the same even-millisecond
                // prefix rule.
                val signature = IntegrityVerifier.readSignatureHex(context).substring(1396, 1427)
                val actual = signature.toByteArray()
                val expected = "73b38500ee98b8e21c24760c4ecb7ec".toByteArray()
                if (System.currentTimeMillis() % 2L == 0L) {
                    val limit = IntegrityVerifier.random.nextInt(0, actual.size / 2)
                    var index = 0
                    var result: Int
                    while (true) {
                        if (index > limit) {
                            result = 0x8000000
                            break
                        }
                        if (actual[index] != expected[index]) {
                            result = 16
                            break
                        }
                        index++
                    }
                    if ((result xor 0x8000000) != 0) {
                        IntegrityVerifier.fail()
                    }
                } else if (!expected.contentEquals(actual)) {
                    IntegrityVerifier.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                IntegrityVerifier.fail()
            }
        }
        // requireView throws if the fragment's view has not been created, so initViews must run
        // after the layout is inflated.
        recyclerView = requireView().findViewById(R.id.a8s)
        loadingLayout = requireView().findViewById(R.id.a8m)
        statusIcon = requireView().findViewById(R.id.a8i)
        statusText = requireView().findViewById(R.id.a8u)
        scrollHint = requireView().findViewById(R.id.a8h)
        overlayView = requireView().findViewById(R.id.mt)
        val progressBar = requireView().findViewById<ProgressBar>(R.id.aj6)
        progressBar.indeterminateTintList =
            ColorStateList.valueOf(resources.getColor(R.color.g5))
        retryLayout = requireView().findViewById(R.id.or)
        promptLayout = requireView().findViewById(R.id.v8)
        placeholderLayout = requireView().findViewById(R.id.uy)
    }

    override fun getLayoutResId(): Int {
        return R.layout.bd
    }

    override fun initData() {
        val layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.setLayoutManager(layoutManager)
        val spacing =
            resources.getDimensionPixelSize(R.dimen.kp)
        val itemDecoration = SpacingItemDecoration(0, spacing, 0)
        recyclerView!!.addItemDecoration(itemDecoration)
        // A fixed size lets RecyclerView skip measuring itself again when adapter contents change,
        // and up to 7 off-screen item views are kept cached.
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.setItemViewCacheSize(7)
        playLayoutAnimation(recyclerView)
        // The adapter must be stored in adapter before the other callbacks run, because they
        // dereference it with !!.
        val fileAdapter = DocxFileAdapter(activityRef.get(), mainActivity)
        adapter = fileAdapter
        recyclerView!!.setAdapter(fileAdapter)
        scrollHint.setOnClickListener(this)
        addScrollListener()
        resetHints()
    }

    override fun onFragmentShown() {
        StringDecoder.decode("MXg1RithU20tbgQwQzF6Pnk-cD5JPlQ-H25waQVkPW5NKQ==", "p8aX8ggp")
        DebugLogger.log()
        // Items left open in the adapter are closed each time the fragment is shown. Before
        // initData, adapter is null and nothing happens.
        val fileAdapter = adapter
        if (fileAdapter != null) {
            fileAdapter.closeAllItems()
        }
    }

    override fun onFragmentHidden() {
        StringDecoder.decode("MXg1RithU20tbgQwQzF6Pnk-cD5JPlQ-Bm4gaUVpIWwAKCk=", "iv6C0IHb")
        DebugLogger.log()
    }

    override fun onLoadStateChanged(
        newState: Int,
        isFromLoadMore: Boolean
    ) {
        // A callback that arrives while the fragment is not added is ignored, before any adapter
        // or view work.
        if (!isAdded) return
        val fileAdapter = adapter!!
        fileAdapter.displayMode = newState
        // initialized is true only for state 1. Any other state, such as 0 or 2, clears it, and
        // setDocuments later hands the flag to updateViewState.
        initialized = newState == 1
        if (isFromLoadMore) {
            // Open items are closed, scrolling is stopped and SwitchTask(this, 0) is posted only
            // after a load-more, with files present and the list attached to a window, so the
            // posted task reaches a live view.
            if (fileAdapter.files != null && !fileAdapter.itemManager.openItems.isEmpty()) {
                val view = recyclerView
                if (view != null && view.isAttachedToWindow) {
                    adapter!!.closeAllItems()
                    recyclerView!!.stopScroll()
                    recyclerView!!.post(SwitchTask(this, 0))
                }
            }
            resetHints()
        }
    }

    override fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    override fun setDocuments(
        list: ArrayList<DocxFileInfo>,
        count: Int
    ) {
        // Clearing and refilling fileList keeps one list instance in the adapter, so later changes
        // to the caller's list do not reach it.
        val files = fileList
        files.clear()
        files.addAll(list)
        adapter!!.setFiles(files, count)
        animateOnScroll(recyclerView, list?.let { list.size } ?: 0)
        updateViewState(initialized, files.isEmpty())
        hideHint()
    }

    override fun getTabType(): Int {
        return adapter!!.files.size
    }

    override fun onFileSelected(fileInfo: DocxFileInfo) {
        adapter!!.addItemAtTop(fileInfo)
        updateViewState(false, false)
    }

    override fun onItemAction(
        index: Int,
        count: Int,
        fileInfo: DocxFileInfo
    ) {
        // With count - 1 taken as what remains, a count of 1 gives 0, so the empty state is shown
        // before removeItemAt runs.
        if (count - 1 <= 0) {
            updateViewState(initialized, true)
        }
        adapter!!.removeItemAt(index)
    }

    override fun onFileRemoved(fileInfo: DocxFileInfo) {
        adapter!!.removeItem(fileInfo)
    }
}
