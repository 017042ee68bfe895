/*
 * Settings menu screen that inflates its layout and routes button clicks by view id. Most ids go
 * to onClick, which shows one of several ToastUtils toast styles for each id. Five buttons get
 * dedicated listener objects instead. Two buttons lazily inflate a notice from a ViewStub, tint
 * its icon for night mode, cap its text width, start an endless pulse animator and hide the notice
 * after 3000 ms using the main-thread handler. The stubs, notice views and animators are fields
 * shared between onViewCreated, onClick and onDestroyView, and onDestroyView cancels whichever
 * animators are running.
 */
package app.settings;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import strings.StringDecoder;
import device.AppInfo;
import lib.android.libbase.utils.ToastUtils;
import word.office.pelrevik.document.docx.reader.ReaderApplication;
import app.util3.AppHelper;

public class MainMenuFragment extends Fragment implements View.OnClickListener {
    /**
     * Both stubs are looked up in onViewCreated. A ViewStub can be inflated only once, so the
     * notice branches check the notice view first and inflate only while it is still null.
     */
    public ViewStub firstStub;
    public ViewStub secondStub;
    /**
     * These stay null until the first click on the matching button inflates the stub. After that
     * the notice is reused by toggling its visibility.
     */
    public View firstNotice;
    public View secondNotice;

    /**
     * Bound to the main looper so the delayed hide runnables run on the UI thread, where the
     * notice views may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * startSecondPulse cancels this animator before replacing it. onDestroyView cancels it and
     * sets it to null.
     */
    public ValueAnimator secondPulseAnimator;

