/*
 * Five fixed toggle states, each holding a visible flag and an active flag, and listed together in
 * VALUES.
 */
package app.levels;

public final class ToggleState {
    public static final ToggleState OFF    = new ToggleState(0, true, false);

    private static final ToggleState ACTIVE = new ToggleState(1, true, true);

    public static final ToggleState ON     = new ToggleState(2, false, false);

    public static final ToggleState LOCKED = new ToggleState(3, true, false);

    public static final ToggleState HIDDEN = new ToggleState(4, true, false);

    /**
     * ON is the only entry with visible false, and ACTIVE is the only one with active true; ACTIVE
     * is private, so outside code can reach it only through this array.
     */
    public static final ToggleState[] VALUES = new ToggleState[] {
        OFF,
        ACTIVE,
        ON,
        LOCKED,
        HIDDEN
    };

    public ToggleState(int l, boolean v, boolean a) {
        visible = v;
        active  = a;
    }

    public final boolean visible;

    public final boolean active;
}
