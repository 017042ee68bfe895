package app.query;

public interface TextQuery {
    String queryString(int textItemId, String text, String key, long value);
}
