package app.dispatch2;

import app.shape.BaseShape;

import java.util.HashMap;

public final class ObjectRegistry {
    public HashMap items = new HashMap();

    public int add(BaseShape object) {
        var map = items;
        var id = map.size();
        map.put(id, object);
        return id;
    }
}
