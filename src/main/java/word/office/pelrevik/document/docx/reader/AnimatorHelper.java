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
        long j2 = 0;
        for (int i2 = 0; i2 < size; i2++) {
            Animator animator = (Animator) arrayList.get(i2);
            j2 = Math.max(j2, animator.getStartDelay() + animator.getDuration());
        }
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 0);
        ofInt.setDuration(j2);
        arrayList.add(0, ofInt);
        animatorSet.playTogether(arrayList);
    }

    @Override
    public void onComplete() {
    }

    public AnimatorHelper(int i) {
    }
}
