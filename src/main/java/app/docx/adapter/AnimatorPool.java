package app.docx.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import strings.StringDecoder;

import java.util.concurrent.LinkedBlockingQueue;

public final class AnimatorPool {
    public final LinkedBlockingQueue<Animator[]> pool;
    public final Marker helper;

    static {
        StringDecoder.decode("", "");
    }

    public static final class Marker {
    }

    public static AnimatorPool getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {
        public static final AnimatorPool INSTANCE = new AnimatorPool();
    }

    public AnimatorPool() {
        this.pool = new LinkedBlockingQueue<>(30);
        this.helper = new Marker();
    }

    public final Animator[] createAnimators(View view) {
        LinkedBlockingQueue<Animator[]> linkedBlockingQueue = this.pool;
        Animator[] poll = linkedBlockingQueue.poll();
        if (poll == null) {
            this.helper.getClass();
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), 0.6f, 1.0f);
            ofFloat.setDuration(150L);
            ofFloat.setInterpolator(new LinearInterpolator());
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), 0.9f, 1.0f);
            ofFloat2.setDuration(200L);
            ofFloat2.setInterpolator(new DecelerateInterpolator());
            ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), 0.9f, 1.0f);
            ofFloat3.setDuration(200L);
            ofFloat3.setInterpolator(new DecelerateInterpolator());
            poll = new Animator[]{ofFloat, ofFloat2, ofFloat3};
            StringDecoder.decode("", "");
            linkedBlockingQueue.size();
        } else {
            int length = poll.length;
            for (int i = 0; i < length; i++) {
                poll[i].setTarget(view);
            }
            StringDecoder.decode("", "");
            linkedBlockingQueue.size();
        }
        // The longest-running animator returns the set to the pool when it ends
        Animator animator = null;
        for (Animator animator2 : poll) {
            if ((animator == null ? 0L : animator.getDuration()) < animator2.getDuration()) {
                animator = animator2;
            }
        }
        if (animator != null) {
            animator.addListener(new AnimatorReturnListener(this, poll, linkedBlockingQueue, animator));
        }
        return poll;
    }
}
