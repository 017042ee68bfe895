package app.fonts;

/** A type that CampaignParser takes on beside ScanRunnable; it asks for nothing of its own. */
public interface FontManager {
}
