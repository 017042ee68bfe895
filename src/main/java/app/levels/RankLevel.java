/*
 * Fixed, ordered set of rank values, each a numeric level plus a special flag; precedes orders one
 * rank against another.
 */
package app.levels;

public final class RankLevel {
    public static final RankLevel NONE   = new RankLevel( 0, false);

    private static final RankLevel USER   = new RankLevel( 1, true);

    public static final RankLevel GA     = new RankLevel( 2, false);
    private static final RankLevel GAP    = new RankLevel( 3, true);

    public static final RankLevel GB    = new RankLevel( 4, false);
    private static final RankLevel GBP   = new RankLevel( 5, true);

    public static final RankLevel GC    = new RankLevel( 6, false);
    private static final RankLevel GCP   = new RankLevel( 7, true);

    private static final RankLevel GD    = new RankLevel( 8, false);
    public static final RankLevel GDP   = new RankLevel( 9, true);

    private static final RankLevel GE    = new RankLevel(10, false);
    private static final RankLevel GEP   = new RankLevel(10, true);

    /**
     * VALUES lists all twelve constants in declaration order and is the only way to reach the
     * private ones from outside the class.
     */
    public static final RankLevel[] VALUES = new RankLevel[] {
        NONE,
        USER,
        GA,GAP,
        GB,GBP,
        GC,GCP,
        GD,GDP,
        GE,GEP
    };

    public final int level;

    public final boolean special;

    public RankLevel(int l, boolean sp) {
        level   = l;
        special = sp;
    }

    /** 等級較低，或同級且本身非特殊等級（{@link #GDP} 視為非特殊）時回傳 {@code true}。 */
    public final boolean precedes(RankLevel al) {
        int otherLevel = al.level;
        // Example: GC (6) precedes GCP (7) by level. GE precedes GEP at the shared level 10, but
        // GEP does not precede GE because it is special. GDP precedes itself even though it is
        // special.
        return level < otherLevel || (!special || GDP == this) && level == otherLevel;
    }
}
