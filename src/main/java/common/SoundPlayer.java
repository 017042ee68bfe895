package common;

/** The player of the app's sounds, kept by the database class while one is set up. */
public final class SoundPlayer {
}
