package app.docx.adapter

import analytics.Tracker
import app.executor2.TaskExecutor
import sheet.ui.ModeTask
import payload.FavoritePayload
import strings.StringDecoder
import logging.LogUtil
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.format.Formatter
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.config.FavoriteFilterTask
import app.config.FavoriteListTask
import app.config.FavoriteMimeTask
import app.config.DocumentTypeTask
import app.config.ScrollRunnable
import app.config.RecentNotifyTask
import app.config.MimeFilterTask
import app.config.RecentFilterTask
import app.config.UiCallbackTask
import app.dialog.CallbackAdapter
import app.files2.FileUtils
import app.files2.TempFileHelper
import app.util.LocaleUtils
import debug.DebugLogger
import com.airbnb.lottie.LottieAnimationView
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Objects
import lib.android.libbase.w.swipe.SwipeLayout
import lib.android.libbase.w.swipe.adapters.SwipeRecyclerAdapter
import lib.android.libbase.w.swipe.util.Attributes
import word.office.pelrevik.document.docx.reader.BodyLoadCallback
import word.office.pelrevik.document.docx.reader.DefaultReaderCallback
import word.office.pelrevik.document.docx.reader.FooterLoadCallback
import word.office.pelrevik.document.docx.reader.HeaderLoadCallback
import word.office.pelrevik.document.docx.reader.ItemsLoadedListener
import word.office.pelrevik.document.docx.reader.ItemsLoadedListenerB
import word.office.pelrevik.document.docx.reader.ItemsLoadedListenerC
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.NotesLoadCallback
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo

/**
 * DocxFileAdapter is a RecyclerView adapter for displaying and managing .docx files.
 * It provides functionality for:
 * - Displaying file information (name, size, date)
 * - File selection (single and multiple)
 * - Swipe actions for file management
 * - Highlighting search results
 * - Different view modes
 */
