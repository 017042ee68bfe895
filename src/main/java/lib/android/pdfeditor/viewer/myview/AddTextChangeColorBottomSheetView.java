/*
 * Builds a bottom sheet of fifteen text-color swatches and applies the tapped color to the PDF
 * viewer. createBinding inflates the layout and looks up every swatch frame, selection view,
 * swatch, the swatch container, the horizontal scroller and a bottom view, and throws as soon as
 * one is absent. onSetup fills the static id-to-color map and wires each swatch's click to
 * updateSelection with its 1-based position. updateSelection redraws all highlight backgrounds,
 * starts a bounds transition and scrolls the chosen swatch into view. When asked, it writes the
 * color into ViewerSettings, the activity and the reader view, while selectColor lets callers
 * highlight a swatch by color instead of by position.
 */
package lib.android.pdfeditor.viewer.myview;

import tasks.ExecuteTask;

import androidx.viewbinding.ViewBinding;

import bindings.AddTextChangeColorBinding;

import app.tasks2.BottomSheetClickListener;

import app.settings2.ViewerSettings;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.graphics.Color;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import lib.android.libbase.w.BaseBottomSheetView;
import lib.android.pdfeditor.PDFReaderView;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;

/**
 * The binding field is not declared here and comes from BaseBottomSheetView; every method after
 * createBinding dereferences it, so they all depend on createBinding having returned successfully.
 */
public class AddTextChangeColorBottomSheetView extends BaseBottomSheetView<AddTextChangeColorBinding> {
    /**
     * Declares no methods; the code only tests the listener against null and, when notifying,
     * casts it to ExecuteTask.
     */
    public interface ColorChangeListener {  }
    /**
     * While this is null, updateSelection only redraws highlights and skips both scrolling and
     * color notification.
     */
    public ColorChangeListener callback;
    // Swatch layout id -> text color
    public static LinkedHashMap<Integer, Integer> colorIdToColor;

