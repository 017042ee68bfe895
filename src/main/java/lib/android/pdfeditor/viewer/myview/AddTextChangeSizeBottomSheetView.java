/*
 * A bottom sheet that sets the size of added text with a seek bar. createBinding inflates the
 * text_change_size layout into the sheet and wraps its views in a SheetBinding, and onSetup then
 * loads the stored size from ViewerSettings into the bar and its label. Each later progress change
 * updates the label, writes the size back to ViewerSettings, notifies PDFPreviewActivity, and
 * resizes text on the page view currently being edited, if there is one. The listener given to
 * setOnCallBackListener is what links the sheet to that activity, and setSizeProgress lets callers
 * move the bar from outside.
 */
package lib.android.pdfeditor.viewer.myview;

import androidx.viewbinding.ViewBinding;

import sheetbindings.SheetBinding;

import app.listener2.SeekBarCallback;

import app.tasks2.BottomSheetClickListener;

import app.settings2.ViewerSettings;

import info.AppInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import lib.android.libbase.w.BaseBottomSheetView;
import lib.android.pdfeditor.R;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

public class AddTextChangeSizeBottomSheetView
        extends BaseBottomSheetView<SheetBinding> {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Set through setOnCallBackListener. The progress callback reads the activity from this field,
     * so it has to be set before the user first moves the bar.
     */
    public CallBackListener callBackListener;

    public AddTextChangeSizeBottomSheetView(Context context) {
        super(context);
    }

    public AddTextChangeSizeBottomSheetView(Context context,
                                            AttributeSet attrs) {
        super(context, attrs);
    }

    public AddTextChangeSizeBottomSheetView(Context context,
                                            AttributeSet attrs,
                                            int defStyleAttr) {
        super(
                context,
                attrs,
                defStyleAttr
        );
    }

    @Override
    public final SheetBinding createBinding(LayoutInflater inflater,
                                            BaseBottomSheetView parent) {
        // attachToRoot is false, so the view is added explicitly on the next line. Passing parent
        // still lets the layout's root params be resolved against it.
        View view = inflater.inflate(
                R.layout.text_change_size,
                parent,
                false
        );
        parent.addView(view);

        // id always holds the last ID looked up. When a lookup comes back null, the exception
        // below names exactly that missing view.
        int id;

        id = R.id.text_change_size_close;
        AppCompatImageView textChangeSizeClose = (AppCompatImageView) AppInfo.findChildView(id, view);

        if (textChangeSizeClose != null) {
            id = R.id.text_change_size_val;
            AppCompatTextView textChangeSizeVal = (AppCompatTextView) AppInfo.findChildView(id, view);

            if (textChangeSizeVal != null) {
                id = R.id.text_change_size_value_bar;
                PreviewSeekBar textChangeSizeValBar = (PreviewSeekBar) AppInfo.findChildView(id, view);

                if (textChangeSizeValBar != null) {
                    ConstraintLayout rootView = (ConstraintLayout) view;

                    id = R.id.text_change_size_value;
                    AppCompatTextView textChangeSizeValue = (AppCompatTextView) AppInfo.findChildView(id, view);

                    if (textChangeSizeValue != null) {
                        id = R.id.text_change_size_click;
                        View textChangeSizeClick = AppInfo.findChildView(id, view);

                        if (textChangeSizeClick != null) {
                            // Each of the five lookups must succeed. The close view and the value
                            // view are treated as required even though they are not passed to the
                            // binding.
                            return new SheetBinding(
                                    rootView,
                                    textChangeSizeVal,
                                    textChangeSizeValBar,
                                    textChangeSizeClick
                            );
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. getResourceName turns the numeric ID into
        // its readable resource name for the message.
        String error = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + error);
    }

    @Override
    public final void setupListeners() {
        if (binding != null) {
            // The click listener is attached only once createBinding has produced a binding.
            setOnClickListener(new BottomSheetClickListener(this));
        }
    }

    @Override
    public final void onSetup(Context context) {
        // binding is used here without a null check, so this relies on createBinding having
        // already run.
        ViewerSettings settings = ViewerSettings.getInstance(context);
        int size = settings.addTextSize;

        binding.textChangeSizeValueBar.setProgress(size);

        // The label is filled from the bar's own progress rather than from size, so it shows
        // whatever value the bar actually holds after setProgress.
        binding.textChangeSizeVal.setText(String.valueOf(
                binding.textChangeSizeValueBar.getProgress()
        ));

        binding.textChangeSizeValueBar.setOnProgressChangedListener(
                new SeekBarCallback() {
                    @Override
                    public final void
                    onProgressChanged(int progress,
                                      boolean fromUser) {
                        binding.textChangeSizeVal.setText(String.valueOf(progress));

                        // Precondition: the listener must be a
                        // PDFPreviewActivity.AddTextSizeCallBack. The cast fails for any other
                        // type, and a null listener throws when its activity field is read.
                        AddTextChangeSizeBottomSheetView.CallBackListener listener = callBackListener;

                        PDFPreviewActivity activity =
                                ((PDFPreviewActivity.AddTextSizeCallBack) listener).activity;
                        ViewerSettings settings =
                                ViewerSettings.getInstance(activity);
                        // The size is stored before the activity is notified, so any code in
                        // onAddTextSizeChanged that reads ViewerSettings sees the new value.
                        settings.addTextSize = progress;

                        activity.onAddTextSizeChanged();

                        // pdfCore and its current edit page view may each be null. In that case
                        // only the stored setting and the activity are updated.
                        if ((activity.pdfCore != null) &&
                                (activity.pdfCore.getCurEditPDFPageView()) != null
                        ) {
                            activity.pdfCore
                                    .getCurEditPDFPageView()
                                    .changeTextSize(progress, fromUser);
                        }
                    }
                });
    }

    /**
     * Moves the bar and refreshes the label the same way onSetup does, with the label again taken
     * from the bar rather than from the argument.
     */
    public final void setSizeProgress(int progress) {
        binding.textChangeSizeValueBar.setProgress(progress);
        binding.textChangeSizeVal.setText(String.valueOf(
                binding.textChangeSizeValueBar.getProgress()
        ));
    }

    public void setOnCallBackListener(AddTextChangeSizeBottomSheetView.CallBackListener listener) {
        callBackListener = listener;
    }

    /**
     * An interface with no methods. The progress callback casts the instance to
     * PDFPreviewActivity.AddTextSizeCallBack to reach its activity field.
     */
    public interface CallBackListener {

    }

    /** Hears the size that the seek bar ends on when it slides back to its default. */
    public interface SizeChangeListener {
        void onSizeSelected(int size, boolean fromUser);
    }
}
