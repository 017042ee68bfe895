/*
 * Runs delayed transitions on a scene root. beginDelayedTransition captures start values, pauses
 * transitions already running on that root, and registers a PendingTransitionListener. On the next
 * pre-draw that listener captures end values and pairs start and end values per view in the
 * transition's matchOrder. It then cancels conflicting running animators and creates and runs the
 * new animators. pendingTransitions allows one pending transition per root at a time.
 * runningTransitions maps each root to its active transitions, and each transition removes itself
 * from that map when it ends. Detaching the root first removes it from the pending list and then
 * force-ends the transition.
 */
package app.support;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import collection.ArrayMap;
import collection.LongSparseArray;
import collection.SimpleMap;

public final class TransitionManagerHelper {
    /**
     * Used when the caller passes a null transition; only its clone is ever started.
     */
    public static final DefaultTransition defaultTransition = new DefaultTransition();
    /**
     * Per thread and held weakly, so the map can be collected; getRunningTransitions then creates
     * a new empty one.
     */
    public static final ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<BitmapCache>>>> runningTransitions = new ThreadLocal<>();
    /**
     * Holds roots with captured start values that are not yet started. A second
     * beginDelayedTransition on the same root is ignored until onPreDraw or detach removes the
     * root.
     */
    public static final ArrayList<ViewGroup> pendingTransitions = new ArrayList<>();

    /**
     * Registered twice by beginDelayedTransition; whichever callback fires first unregisters both,
     * so only one of them does any work.
     */
    public static final class PendingTransitionListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
        public ViewGroup sceneRoot;
        public BitmapCache transition;

        @Override
        public final void onViewAttachedToWindow(View view) {
        }

