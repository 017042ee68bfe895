package app.docx.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import strings.StringDecoder;

import java.util.concurrent.LinkedBlockingQueue;

public final class AnimatorReturnListener extends AnimatorListenerAdapter {
    public final AnimatorPool pool;
    public final Animator[] animators;
    public final LinkedBlockingQueue queue;
    public final Animator animator;

    public AnimatorReturnListener(AnimatorPool animatorPool, Animator[] animatorArr, LinkedBlockingQueue linkedBlockingQueue, Animator animator) {
        this.pool = animatorPool;
        this.animators = animatorArr;
        this.queue = linkedBlockingQueue;
        this.animator = animator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.pool.getClass();
        Animator[] animatorArr = this.animators;
        if (animatorArr.length > 0) {
            for (Animator animator2 : animatorArr) {
                animator2.setTarget(null);
            }
            LinkedBlockingQueue linkedBlockingQueue = this.queue;
            if (!linkedBlockingQueue.offer(animatorArr)) {
                StringDecoder.decode("", "");
                linkedBlockingQueue.size();
            }
        }
        this.animator.removeAllListeners();
    }
}
