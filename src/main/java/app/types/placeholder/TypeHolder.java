package app.types.placeholder;

public final class TypeHolder {

    public static final class SlotOne {
    }

    public static final class SlotTwo {

    }

    public static final class SlotThree {

    }
}
