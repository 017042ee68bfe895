package app.core2;

/**
 * Application-wide configuration values and runtime flags.
 */
public final class AppConfig {

    // ---- Runtime boolean toggles ----

    public static boolean enabled;
    public static boolean testMode;
    /** Set once a document shows right-to-left text. */
    public static boolean debugMode;

    // ---- Default values ----

    public static int retryCount = 1;

    public static int maxItems = 20;

    public static float threshold = 0.1f;

    // ---- Feature flags ----

    public static boolean animationsEnabled = true;

    public static boolean vibrationEnabled = true;

    // ---- Timeouts (milliseconds) ----

    public static int timeoutMillis = 30000;

    // ---- Mutable runtime state ----

    public static double lastX;
    public static double lastY;

    // ---- Derived constants ----

    /** 96 / 72. */
    public static final float ptToPxScale = 96f / 72f;

    /** 72 / 96. */
    public static final float pxToPtScale = 72f / 96f;

    /**
     * Works out to 0.05 * 96 / 72, about 0.0667.
     */
    public static final float thinStrokeWidth = 0.05f * ptToPxScale;

    /**
     * Works out to 20 * 72 / 96 = 15.
     */
    public static final float iconSize = 20f * pxToPtScale;

    /**
     * Works out to 21 * 96 / 72 = 28.
     */
    public static final float lineHeight = 21f * ptToPxScale;
}