    /**
     * startFirstPulse overwrites this field on each call. onDestroyView cancels it and sets it to
     * null.
     */
    public ValueAnimator firstPulseAnimator;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(2131624099, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The stubs must be found here, before any click can reach onClick. If an id is absent the
        // field stays null and that notice branch skips inflation, though its delayed hide is
        // still posted.
        firstStub = view.findViewById(2131429415);
        secondStub = view.findViewById(2131428653);

        // Each id given this fragment as its listener has a matching branch in onClick's if-else
        // chain.
        view.findViewById(2131429197).setOnClickListener(this);
        view.findViewById(2131429200).setOnClickListener(this);
        view.findViewById(2131429206).setOnClickListener(this);
        view.findViewById(2131429201).setOnClickListener(this);
        view.findViewById(2131429198).setOnClickListener(this);
        view.findViewById(2131429205).setOnClickListener(this);
        view.findViewById(2131429203).setOnClickListener(this);
        view.findViewById(2131429325).setOnClickListener(this);
        view.findViewById(2131429283).setOnClickListener(this);
        view.findViewById(2131429254).setOnClickListener(this);
        view.findViewById(2131429226).setOnClickListener(this);
        view.findViewById(2131429248).setOnClickListener(this);
        view.findViewById(2131429289).setOnClickListener(this);
        view.findViewById(2131429148).setOnClickListener(this);
        view.findViewById(2131429189).setOnClickListener(this);
        view.findViewById(2131429313).setOnClickListener(this);
        view.findViewById(2131429312).setOnClickListener(this);

        // These five buttons bypass onClick. Four get listener objects that carry this fragment
        // and an integer mode.
        view.findViewById(2131429144).setOnClickListener(new MainMenuClickListener(this, 0));
        view.findViewById(2131429296).setOnClickListener(new ActivityClickListener(this, 3));
        view.findViewById(2131429155).setOnClickListener(new DialogActionClickListener(this, 2));
        view.findViewById(2131429156).setOnClickListener(new FragmentClickListener(this, 1));
        // The layout is looked up once and passed, with the root view, to ActionClickListener3,
        // which takes no fragment reference.
        LinearLayout layout = view.findViewById(2131428402);
        view.findViewById(2131429146).setOnClickListener(new ActionClickListener3(3, view, layout));

        view.findViewById(2131429274).setOnClickListener(this);
        view.findViewById(2131429343).setOnClickListener(this);
        view.findViewById(2131429260).setOnClickListener(this);
        view.findViewById(2131429190).setOnClickListener(this);
        view.findViewById(2131429177).setOnClickListener(this);
        view.findViewById(2131429176).setOnClickListener(this);
        view.findViewById(2131429172).setOnClickListener(this);
        view.findViewById(2131429251).setOnClickListener(this);
        view.findViewById(2131429317).setOnClickListener(this);
        view.findViewById(2131429225).setOnClickListener(this);
        view.findViewById(2131429223).setOnClickListener(this);
        view.findViewById(2131429208).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The id is compared against each branch in turn. A click whose id matches no branch does
        // nothing.
        int id = v.getId();
        if (id == 2131429148) {
            // This toast and those for ids 2131429189, 2131429289, 2131429312 and 2131429313 use
            // the ReaderApplication instance as their context, not the fragment's.
            ToastUtils.showCustomToast(ReaderApplication.getInstance(), getString(2131951696), ContextCompat.getDrawable(getContext(), 2131231260), null, -1, true);
        } else if (id == 2131429172) {
            ToastUtils.showToastWithLayout(2131624267, 2131429324, getContext(), getContext().getString(2131951788));
        } else if (id == 2131429176) {
            ToastUtils.showToastWithLayout(2131624267, 2131429324, getContext(), getContext().getString(2131951802));
        } else if (id == 2131429177) {
            ToastUtils.showToastWithLayout(2131624267, 2131429324, getContext(), getContext().getString(2131951803));
        } else if (id == 2131429189) {
            ToastUtils.showCustomToast(ReaderApplication.getInstance(), getString(2131951818), ContextCompat.getDrawable(getContext(), 2131231260), null, -1, true);
        } else if (id == 2131429190) {
            ToastUtils.showCustomToast(requireContext(), getResources().getString(2131951879), null, ContextCompat.getDrawable(requireContext(), 2131231835), getResources().getDimensionPixelOffset(2131165917), false);
        } else if (id == 2131429197) {
            ToastUtils.showToastWithLayout(2131624267, 2131429324, getContext(), getContext().getString(2131951928));
        } else if (id == 2131429198) {
            // getString with format arguments fills the first string resource with the text of the
            // second.
            ToastUtils.showToastWithLayout(2131624266, 2131429097, getContext(), getActivity().getString(2131951663, getActivity().getString(2131951921)));
        } else if (id == 2131429200) {
            ToastUtils.showToastWithLayout(2131624267, 2131429324, getContext(), getContext().getString(2131951935));
        } else if (id == 2131429201) {
            ToastUtils.showToastWithLayout(2131624269, 0, getContext(), null);
        } else if (id == 2131429203) {
            // The shown text is the resource string followed by a decoded suffix, joined by plain
            // concatenation.
            ToastUtils.showToastWithLayout(2131624267, 2131429324, getContext(), getContext().getString(2131951820) + StringDecoder.decode("RUQuYyxtUW50", "U7waIGQB"));
        } else if (id == 2131429205) {
            ToastUtils.showToastWithLayout(2131624270, 2131429098, getContext(), getActivity().getString(2131952333, getActivity().getString(2131951921)));
        } else if (id == 2131429206) {
            ToastUtils.showToastWithLayout(2131624267, 2131429324, getContext(), getContext().getString(2131951689));
        } else if (id == 2131429208) {
            ToastUtils.showCustomToast(getContext(), requireActivity().getString(2131951959), ContextCompat.getDrawable(getContext(), 2131231891), null, -1, false);
        } else if (id == 2131429223) {
            // Here the decoded string is passed as the format argument of the string resource.
            ToastUtils.showCustomToast(getContext(), requireActivity().getString(2131952004, StringDecoder.decode("MQ==", "NjD24mxV")), ContextCompat.getDrawable(getContext(), 2131231891), null, -1, false);
        } else if (id == 2131429225) {
            ToastUtils.showCustomToast(getContext(), requireActivity().getString(2131952427), ContextCompat.getDrawable(getContext(), 2131231891), null, -1, false);
        } else if (id == 2131429226) {
            ToastUtils.showToastWithLayout(2131624267, 2131429324, getContext(), getContext().getString(2131952275));
        } else if (id == 2131429248) {
            ToastUtils.showToastWithLayout(2131624267, 2131429324, getContext(), getContext().getString(2131951837));
        } else if (id == 2131429251) {
            // This branch and the one for id 2131429317 use showToastAtOffset with the same layout
            // and 0. Only the string resource differs.
            ToastUtils.showToastAtOffset(2131624291, 0, getContext(), getResources().getString(2131952200));
        } else if (id == 2131429254) {
            ToastUtils.showToastWithLayout(2131624267, 2131429324, getContext(), getContext().getString(2131952288));
        } else if (id == 2131429260) {
            // If the notice already exists and is hidden, it is shown again and the pulse
            // restarted. If it is already visible, nothing changes here, but another hide is still
            // posted below. For example, clicks at 0 s and 2 s post hides for 3 s and 5 s. The
            // notice disappears at 3 s, and the 5 s runnable sets GONE again on a view that is
            // already gone.
            if (secondNotice != null) {
                if (secondNotice.getVisibility() != View.VISIBLE) {
                    secondNotice.setVisibility(View.VISIBLE);
                    // Restarts the pulse; the previous secondPulseAnimator is cancelled first.
                    startSecondPulse();
                }
            } else {
                // First-click path. secondStub keeps its reference after inflation, but the
                // non-null secondNotice means the else branch is not reached again.
                if (secondStub != null) {
                    // Any exception during inflation, view lookup or tinting is caught and
                    // printed. secondNotice may already be assigned at that point, so later clicks
                    // take the visibility path.
                    try {
                        View inflated = secondStub.inflate();
                        secondNotice = inflated;
                        AppCompatImageView imageView = secondNotice.findViewById(2131428276);
                        // The same two colour resources are used for both notices, picked by
                        // AppHelper.isNightMode on the activity.
                        if (AppHelper.isNightMode(requireActivity())) {
                            imageView.setColorFilter(ContextCompat.getColor(requireActivity(), 2131099835));
                        } else {
                            imageView.setColorFilter(ContextCompat.getColor(requireActivity(), 2131099813));
                        }
                        TextView txtNoticeContent = secondNotice.findViewById(2131429261);
                        if (txtNoticeContent != null) {
                            // The maximum width is the screen width minus twice a dimension
                            // resource. For example, a 1080 px screen and a dimension of 16 px
                            // give 1048 px. The null check keeps a layout without this text view
                            // from throwing.
                            txtNoticeContent.setMaxWidth(AppInfo.getScreenWidth() - 2 * getResources().getDimensionPixelSize(2131165823));
                        }
                        // This starts firstPulseAnimator, while the reshow path above uses
                        // startSecondPulse.
                        startFirstPulse();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Posted on every click of this button, whichever path ran. The null check covers the
            // case where secondStub was null or inflation threw before assignment.
            handler.postDelayed(() -> {
                if (secondNotice != null) {
                    secondNotice.setVisibility(View.GONE);
                }
            }, 3000);
        } else if (id == 2131429274) {
            ToastUtils.showCustomToast(requireActivity(), getString(2131952273), ContextCompat.getDrawable(requireActivity(), 2131231557), null, getResources().getDimensionPixelSize(2131165920), false);
        } else if (id == 2131429283) {
            ToastUtils.showToastWithLayout(2131624087, 2131429324, getContext(), getContext().getString(2131952274));
        } else if (id == 2131429289) {
            ToastUtils.showCustomToast(ReaderApplication.getInstance(), getString(2131952340), ContextCompat.getDrawable(getContext(), 2131231537), null, -1, true);
        } else if (id == 2131429312) {
            ToastUtils.showCustomToast(ReaderApplication.getInstance(), getString(2131952604), ContextCompat.getDrawable(getContext(), 2131231537), null, -1, false);
        } else if (id == 2131429313) {
            ToastUtils.showCustomToast(ReaderApplication.getInstance(), getString(2131952409), ContextCompat.getDrawable(getContext(), 2131231260), null, -1, true);
        } else if (id == 2131429317) {
            ToastUtils.showToastAtOffset(2131624291, 0, getContext(), getResources().getString(2131952419));
        } else if (id == 2131429325) {
            ToastUtils.showToastWithLayout(2131624267, 2131429324, getContext(), getContext().getString(2131952325));
        } else if (id == 2131429343) {
            // Same structure as the secondNotice branch, using firstStub and firstNotice. Both the
            // reshow and the first-inflate paths call startSecondPulse, so each click that shows
            // the notice cancels any running secondPulseAnimator and starts a new one.
            if (firstNotice != null) {
                if (firstNotice.getVisibility() != View.VISIBLE) {
                    firstNotice.setVisibility(View.VISIBLE);
                    startSecondPulse();
                }
            } else {
                if (firstStub != null) {
                    try {
                        View inflated = firstStub.inflate();
                        firstNotice = inflated;
                        AppCompatImageView imageView = firstNotice.findViewById(2131428308);
                        if (AppHelper.isNightMode(requireActivity())) {
                            imageView.setColorFilter(ContextCompat.getColor(requireActivity(), 2131099835));
                        } else {
                            imageView.setColorFilter(ContextCompat.getColor(requireActivity(), 2131099813));
                        }
                        TextView txtNoticeContent = firstNotice.findViewById(2131429344);
                        if (txtNoticeContent != null) {
                            txtNoticeContent.setMaxWidth(AppInfo.getScreenWidth() - 2 * getResources().getDimensionPixelSize(2131165823));
                        }
                        startSecondPulse();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // As with the other notice, the hide is posted after 3000 ms on every click, whether
            // or not a notice exists.
            handler.postDelayed(() -> {
                if (firstNotice != null) {
                    firstNotice.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    // Endless back-and-forth animation from -1 to 1, scaled by the pulse amplitude
    public final void startFirstPulse() {
        // The amplitude is read from resources in pixels on every call and handed to the update
        // listener, which receives each frame's value between -1 and 1.
        int pulseAmplitude = getResources().getDimensionPixelSize(2131165862);
        // With REVERSE and INFINITE repeat, the value runs -1 to 1 in 1500 ms and back in another
        // 1500 ms, for a full 3000 ms cycle that never ends on its own.
        firstPulseAnimator = ValueAnimator.ofFloat(-1f, 1f);
        // SecondaryTranslateYAnimatorListener gets this fragment and the amplitude. The previous
        // firstPulseAnimator, if any, is not cancelled before the field is replaced.
        firstPulseAnimator.addUpdateListener(new SecondaryTranslateYAnimatorListener(this, pulseAmplitude));
        firstPulseAnimator.setDuration(1500);
        firstPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        firstPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        firstPulseAnimator.start();
    }

    // Endless back-and-forth animation from -1 to 1, scaled by the pulse amplitude
    public final void startSecondPulse() {
        int pulseAmplitude = getResources().getDimensionPixelSize(2131165862);
        // Cancelling first stops the earlier endless animator before the field loses its
        // reference, so two animators are not left feeding update listeners.
        if (secondPulseAnimator != null) {
            secondPulseAnimator.cancel();
        }
        secondPulseAnimator = ValueAnimator.ofFloat(-1f, 1f);
        // TranslateYAnimatorListener receives this fragment and the amplitude, mirroring
        // startFirstPulse with a different listener class.
        secondPulseAnimator.addUpdateListener(new TranslateYAnimatorListener(this, pulseAmplitude));
        secondPulseAnimator.setDuration(1500);
        secondPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        secondPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondPulseAnimator.start();
    }

    @Override
    public void onDestroyView() {
        // Infinite animators keep running until cancelled, so both are stopped here before the
        // view is torn down. Nulling them lets later null checks see that nothing is running.
        if (firstPulseAnimator != null) {
            firstPulseAnimator.cancel();
            firstPulseAnimator = null;
        }
        if (secondPulseAnimator != null) {
            secondPulseAnimator.cancel();
            secondPulseAnimator = null;
        }
        // super.onDestroyView runs only after the animators are stopped.
        super.onDestroyView();
    }
}
