package fonts;

/**
 * The holder that an app.callbacks2.ResultCallback is handed (app.callbacks4.BaseHelper, which waits,
 * reads its crash reporter); no code in the build reads a member of it.
 */
public class FontManager {
}
