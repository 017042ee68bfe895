package debug;

/** The configuration's formatter for XML messages and for throwables. */
public final class AdConfigReset {
}