    /**
     * The constructors only forward to BaseBottomSheetView; the color map and swatch clicks are
     * set up later in onSetup.
     */
    public AddTextChangeColorBottomSheetView(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener; passing null turns off scrolling and color notification in
     * updateSelection.
     */
    public void setOnCallBackListener(ColorChangeListener listener) {
        this.callback = listener;
    }

    public AddTextChangeColorBottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddTextChangeColorBottomSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout with attachToRoot false and then adds the root to parent itself, so
     * parent ends up holding exactly that root view.
     */
    @Override
    public final AddTextChangeColorBinding createBinding(LayoutInflater inflater, BaseBottomSheetView parent) {
        View root = inflater.inflate(2131624047, parent, false);
        parent.addView(root);
        // Holds the id being looked up; after a break it still names the view that was missing,
        // which the throw below reports.
        int id;
        // Every required child is looked up in turn; the first missing one is reported below
        missingId:
        {
            // Lookups run in the order frames, selection views, an image view, swatches,
            // container, scroller, text view, bottom view; when several views are absent, this
            // order decides which id is reported.
            id = 2131427617;
            FrameLayout swatchFrame1 = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (swatchFrame1 == null) break missingId;
            id = 2131427618;
            FrameLayout swatchFrame10 = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (swatchFrame10 == null) break missingId;
            id = 2131427619;
            FrameLayout swatchFrame11 = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (swatchFrame11 == null) break missingId;
            id = 2131427620;
            FrameLayout swatchFrame12 = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (swatchFrame12 == null) break missingId;
            id = 2131427621;
            FrameLayout swatchFrame13 = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (swatchFrame13 == null) break missingId;
            id = 2131427622;
            FrameLayout swatchFrame14 = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (swatchFrame14 == null) break missingId;
            id = 2131427623;
            FrameLayout swatchFrame15 = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (swatchFrame15 == null) break missingId;
            id = 2131427624;
            FrameLayout swatchFrame2 = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (swatchFrame2 == null) break missingId;
            id = 2131427625;
            FrameLayout swatchFrame3 = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (swatchFrame3 == null) break missingId;
            id = 2131427626;
            FrameLayout swatchFrame4 = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (swatchFrame4 == null) break missingId;
            id = 2131427627;
            FrameLayout swatchFrame5 = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (swatchFrame5 == null) break missingId;
            id = 2131427628;
            FrameLayout swatchFrame6 = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (swatchFrame6 == null) break missingId;
            id = 2131427629;
            FrameLayout swatchFrame7 = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (swatchFrame7 == null) break missingId;
            id = 2131427630;
            FrameLayout swatchFrame8 = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (swatchFrame8 == null) break missingId;
            id = 2131427631;
            FrameLayout swatchFrame9 = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (swatchFrame9 == null) break missingId;

            id = 2131428213;
            View selection1 = ViewBindings.findChildViewById(root, id);
            if (selection1 == null) break missingId;
            id = 2131428214;
            View selection10 = ViewBindings.findChildViewById(root, id);
            if (selection10 == null) break missingId;
            id = 2131428215;
            View selection11 = ViewBindings.findChildViewById(root, id);
            if (selection11 == null) break missingId;
            id = 2131428216;
            View selection12 = ViewBindings.findChildViewById(root, id);
            if (selection12 == null) break missingId;
            id = 2131428217;
            View selection13 = ViewBindings.findChildViewById(root, id);
            if (selection13 == null) break missingId;
            id = 2131428218;
            View selection14 = ViewBindings.findChildViewById(root, id);
            if (selection14 == null) break missingId;
            id = 2131428219;
            View selection15 = ViewBindings.findChildViewById(root, id);
            if (selection15 == null) break missingId;
            id = 2131428220;
            View selection2 = ViewBindings.findChildViewById(root, id);
            if (selection2 == null) break missingId;
            id = 2131428221;
            View selection3 = ViewBindings.findChildViewById(root, id);
            if (selection3 == null) break missingId;
            id = 2131428222;
            View selection4 = ViewBindings.findChildViewById(root, id);
            if (selection4 == null) break missingId;
            id = 2131428223;
            View selection5 = ViewBindings.findChildViewById(root, id);
            if (selection5 == null) break missingId;
            id = 2131428224;
            View selection6 = ViewBindings.findChildViewById(root, id);
            if (selection6 == null) break missingId;
            id = 2131428225;
            View selection7 = ViewBindings.findChildViewById(root, id);
            if (selection7 == null) break missingId;
            id = 2131428226;
            View selection8 = ViewBindings.findChildViewById(root, id);
            if (selection8 == null) break missingId;
            id = 2131428227;
            View selection9 = ViewBindings.findChildViewById(root, id);
            if (selection9 == null) break missingId;

            // The image view must exist, but it is not passed into the binding.
            id = 2131428298;
            if ((AppCompatImageView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131428410;
            // These swatch ids are the keys that colorIdToColor uses and that selectColor compares
            // against; for example 2131428417 below is swatch2, which selectColor maps to position
            // 2.
            LinearLayout swatch1 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (swatch1 == null) break missingId;
            id = 2131428411;
            LinearLayout swatch10 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (swatch10 == null) break missingId;
            id = 2131428412;
            LinearLayout swatch11 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (swatch11 == null) break missingId;
            id = 2131428413;
            LinearLayout swatch12 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (swatch12 == null) break missingId;
            id = 2131428414;
            LinearLayout swatch13 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (swatch13 == null) break missingId;
            id = 2131428415;
            LinearLayout swatch14 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (swatch14 == null) break missingId;
            id = 2131428416;
            LinearLayout swatch15 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (swatch15 == null) break missingId;
            id = 2131428417;
            LinearLayout swatch2 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (swatch2 == null) break missingId;
            id = 2131428418;
            LinearLayout swatch3 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (swatch3 == null) break missingId;
            id = 2131428419;
            LinearLayout swatch4 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (swatch4 == null) break missingId;
            id = 2131428420;
            LinearLayout swatch5 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (swatch5 == null) break missingId;
            id = 2131428421;
            LinearLayout swatch6 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (swatch6 == null) break missingId;
            id = 2131428422;
            LinearLayout swatch7 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (swatch7 == null) break missingId;
            id = 2131428423;
            LinearLayout swatch8 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (swatch8 == null) break missingId;
            id = 2131428424;
            LinearLayout swatch9 = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (swatch9 == null) break missingId;

            id = 2131428638;
            LinearLayout colorContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (colorContainer == null) break missingId;
            id = 2131428661;
            HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(root, id);
            if (scrollView == null) break missingId;
            // The inflated root itself must be a ConstraintLayout; otherwise this cast throws
            // ClassCastException instead of the missing-view exception.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            id = 2131429316;
            // Like the image view, this text view is only checked for presence.
            if ((AppCompatTextView) ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = 2131429359;
            View bottomView = ViewBindings.findChildViewById(root, id);
            if (bottomView == null) break missingId;

            // Reached only when every lookup succeeded; the arguments follow the binding
            // constructor's order, which lists items 1 and 10 through 15 before 2 through 9.
            return new AddTextChangeColorBinding(rootLayout,
                    swatchFrame1, swatchFrame10, swatchFrame11, swatchFrame12, swatchFrame13,
                    swatchFrame14, swatchFrame15, swatchFrame2, swatchFrame3, swatchFrame4,
                    swatchFrame5, swatchFrame6, swatchFrame7, swatchFrame8, swatchFrame9,
                    selection1, selection10, selection11, selection12, selection13,
                    selection14, selection15, selection2, selection3, selection4,
                    selection5, selection6, selection7, selection8, selection9,
                    swatch1, swatch10, swatch11, swatch12, swatch13,
                    swatch14, swatch15, swatch2, swatch3, swatch4,
                    swatch5, swatch6, swatch7, swatch8, swatch9,
                    colorContainer, scrollView, bottomView);
        }
        // getResourceName turns the numeric id into its resource name so the message identifies
        // the view; it throws Resources.NotFoundException if the id is unknown.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Registers a BottomSheetClickListener on the sheet view itself, and only once a binding
     * exists; swatch clicks are wired separately in onSetup.
     */
    @Override
    public final void setupListeners() {
        final AddTextChangeColorBottomSheetView view = this;
        if (null != binding) {
            setOnClickListener(new BottomSheetClickListener(view));
        }
    }

    /**
     * Must run after createBinding, since every step here dereferences binding.
     */
    @Override
    public final void onSetup(Context context) {
        ViewerSettings.getInstance(context);

        // The map is static, so each onSetup call replaces it for all instances; insertion order
        // keeps swatch1 through swatch15 in ascending position for selectColor's walk.
        colorIdToColor = new LinkedHashMap<>();
        // These values must match the switch in updateSelection, because selectColor finds a
        // swatch through this map while updateSelection recomputes the color from the position.
        colorIdToColor.put(binding.swatch1.getId(), Color.BLACK);
        colorIdToColor.put(binding.swatch2.getId(), Color.WHITE);
        colorIdToColor.put(binding.swatch3.getId(), Color.GRAY);
        colorIdToColor.put(binding.swatch4.getId(), -131072);
        colorIdToColor.put(binding.swatch5.getId(), -16714750);
        colorIdToColor.put(binding.swatch6.getId(), -14737157);
        colorIdToColor.put(binding.swatch7.getId(), -65366);
        colorIdToColor.put(binding.swatch8.getId(), -16715778);
        colorIdToColor.put(binding.swatch9.getId(), -41982);
        colorIdToColor.put(binding.swatch10.getId(), -15282);
        colorIdToColor.put(binding.swatch11.getId(), -6422961);
        colorIdToColor.put(binding.swatch12.getId(), -11796556);
        colorIdToColor.put(binding.swatch13.getId(), -11813121);
        colorIdToColor.put(binding.swatch14.getId(), -7601409);
        colorIdToColor.put(binding.swatch15.getId(), -235660);


        // Clicks pass true for both flags, so a tap highlights the swatch and, when a callback is
        // set, applies its color.
        binding.swatch1.setOnClickListener(v -> updateSelection(1, true, true));
        binding.swatch2.setOnClickListener(v -> updateSelection(2, true, true));
        binding.swatch3.setOnClickListener(v -> updateSelection(3, true, true));
        binding.swatch4.setOnClickListener(v -> updateSelection(4, true, true));
        binding.swatch5.setOnClickListener(v -> updateSelection(5, true, true));
        binding.swatch6.setOnClickListener(v -> updateSelection(6, true, true));
        binding.swatch7.setOnClickListener(v -> updateSelection(7, true, true));
        binding.swatch8.setOnClickListener(v -> updateSelection(8, true, true));
        binding.swatch9.setOnClickListener(v -> updateSelection(9, true, true));
        binding.swatch10.setOnClickListener(v -> updateSelection(10, true, true));
        binding.swatch11.setOnClickListener(v -> updateSelection(11, true, true));
        binding.swatch12.setOnClickListener(v -> updateSelection(12, true, true));
        binding.swatch13.setOnClickListener(v -> updateSelection(13, true, true));
        binding.swatch14.setOnClickListener(v -> updateSelection(14, true, true));
        binding.swatch15.setOnClickListener(v -> updateSelection(15, true, true));

    }

    // Highlights the swatch of the given color and clears the others
    public final void selectColor(int color, boolean notifyChange) {

        // Returns silently until onSetup has built the map, so calls made earlier do nothing.
        if(colorIdToColor == null){
            return;
        }

        // Walks all fifteen entries in insertion order; for entries that do not match, the swatch
        // layout itself (not its frame) gets background 2131230940, the resource updateSelection
        // uses for unselected frames.
        for (Map.Entry<Integer, Integer> entry : colorIdToColor.entrySet()) {
            View view = binding.root.findViewById(entry.getKey());

            // equals autoboxes color and compares values; a color absent from the map makes no
            // entry call updateSelection, so neither highlighting nor notification happens.
            if(entry.getValue().equals(color)){

                // The literal ids are the swatch ids from createBinding, and saveColor is always
                // false here; for example selectColor(Color.WHITE, false) matches key 2131428417
                // and calls updateSelection(2, false, false).
                if(entry.getKey().intValue() == 2131428410){
                    updateSelection(1, false, notifyChange);
                }else if(entry.getKey().intValue() == 2131428417){
                    updateSelection(2, false, notifyChange);
                }else if(entry.getKey().intValue() == 2131428418){
                    updateSelection(3, false, notifyChange);
                }else if(entry.getKey().intValue() == 2131428419){
                    updateSelection(4, false, notifyChange);
                }else if(entry.getKey().intValue() == 2131428420){
                    updateSelection(5, false, notifyChange);
                }else if(entry.getKey().intValue() == 2131428421){
                    updateSelection(6, false, notifyChange);
                }else if(entry.getKey().intValue() == 2131428422){
                    updateSelection(7, false, notifyChange);
                }else if(entry.getKey().intValue() == 2131428423){
                    updateSelection(8, false, notifyChange);
                }else if(entry.getKey().intValue() == 2131428424){
                    updateSelection(9, false, notifyChange);
                }else if(entry.getKey().intValue() == 2131428411){
                    updateSelection(10, false, notifyChange);
                }else if(entry.getKey().intValue() == 2131428412){
                    updateSelection(11, false, notifyChange);
                }else if(entry.getKey().intValue() == 2131428413){
                    updateSelection(12, false, notifyChange);
                }else if(entry.getKey().intValue() == 2131428414){
                    updateSelection(13, false, notifyChange);
                }else if(entry.getKey().intValue() == 2131428415){
                    updateSelection(14, false, notifyChange);
                }else if(entry.getKey().intValue() == 2131428416){
                    updateSelection(15, false, notifyChange);
                }

            }else {
                if(null != view){
                    view.setBackgroundResource(2131230940);
                }
            }
        }
    }

    /**
     * position is 1-based; a value outside 1..15 clears every highlight and, with a callback set,
     * ends up applying the default color below.
     */
    public final void updateSelection(int position, boolean saveColor, boolean notifyChange){

        // All frames and selection views are reset first, so at most one swatch stays highlighted
        // once the branch below has run.
        binding.swatchFrame1.setBackgroundResource(2131230940);
        binding.swatchFrame2.setBackgroundResource(2131230940);
        binding.swatchFrame3.setBackgroundResource(2131230940);
        binding.swatchFrame4.setBackgroundResource(2131230940);
        binding.swatchFrame5.setBackgroundResource(2131230940);
        binding.swatchFrame6.setBackgroundResource(2131230940);
        binding.swatchFrame7.setBackgroundResource(2131230940);
        binding.swatchFrame8.setBackgroundResource(2131230940);
        binding.swatchFrame9.setBackgroundResource(2131230940);

        binding.swatchFrame10.setBackgroundResource(2131230940);
        binding.swatchFrame11.setBackgroundResource(2131230940);
        binding.swatchFrame12.setBackgroundResource(2131230940);
        binding.swatchFrame13.setBackgroundResource(2131230940);
        binding.swatchFrame14.setBackgroundResource(2131230940);
        binding.swatchFrame15.setBackgroundResource(2131230940);

        // Each selection view has its own unselected resource, and the branch below swaps in a
        // different selected resource for each position.
        binding.selection1.setBackgroundResource(2131230910);
        binding.selection2.setBackgroundResource(2131230924);
        binding.selection3.setBackgroundResource(2131230926);
        binding.selection4.setBackgroundResource(2131230928);
        binding.selection5.setBackgroundResource(2131230930);
        binding.selection6.setBackgroundResource(2131230932);
        binding.selection7.setBackgroundResource(2131230934);
        binding.selection8.setBackgroundResource(2131230936);
        binding.selection9.setBackgroundResource(2131230938);

        binding.selection10.setBackgroundResource(2131230911);
        binding.selection11.setBackgroundResource(2131230913);
        binding.selection12.setBackgroundResource(2131230915);
        binding.selection13.setBackgroundResource(2131230917);
        binding.selection14.setBackgroundResource(2131230919);
        binding.selection15.setBackgroundResource(2131230921);


        if(position == 1){
            binding.selection1.setBackgroundResource(2131230923);
            binding.swatchFrame1.setBackgroundResource(2131230901);
        }else if(position == 2){
            binding.selection2.setBackgroundResource(2131230925);
            binding.swatchFrame2.setBackgroundResource(2131230902);
        }else if(position == 3){
            binding.selection3.setBackgroundResource(2131230927);
            binding.swatchFrame3.setBackgroundResource(2131230903);
        }else if(position == 4){
            binding.selection4.setBackgroundResource(2131230929);
            binding.swatchFrame4.setBackgroundResource(2131230904);
        }else if(position == 5){
            binding.selection5.setBackgroundResource(2131230931);
            binding.swatchFrame5.setBackgroundResource(2131230905);
        }else if(position == 6){
            binding.selection6.setBackgroundResource(2131230933);
            binding.swatchFrame6.setBackgroundResource(2131230906);
        }else if(position == 7){
            binding.selection7.setBackgroundResource(2131230935);
            binding.swatchFrame7.setBackgroundResource(2131230907);
        }else if(position == 8){
            binding.selection8.setBackgroundResource(2131230937);
            binding.swatchFrame8.setBackgroundResource(2131230908);
        }else if(position == 9){
            binding.selection9.setBackgroundResource(2131230939);
            binding.swatchFrame9.setBackgroundResource(2131230909);
        }else if(position == 10){
            binding.selection10.setBackgroundResource(2131230912);
            binding.swatchFrame10.setBackgroundResource(2131230895);
        }else if(position == 11){
            binding.selection11.setBackgroundResource(2131230914);
            binding.swatchFrame11.setBackgroundResource(2131230896);
        }else if(position == 12){
            binding.selection12.setBackgroundResource(2131230916);
            binding.swatchFrame12.setBackgroundResource(2131230897);
        }else if(position == 13){
            binding.selection13.setBackgroundResource(2131230918);
            binding.swatchFrame13.setBackgroundResource(2131230898);
        }else if(position == 14){
            binding.selection14.setBackgroundResource(2131230920);
            binding.swatchFrame14.setBackgroundResource(2131230899);
        }else if(position == 15){
            binding.selection15.setBackgroundResource(2131230922);
            binding.swatchFrame15.setBackgroundResource(2131230900);
        }

        // Bounds changes inside the scroll view that happen after this call, until the next layout
        // pass, animate over 200 ms; the background swaps above are not bounds changes.
        TransitionSet set = new TransitionSet();
        set.setDuration(200L);
        set.addTransition(new ChangeBounds());
        TransitionManager.beginDelayedTransition(binding.scrollView, set);

        // Without a callback the method stops here, so nothing scrolls and no color is applied.
        if(callback != null){
            // Scroll the selected swatch into view
            try {
                // Assumes the container's children are the swatches in position order, so index
                // position-1 is the chosen swatch; ViewGroup.getChildAt returns null for an
                // out-of-range index, which the check below skips.
                View child = binding.colorContainer.getChildAt(position-1);
                if (null != child) {
                    int sx = binding.scrollView.getScrollX();
                    int sw = binding.scrollView.getWidth();
                    int l = child.getLeft();
                    int r = child.getRight();
                    // Scrolls just enough to show the child, e.g. scrollX 100 and width 300: a
                    // child at 50..110 scrolls to 50, and a child at 350..420 gives
                    // 420-100=320>300 and scrolls to 120.
                    if ((l-sx) < 0) {
                        binding.scrollView.smoothScrollTo(l, 0);
                    } else if ((r-sx) > sw){
                        binding.scrollView.smoothScrollTo(r-sw, 0);
                    }
                }
            }catch (Exception e){
                // Scrolling errors are only printed, so the color below is still computed and
                // applied.
                e.printStackTrace();
            }


            // Starts at swatch6's color, which is why case 6 assigns nothing; positions outside
            // 1..15 also keep this value.
            int color = -14737157;

            // Must stay in step with the colorIdToColor values set in onSetup.
            switch (position){
                case 1:
                    color = Color.BLACK;
                    break;
                case 2:
                    color = Color.WHITE;
                    break;
                case 3:
                    color = Color.GRAY;
                    break;
                case 4:
                    color = -131072;
                    break;
                case 5:
                    color = -16714750;
                    break;
                case 6:
                    break;
                case 7:
                    color = -65366;
                    break;
                case 8:
                    color = -16715778;
                    break;
                case 9:
                    color = -41982;
                    break;
                case 10:
                    color = -15282;
                    break;
                case 11:
                    color = -6422961;
                    break;
                case 12:
                    color = -11796556;
                    break;
                case 13:
                    color = -11813121;
                    break;
                case 14:
                    color = -7601409;
                    break;
                case 15:
                    color = -235660;
                    break;
            }

            if(notifyChange){
                // Requires callback to be an ExecuteTask whose activity field holds a
                // PDFPreviewActivity; any other type fails here with ClassCastException.
                ExecuteTask task = (ExecuteTask) callback;
                PDFPreviewActivity activity = (PDFPreviewActivity) task.activity;
                // The color is stored in the shared ViewerSettings first, then pushed to the
                // activity and, if present, the reader view.
                ViewerSettings viewerSettings = ViewerSettings.getInstance(activity);
                viewerSettings.editColor = color;
                activity.applyTextColor(color);
                PDFReaderView readerView = activity.readerView;
                // When readerView is null, only ViewerSettings and the activity receive the new
                // color.
                if (readerView != null) {
                    readerView.setTextColor(color);
                }
            }

        }

    }

}
