/*
 * Gives empty bodies to five BitmapCache.Listener callbacks, so an anonymous subclass, like the
 * one in TransitionManagerHelper, can override only the callback it needs.
 */
package app.support;

public class EmptyTransitionListener implements BitmapCache.Listener {
    @Override
    public void onTransitionEnd(BitmapCache transition) {
    }

    @Override
    public void onTransitionBegin() {
    }

    @Override
    public void onTransitionFinish() {
    }

    @Override
    public void onTransitionCancel(BitmapCache transition) {
    }

    @Override
    public void onTransitionPause(BitmapCache transition) {
    }
}
