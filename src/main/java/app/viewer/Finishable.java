package app.viewer;

public interface Finishable {
    public void onPageMeasured(int i, float measuredWidth, float measuredHeight);

    public void onReady();
}