class DocxFileAdapter(
    val context: Context?,
    @JvmField
    val activity: MainActivity?
) : SwipeRecyclerAdapter() {

    companion object {
        // Payload for refreshing the highlight background
        @JvmField
        val HIGHLIGHT_PAYLOAD = Any()
    }

    // View mode; 2 shows recent files
    var viewMode: Int = 0

    // Search text for highlighting matches
    var searchText: String? = null

    // RecyclerView reference
    @JvmField
    var recyclerView: RecyclerView? = null

    // List of all files
    @JvmField
    val files = ArrayList<DocxFileInfo>()

    // Currently highlighted file
    @JvmField
    var highlightFile: DocxFileInfo? = null

    // List of selected files in selection mode
    val selectedFiles = ArrayList<DocxFileInfo>()

    // Selection mode state
    @JvmField
    var selectionMode = false

    // Display mode for recent files
    @JvmField
    var displayMode = -1

    fun setDisplayMode(mode: Int) {
        displayMode = mode
    }

    // Handler for posted UI updates
    @JvmField
    val uiHandler = Handler()

    // Animation control
    @JvmField
    var animationsDisabled = false

    // Update control
    @JvmField
    var notifying = false

    // Highlight color
    var highlightColor: Int = Color.BLUE

    // Main handler for UI thread operations
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    // Task to reset highlighted file
    @JvmField
    val resetHighlightTask = HighlightResetTask()

    /**
     * ViewHolder for file items in the RecyclerView
     */
    class FileViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val rowLayout = itemView.findViewById<ConstraintLayout>(2131428169)
        val nameText = itemView.findViewById<TextView>(2131428167)
        val infoText = itemView.findViewById<TextView>(2131428166)
        val iconView = itemView.findViewById<ImageView>(2131428163)
        @JvmField val favoriteButton = itemView.findViewById<ImageView>(2131428162)
        @JvmField val animationView = itemView.findViewById<LottieAnimationView>(2131428170)
        val moreButton = itemView.findViewById<ImageView>(2131428164)
        val swipeActions = itemView.findViewById<LinearLayout>(2131428168)
        val selectIcon = itemView.findViewById<ImageView>(2131428165)
        val swipeLayout = itemView.findViewById<SwipeLayout>(2131428174)
        val dividerView = itemView.findViewById<View>(2131429369)
    }

    init {
        // Initialize highlight color
        context?.let {
            highlightColor = ContextCompat.getColor(it, 2131099908)
        }

        // Configure swipe behavior
        itemManager.setMode(Attributes.Mode.Single)
    }

    /**
     * Runnable to reset highlighted file
     */
    inner class HighlightResetTask : Runnable {
        override fun run() {
            if (context == null) {
                StringDecoder.decode("", "")
                DebugLogger.log()
                return
            }

            StringDecoder.decode("", "")
            Objects.toString(highlightFile)
            StringDecoder.decode("", "")
            DebugLogger.log()

            highlightFile?.let {
                val position = files.indexOf(it)
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                it.filePath
                DebugLogger.log()

                if (position != -1) {
                    it.isHighlightOnce = false
                    notifyItemChanged(position, HIGHLIGHT_PAYLOAD)
                    highlightFile = null
                }
            }
        }
    }

    /**
     * Closes the row whose swipe menu is open, before a row's click is handled
     */
    fun dismissMenu() {
        closeAllItems()
    }

    /**
     * Update a file at the specified position
     */
    fun updateItem(position: Int, file: DocxFileInfo) {
        if (position >= 0 && position < files.size) {
            val updatedFiles = files
            updatedFiles.removeAt(position)
            updatedFiles.add(position, file)
            notifyItemChanged(position, FavoritePayload(file.isFavorite))
        }
    }

    /**
     * Replace a file at the specified position
     */
    fun replaceItem(position: Int, file: DocxFileInfo, addToTop: Boolean) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        file.isRecent
        StringDecoder.decode("", "")
        file.recentData
        DebugLogger.log()

        if (position >= 0 && position < files.size) {
            try {
                val updatedFiles = files
                if (viewMode == 2 && addToTop) {
                    // In Recent mode, move updated item to top
                    updatedFiles.removeAt(position)
                    updatedFiles.add(0, file)
                } else {
                    // Otherwise just update in place
                    updatedFiles[position] = file
                }
                notifyDatasetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Add a file to the top of the list
     */
    fun addItemAtTop(file: DocxFileInfo) {
        val updatedFiles = files
        if (!updatedFiles.contains(file)) {
            updatedFiles.add(0, file)
        }
        notifyDatasetChanged()
    }

    /**
     * Remove a file at the specified position
     */
    fun removeItemAt(position: Int) {
        if (position >= 0 && position < files.size) {
            files.removeAt(position)
            notifyDatasetChanged()
        }
    }

    /**
     * Remove a specific file from the list
     */
    fun removeItem(file: DocxFileInfo) {
        val updatedFiles = files
        updatedFiles.remove(file)
        selectedFiles.remove(file)

        // If list is empty, reload with current filters
        if (updatedFiles.size <= 0) {
            // Load based on current view mode
            activity?.let { act ->
                act.closeSelectionButton.performClick()

                when (act.fileCategory) {
                    0 -> when (act.listMode) {
                        1 -> {
                            act.fileManager.copyListTo(ItemsLoadedListenerB(act, 0), act.listMode)
                        }
                        2 -> {
                            TaskExecutor.getInstance().execute(
                                RecentFilterTask(
                                    act.fileManager,
                                    ItemsLoadedListener(act, 2),
                                    act.listMode,
                                    1
                                )
                            )
                        }
                        3 -> {
                            TaskExecutor.getInstance().execute(
                                FavoriteListTask(
                                    act.fileManager,
                                    ItemsLoadedListenerC(act, 1),
                                    act.listMode,
                                    1
                                )
                            )
                        }
                    }
                    1 -> when (act.listMode) {
                        1 -> {
                            TaskExecutor.getInstance().execute(
                                ScrollRunnable(
                                    act.fileManager,
                                    DefaultReaderCallback(act, 2),
                                    act.listMode
                                )
                            )
                        }
                        2 -> {
                            TaskExecutor.getInstance().execute(
                                RecentNotifyTask(
                                    act.fileManager,
                                    HeaderLoadCallback(act, 1),
                                    act.listMode,
                                    1
                                )
                            )
                        }
                        3 -> {
                            TaskExecutor.getInstance().execute(
                                FavoriteFilterTask(
                                    act.fileManager,
                                    FooterLoadCallback(act, 1),
                                    act.listMode,
                                    2
                                )
                            )
                        }
                    }
                    2 -> when (act.listMode) {
                        1 -> {
                            TaskExecutor.getInstance().execute(
                                MimeFilterTask(
                                    act.fileManager,
                                    BodyLoadCallback(act, 1),
                                    act.listMode,
                                    0
                                )
                            )
                        }
                        2 -> {
                            TaskExecutor.getInstance().execute(
                                RecentNotifyTask(
                                    act.fileManager,
                                    CallbackAdapter(act, 7),
                                    act.listMode,
                                    0
                                )
                            )
                        }
                        3 -> {
                            TaskExecutor.getInstance().execute(
                                FavoriteFilterTask(
                                    act.fileManager,
                                    NotesLoadCallback(act, 1),
                                    act.listMode,
                                    0
                                )
                            )
                        }
                    }
                    3 -> when (act.listMode) {
                        1 -> {
                            TaskExecutor.getInstance().execute(
                                FavoriteMimeTask(
                                    act.fileManager,
                                    ItemsLoadedListener(act, 3),
                                    act.listMode,
                                    0
                                )
                            )
                        }
                        2 -> {
                            TaskExecutor.getInstance().execute(
                                ModeTask(act.fileManager, act.listMode, 1, ItemsLoadedListener(act, 1))
                            )
                        }
                        3 -> {
                            TaskExecutor.getInstance().execute(
                                UiCallbackTask(act.fileManager, ItemsLoadedListenerC(act, 0), act.listMode)
                            )
                        }
                    }
                    4 -> when (act.listMode) {
                        1 -> {
                            TaskExecutor.getInstance().execute(
                                DocumentTypeTask(
                                    act.fileManager,
                                    DefaultReaderCallback(act, 1),
                                    act.listMode
                                )
                            )
                        }
                        2 -> {
                            TaskExecutor.getInstance().execute(
                                RecentFilterTask(
                                    act.fileManager,
                                    HeaderLoadCallback(act, 0),
                                    act.listMode,
                                    0
                                )
                            )
                        }
                        3 -> {
                            TaskExecutor.getInstance().execute(
                                FavoriteListTask(
                                    act.fileManager,
                                    FooterLoadCallback(act, 0),
                                    act.listMode,
                                    0
                                )
                            )
                        }
                    }
                    5 -> when (act.listMode) {
                        1 -> {
                            TaskExecutor.getInstance().execute(
                                MimeFilterTask(
                                    act.fileManager,
                                    BodyLoadCallback(act, 0),
                                    act.listMode,
                                    1
                                )
                            )
                        }
                        2 -> {
                            TaskExecutor.getInstance().execute(
                                FavoriteFilterTask(
                                    act.fileManager,
                                    NotesLoadCallback(act, 0),
                                    act.listMode,
                                    1
                                )
                            )
                        }
                        3 -> {
                            TaskExecutor.getInstance().execute(
                                FavoriteMimeTask(
                                    act.fileManager,
                                    ItemsLoadedListenerB(act, 1),
                                    act.listMode,
                                    1
                                )
                            )
                        }
                    }
                }
            }
        }

        notifyDatasetChanged()
    }

    /**
     * Toggle selection of all files
     */
    fun toggleSelectAll() {
        val selected = selectedFiles
        if (selected.size == files.size) {
            Tracker.logEvent(context, StringDecoder.decode("", ""))
            // Deselect all
            selected.clear()
            notifyDatasetChanged()
        } else {
            Tracker.logEvent(context, StringDecoder.decode("", ""))
            // Select all
            selected.clear()
            selected.addAll(files)
            notifyDatasetChanged()
        }

        // Update UI through activity
        activity?.onSelectionChanged(selected)
    }

    override fun getItemCount(): Int {
        return files.size
    }

    override fun getSwipeLayoutResourceId(position: Int): Int {
        return 2131428174
    }

    /**
     * Set selection mode state
     */
    fun setSelectionMode(enabled: Boolean) {
        if (!enabled) {
            // Clear selections when disabling selection mode
            val selected = selectedFiles
            selected.clear()

            // Update UI through activity
            activity?.onSelectionChanged(selected)
        }

        selectionMode = enabled

        if (enabled && viewMode == 2) {
            // Close swipe actions in recent mode
            closeAllItems()
        }

        notifyDatasetChanged()
    }

    /**
     * Set files to display
     */
    fun setFiles(newFiles: ArrayList<DocxFileInfo>, mode: Int) {
        searchText = null

        val updatedFiles = files
        updatedFiles.clear()
        updatedFiles.addAll(newFiles)
        viewMode = mode

        // Update selection UI
        if (selectionMode) {
            activity?.updateSelectionBar(null, true, selectedFiles.size == files.size)
        }

        // Close any open swipe items
        if (itemManager.getOpenItems().size > 0) {
            closeAllItems()
        }

        notifyDatasetChanged()
    }

    /**
     * Select a specific file
     */
    fun selectItem(position: Int) {
        if (position >= 0 && position < files.size) {
            val fileInfo = files[position]
            selectedFiles.add(fileInfo)
            selectionMode = true
            notifyDatasetChanged()
        }
    }

    /**
     * Set search results
     */
    fun setSearchResults(query: String?, results: ArrayList<DocxFileInfo>) {
        val updatedFiles = files
        updatedFiles.clear()
        updatedFiles.addAll(results)
        searchText = query
        notifyDatasetChanged()
    }

    override fun notifyDatasetChanged() {
        notifying = true
        notifyDataSetChanged()

        // Reset notifying flag after UI updates
        uiHandler.post {
            notifying = false
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Bind data to view holder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val fileHolder = holder as FileViewHolder
        val adapterPosition = fileHolder.getBindingAdapterPosition()

        if (adapterPosition >= 0 && adapterPosition < files.size) {
            val fileInfo = files[adapterPosition]

            if (fileInfo != null) {
                // Set icon based on file type
                val mimeType = fileInfo.mimeType
                val iconView = fileHolder.iconView

                if (mimeType == 5) {
                    iconView.setImageResource(2131231310)
                } else if (fileInfo.mimeType == 3) {
                    if (FileUtils.isSpecialFile(fileInfo.filePath)) {
                        iconView.setImageResource(2131231308)
                    } else {
                        iconView.setImageResource(2131231309)
                    }
                } else if (fileInfo.mimeType == 2) {
                    iconView.setImageResource(2131231311)
                } else if (fileInfo.mimeType == 1) {
                    iconView.setImageResource(2131231313)
                } else if (FileUtils.hasTypeFourExtension(fileInfo.filePath)) {
                    iconView.setImageResource(2131231312)
                }

                // Set file name with highlighted search text if applicable
                try {
                    val nameText = fileHolder.nameText
                    if (TextUtils.isEmpty(searchText)) {
                        nameText.setText(fileInfo.fileName)
                    } else {
                        // Highlight search text in file name
                        val highlightedPart = fileInfo.fileName
                        val spannable = SpannableString(highlightedPart)
                        val searchLength = searchText!!.lowercase(Locale.getDefault()).length

                        if (highlightedPart.lowercase(Locale.getDefault())
                                .contains(searchText!!.lowercase(Locale.getDefault()))
                        ) {
                            val startIndex =
                                highlightedPart.lowercase(Locale.getDefault())
                                    .indexOf(searchText!!.lowercase(Locale.getDefault()))
                            spannable.setSpan(
                                BackgroundColorSpan(highlightColor),
                                startIndex,
                                startIndex + searchLength,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            nameText.setText(spannable)
                        } else {
                            nameText.setText(highlightedPart)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Format date and size information
                val currentContext = context!!
                var dateString: String

                // Different date format for recent files
                if (viewMode == 2 && displayMode != 1) {
                    val timestamp = fileInfo.recentData
                    val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    val currentTime = System.currentTimeMillis()
                    DebugLogger.log()

                    val timeDiff = currentTime - timestamp
                    if (timeDiff > 0L) {
                        if (timeDiff < 60000L) {
                            // Less than a minute ago
                            dateString = currentContext.getString(2131952019)
                        } else if (timeDiff < 3600000L) {
                            // Minutes
                            val minutes = timeDiff / 60000L
                            if (minutes > 1L) {
                                dateString = currentContext.getString(2131952100, "" + minutes)
                            } else {
                                dateString = currentContext.getString(2131952099, "" + minutes)
                            }
                        } else if (timeDiff < 86400000L) {
                            // Hours
                            val hours = timeDiff / 3600000L
                            if (hours > 1L) {
                                dateString = currentContext.getString(2131952000, "" + hours)
                            } else {
                                dateString = currentContext.getString(2131951999, "" + hours)
                            }
                        } else if (timeDiff < 2592000000L) {
                            // Days (less than a month)
                            val days = timeDiff / 86400000L
                            if (days > 1L) {
                                dateString = currentContext.getString(2131951809, "" + days)

                                // Special handling for Ukrainian locale
                                if (LocaleUtils.isUkrainian(currentContext)) {
                                    // Handle Ukrainian plural forms
                                    val daysLastDigit = days % 10L
                                    val daysLastTwoDigits = days % 100L

                                    val correctForm =
                                        if (daysLastTwoDigits >= 11L && daysLastTwoDigits <= 14L) {
                                            "днів"
                                        } else if (daysLastDigit == 1L) {
                                            "день"
                                        } else if (daysLastDigit >= 2L && daysLastDigit <= 4L) {
                                            "дні"
                                        } else {
                                            "днів"
                                        }

                                    dateString = dateString.replace("днів", correctForm)
                                }
                            } else {
                                dateString = currentContext.getString(2131951805, "" + days)
                            }
                        } else if (timeDiff < 7776000000L) {
                            // Months (less than 3 months)
                            val months = timeDiff / 2592000000L
                            if (months > 1L) {
                                dateString = currentContext.getString(2131952108, "" + months)
                            } else {
                                dateString = currentContext.getString(2131952107, "" + months)
                            }
                        } else {
                            // Older than 3 months, use date format
                            dateString = dateFormat.format(timestamp)
                        }
                    } else {
                        // Use date format for future dates (edge case)
                        dateString = dateFormat.format(timestamp)
                    }
                } else {
                    // Standard date format for non-recent view
                    val timestamp = fileInfo.modifyDate
                    try {
                        val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                        dateString = dateFormat.format(timestamp)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dateString = ""
                    }
                }

                // Format file size
                val fileSize = Formatter.formatFileSize(currentContext, fileInfo.fileSize)

                // Combine date and size
                val infoString = String.format(
                    StringDecoder.decode("", ""),
                    dateString,
                    fileSize
                )
                fileHolder.infoText.setText(infoString)

                // Configure animation view
                val animationView = fileHolder.animationView
                animationView.setVisibility(LottieAnimationView.INVISIBLE)

                // Set favorite button state
                val isFavorite = fileInfo.isFavorite
                val favoriteButton = fileHolder.favoriteButton

                if (isFavorite) {
                    favoriteButton.setImageResource(2131231376)
                } else {
                    favoriteButton.setImageResource(2131231375)
                }

                // Configure selection mode UI
                if (selectionMode) {
                    favoriteButton.setVisibility(ImageView.INVISIBLE)
                    fileHolder.moreButton.setVisibility(ImageView.INVISIBLE)
                    fileHolder.selectIcon.setVisibility(ImageView.VISIBLE)

                    if (selectedFiles.contains(fileInfo)) {
                        fileHolder.selectIcon.setImageResource(2131231368)
                        fileHolder.rowLayout.setBackgroundColor(
                            currentContext.getColor(2131099924)
                        )
                    } else {
                        fileHolder.selectIcon.setImageResource(2131231379)
                        fileHolder.rowLayout.setBackgroundColor(
                            currentContext.getColor(2131099790)
                        )
                    }
                } else {
                    // Normal mode UI
                    favoriteButton.setVisibility(ImageView.VISIBLE)
                    fileHolder.moreButton.setVisibility(ImageView.VISIBLE)
                    fileHolder.selectIcon.setVisibility(ImageView.GONE)

                    // Apply highlight background if this is the highlighted file
                    val backgroundColorResId = if (fileInfo.isHighlightOnce) {
                        2131099897 // Highlighted color
                    } else {
                        2131099790 // Normal color
                    }

                    fileHolder.rowLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            currentContext,
                            backgroundColorResId
                        )
                    )
                }

                // Configure swipe actions
                val swipeMode = viewMode
                val swipeActions = fileHolder.swipeActions
                val swipeLayout = fileHolder.swipeLayout

                if (swipeMode == 2 && displayMode != 1 && fileInfo.isRecent && !selectionMode) {
                    // Enable swipe for recent files
                    swipeLayout.setSwipeEnabled(true)
                    swipeActions.setVisibility(LinearLayout.VISIBLE)

                    // Set click listener for swipe actions
                    swipeActions.setOnClickListener(
                        FileInfoClickListener(
                            this,
                            fileInfo,
                            adapterPosition
                        )
                    )
                } else {
                    // Disable swipe for other view modes
                    swipeLayout.setSwipeEnabled(false)
                    swipeActions.setVisibility(LinearLayout.GONE)
                }

                // Set click listeners
                fileHolder.rowLayout.setOnClickListener(
                    FileClickListener(
                        this,
                        fileInfo,
                        fileHolder,
                        adapterPosition
                    )
                )
                fileHolder.rowLayout.setOnLongClickListener(
                    FileLongClickListener(
                        this,
                        fileInfo,
                        adapterPosition
                    )
                )

                val fileOpenListener = OpenFileClickListener(this, fileInfo, adapterPosition)
                favoriteButton.setOnClickListener(fileOpenListener)
                animationView.setOnClickListener(fileOpenListener)

                fileHolder.moreButton.setOnClickListener(
                    ShowDialogClickListener(
                        this,
                        fileInfo,
                        adapterPosition
                    )
                )

                // Configure swipe layout for recent files
                if (viewMode == 2 && displayMode != 1) {
                    swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut)
                    itemManager.bind(adapterPosition, fileHolder.itemView)
                }

                // Log each file type suffix only once
                val fileType = fileInfo.mimeType
                val filePath = fileInfo.filePath

                if (TempFileHelper.isInCacheDir(filePath)) {
                    val suffix = TempFileHelper.getTypeSuffix(fileType)

                    if (!TextUtils.isEmpty(suffix)) {
                        val defaultFlags = TempFileHelper.flags
                        val flagValue = defaultFlags.get(suffix)

                        if (flagValue != true) {
                            defaultFlags.put(suffix, true)
                            Tracker.logEvent(
                                currentContext,
                                StringDecoder.decode("", ""),
                                LogUtil.format("DW8sZQZkUW0nXwNoFXdf", "nL09kVyG", suffix, StringBuilder())
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context!!)
        val view = inflater.inflate(2131624111, parent, false)
        return FileViewHolder(view)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (this.recyclerView === recyclerView) {
            this.recyclerView = null
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val fileHolder = holder as FileViewHolder
        super.onViewAttachedToWindow(fileHolder)

        // Apply animations if enabled and not during update
        if (!animationsDisabled && !notifying) {
            val animations = AnimatorPool.getInstance().createAnimators(fileHolder.itemView)
            for (animation in animations) {
                animation.start()
            }
        }
    }

    /**
     * Bind data with payload for partial updates
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val fileHolder = holder as FileViewHolder

        if (!payloads.isEmpty()) {
            val payload = payloads[0]

            when {
                payload === HIGHLIGHT_PAYLOAD -> {
                    // Update highlight state
                    if (position >= 0 && position < files.size) {
                        val fileInfo = files[position]
                        if (fileInfo != null) {
                            val currentContext = context
                            if (currentContext != null) {
                                val colorResId = if (fileInfo.isHighlightOnce) {
                                    2131099897 // Highlighted color
                                } else {
                                    2131099790 // Normal color
                                }

                                fileHolder.rowLayout.setBackgroundColor(
                                    ContextCompat.getColor(currentContext, colorResId)
                                )
                            }
                        }
                    }
                }
                payload is FavoritePayload -> {
                    // Update favorite state
                    if (payload.isFavorite) {
                        uiHandler.post(ProgressResetRunnable(fileHolder))
                    } else {
                        fileHolder.animationView.setVisibility(LottieAnimationView.INVISIBLE)
                        fileHolder.favoriteButton.setVisibility(ImageView.VISIBLE)
                        fileHolder.favoriteButton.setImageResource(2131231375)
                    }
                }
                else -> super.onBindViewHolder(fileHolder, position, payloads)
            }
        } else {
            super.onBindViewHolder(fileHolder, position, payloads)
        }
    }
}
