package word.office.pelrevik.document.docx.reader;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.ArrayList;

import callback.Callback;
import app.listener.CompletionListener;

public final class AnimatorHelper implements CompletionListener, Callback {
    public AnimatorHelper() {
    }

    // A zero-value animator as long as the longest child keeps the set running for its full length.
    public static void playAllTogether(AnimatorSet animatorSet, ArrayList arrayList) {
        int size = arrayList.size();
        long maxEnd = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) arrayList.get(i);
            maxEnd = Math.max(maxEnd, animator.getStartDelay() + animator.getDuration());
        }
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 0);
        ofInt.setDuration(maxEnd);
        arrayList.add(0, ofInt);
        animatorSet.playTogether(arrayList);
    }

    @Override
    public void onComplete() {
    }

    public AnimatorHelper(int i) {
    }
}