        @Override
        public final boolean onPreDraw() {
            ViewGroup view = this.sceneRoot;
            // Removing the listeners first makes this a one-shot callback.
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            view.removeOnAttachStateChangeListener(this);
            final ViewGroup root = this.sceneRoot;
            ArrayList<ViewGroup> pending = TransitionManagerHelper.pendingTransitions;
            // If detach already removed the root, there is nothing to start, and returning true
            // lets the frame draw.
            if (!pending.remove(root)) {
                return true;
            }
            final ArrayMap<ViewGroup, ArrayList<BitmapCache>> runningTransitions = TransitionManagerHelper.getRunningTransitions();
            ArrayList<BitmapCache> running = runningTransitions.get(root);
            // Snapshot taken before current is added, so only the earlier, paused transitions are
            // resumed below.
            ArrayList previousRunning = null;
            if (running == null) {
                running = new ArrayList<>();
                runningTransitions.put(root, running);
            } else if (running.size() > 0) {
                previousRunning = new ArrayList(running);
            }
            BitmapCache current = this.transition;
            running.add(current);
            // When the transition ends it leaves the root's running list and drops this listener.
            current.addListener(new EmptyTransitionListener() {
                @Override
                public void onTransitionEnd(BitmapCache transition) {
                    runningTransitions.get(root).remove(transition);
                    transition.removeListener(this);
                }
            });
            // false selects end values; beginDelayedTransition captured start values with true.
            current.captureValues(root, false);
            if (previousRunning != null) {
                Iterator it = previousRunning.iterator();
                while (it.hasNext()) {
                    ((BitmapCache) it.next()).resume(root);
                }
            }
            // Index-aligned lists: entry i of each list belongs to the same view pair, with null
            // on the side where the view is absent.
            current.startValuesList = new ArrayList<>();
            current.endValuesList = new ArrayList<>();
            ValueSet startMaps = current.startValues;
            ValueSet endMaps = current.endValues;
            // Working copies: a pair found at one matching step is removed here, so later steps
            // and the leftover pass skip it.
            ArrayMap<View, FileEvent> unmatchedStart = new ArrayMap<>(startMaps.values);
            ArrayMap<View, FileEvent> unmatchedEnd = new ArrayMap<>(endMaps.values);
            // Pairs start and end values; matchOrder codes: 1 same view, 2 same viewValues key, 3 same view id, 4 same item id.
            int i = 0;
            // Steps run in matchOrder order. A view paired earlier is already gone from the
            // unmatched maps, so its get returns null and it is skipped. Codes other than 1 to 4
            // are ignored.
            while (true) {
                int[] matchOrder = current.matchOrder;
                if (i < matchOrder.length) {
                    int match = matchOrder[i];
                    if (match != 1) {
                        if (match != 2) {
                            if (match != 3) {
                                if (match == 4) {
                                    // Pairs views whose start and end item ids match.
                                    LongSparseArray<View> startItemIds = startMaps.itemIdValues;
                                    int count = startItemIds.size();
                                    for (int index = 0; index < count; index++) {
                                        View startView = startItemIds.valueAt(index);
                                        if (startView != null && current.isValidTarget(startView)) {
                                            View endView = endMaps.itemIdValues.get(startItemIds.keyAt(index));
                                            if (endView != null && current.isValidTarget(endView)) {
                                                FileEvent startValues = unmatchedStart.get(startView);
                                                FileEvent endValues = unmatchedEnd.get(endView);
                                                // Both sides must still be unmatched; a view already
                                                // paired by an earlier step fails this test.
                                                if (startValues != null && endValues != null) {
                                                    current.startValuesList.add(startValues);
                                                    current.endValuesList.add(endValues);
                                                    unmatchedStart.remove(startView);
                                                    unmatchedEnd.remove(endView);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Pairs views that share a view id between the start and end
                                // captures.
                                SparseArray<View> startIds = startMaps.viewsById;
                                SparseArray<View> endIds = endMaps.viewsById;
                                int count = startIds.size();
                                for (int index = 0; index < count; index++) {
                                    View startView = startIds.valueAt(index);
                                    if (startView != null && current.isValidTarget(startView)) {
                                        View endView = endIds.get(startIds.keyAt(index));
                                        if (endView != null && current.isValidTarget(endView)) {
                                            FileEvent startValues = unmatchedStart.get(startView);
                                            FileEvent endValues = unmatchedEnd.get(endView);
                                            if (startValues != null && endValues != null) {
                                                current.startValuesList.add(startValues);
                                                current.endValuesList.add(endValues);
                                                unmatchedStart.remove(startView);
                                                unmatchedEnd.remove(endView);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Pairs views stored under the same viewValues key in both captures.
                            SimpleMap<String, View> startNames = startMaps.viewValues;
                            SimpleMap<String, View> endNames = endMaps.viewValues;
                            int count = startNames.size;
                            for (int index = 0; index < count; index++) {
                                View startView = startNames.valueAt(index);
                                if (startView != null && current.isValidTarget(startView)) {
                                    View endView = endNames.get(startNames.keyAt(index));
                                    if (endView != null && current.isValidTarget(endView)) {
                                        FileEvent startValues = unmatchedStart.get(startView);
                                        FileEvent endValues = unmatchedEnd.get(endView);
                                        if (startValues != null && endValues != null) {
                                            current.startValuesList.add(startValues);
                                            current.endValuesList.add(endValues);
                                            unmatchedStart.remove(startView);
                                            unmatchedEnd.remove(endView);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Walks backward because removeAt shrinks unmatchedStart, and lower
                        // indices stay valid.
                        for (int index = unmatchedStart.size - 1; index >= 0; index--) {
                            View startView = unmatchedStart.keyAt(index);
                            if (startView != null && current.isValidTarget(startView)) {
                                FileEvent endValues = unmatchedEnd.remove(startView);
                                if (endValues != null && current.isValidTarget(endValues.view)) {
                                    FileEvent startValues = unmatchedStart.removeAt(index);
                                    current.startValuesList.add(startValues);
                                    current.endValuesList.add(endValues);
                                }
                            }
                        }
                    }
                    i++;
                } else {
                    // Leftovers become one-sided pairs. For example, a view captured only at start
                    // adds its start values with a null end, and a view captured only at end adds
                    // a null start.
                    for (int index = 0; index < unmatchedStart.size; index++) {
                        FileEvent values = unmatchedStart.valueAt(index);
                        if (current.isValidTarget(values.view)) {
                            current.startValuesList.add(values);
                            current.endValuesList.add(null);
                        }
                    }
                    for (int index = 0; index < unmatchedEnd.size; index++) {
                        FileEvent values = unmatchedEnd.valueAt(index);
                        if (current.isValidTarget(values.view)) {
                            current.endValuesList.add(values);
                            current.startValuesList.add(null);
                        }
                    }
                    // Walks backward because entries may be removed from runningAnimators inside
                    // the loop.
                    SimpleMap<Animator, BitmapCache.AnimationInfo> runningAnimators = BitmapCache.getRunningAnimators();
                    int count = runningAnimators.size;
                    WindowId windowId = root.getWindowId();
                    for (int index = count - 1; index >= 0; index--) {
                        Animator animator = runningAnimators.keyAt(index);
                        if (animator != null) {
                            BitmapCache.AnimationInfo animationInfo = runningAnimators.get(animator);
                            View animatedView;
                            // Only animators on views in the same window as the root are
                            // considered.
                            if (animationInfo != null && (animatedView = animationInfo.view) != null && windowId.equals(animationInfo.windowId)) {
                                FileEvent matchedValues = current.getMatchedValues(animatedView, true);
                                FileEvent transitionValues = current.getTransitionValues(animatedView, true);
                                // If the view has neither matched nor transition values, its
                                // captured end values are used instead.
                                if (matchedValues == null && transitionValues == null) {
                                    transitionValues = current.endValues.values.get(animatedView);
                                }
                                // When the older transition reports a required change against the
                                // new values, a started animator is cancelled and an unstarted one
                                // is dropped from the registry.
                                if ((matchedValues != null || transitionValues != null) && animationInfo.transition.isTransitionRequired(animationInfo.values, transitionValues)) {
                                    // This call only throws if the older transition has no root.
                                    animationInfo.transition.getRoot().getClass();
                                    if (animator.isRunning() || animator.isStarted()) {
                                        animator.cancel();
                                    } else {
                                        runningAnimators.remove(animator);
                                    }
                                }
                            }
                        }
                    }
                    // Uses the paired lists built above, so the pairing must be finished before
                    // this call.
                    current.createAnimators(root, current.startValues, current.endValues, current.startValuesList, current.endValuesList);
                    current.runAnimators();
                    // Returning true lets this frame draw.
                    return true;
                }
            }
        }

        @Override
        public final void onViewDetachedFromWindow(View view) {
            // Detach before pre-draw cancels the pending start and resumes the transitions paused
            // at capture time.
            ViewGroup root = this.sceneRoot;
            root.getViewTreeObserver().removeOnPreDrawListener(this);
            root.removeOnAttachStateChangeListener(this);
            ArrayList<ViewGroup> pending = TransitionManagerHelper.pendingTransitions;
            pending.remove(root);
            ArrayList<BitmapCache> running = TransitionManagerHelper.getRunningTransitions().get(root);
            if (running != null && running.size() > 0) {
                Iterator<BitmapCache> it = running.iterator();
                while (it.hasNext()) {
                    it.next().resume(root);
                }
            }
            // Ends the pending clone at once, because its end values were never captured.
            this.transition.forceEnd(true);
        }
    }

    /**
     * Returns without doing anything if the root already has a pending transition or is not yet
     * laid out. Otherwise it records the start state and defers the rest to
     * PendingTransitionListener.
     */
    public static void beginDelayedTransition(ViewGroup sceneRoot, BitmapCache transition) {
        ArrayList<ViewGroup> pending = pendingTransitions;
        if (pending.contains(sceneRoot) || !sceneRoot.isLaidOut()) {
            return;
        }
        pending.add(sceneRoot);
        if (transition == null) {
            transition = defaultTransition;
        }
        // From here on only the clone is used; the passed transition, or the default one, is only
        // cloned.
        BitmapCache transitionClone = transition.clone();
        ArrayList<BitmapCache> running = getRunningTransitions().get(sceneRoot);
        // Transitions running on this root are paused; onPreDraw or onViewDetachedFromWindow
        // resumes them.
        if (running != null && running.size() > 0) {
            Iterator<BitmapCache> it = running.iterator();
            while (it.hasNext()) {
                it.next().pause(sceneRoot);
            }
        }
        // true selects start values; onPreDraw later captures end values with false.
        transitionClone.captureValues(sceneRoot, true);
        // A non-null current-scene tag ends the call with a NullPointerException from throw null;
        // otherwise the tag is cleared.
        if (((TransitionScene) sceneRoot.getTag(R.id.transition_current_scene)) != null) {
            throw null;
        }
        sceneRoot.setTag(R.id.transition_current_scene, null);
        PendingTransitionListener pendingTransitionListener = new PendingTransitionListener();
        pendingTransitionListener.transition = transitionClone;
        pendingTransitionListener.sceneRoot = sceneRoot;
        // Both listeners share one object, so attach-state and pre-draw events reach the same
        // transition and root.
        sceneRoot.addOnAttachStateChangeListener(pendingTransitionListener);
        sceneRoot.getViewTreeObserver().addOnPreDrawListener(pendingTransitionListener);
    }

    /**
     * Returns the live map for this thread or creates one. Because only a weak reference is kept,
     * a map that has no other holder can be collected, and the next call then starts empty.
     */
    public static ArrayMap<ViewGroup, ArrayList<BitmapCache>> getRunningTransitions() {
        ArrayMap<ViewGroup, ArrayList<BitmapCache>> map;
        ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<BitmapCache>>>> local = runningTransitions;
        WeakReference<ArrayMap<ViewGroup, ArrayList<BitmapCache>>> reference = local.get();
        if (reference != null && (map = reference.get()) != null) {
            return map;
        }
        ArrayMap<ViewGroup, ArrayList<BitmapCache>> created = new ArrayMap<>();
        local.set(new WeakReference<>(created));
        return created;
    }
}
