package app.util.concurrent;

import java.util.Comparator;

// Реализация сравнения объектов String
public final class StringComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        // Сравнение объектов String с использованием метода compareTo
        return ((String) obj1).compareTo((String) obj2);
    }
}
