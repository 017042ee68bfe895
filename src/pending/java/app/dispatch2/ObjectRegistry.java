package app.dispatch2;

import app.objects.RegisteredObject;

import java.util.HashMap;

public final class ObjectRegistry {
    public HashMap items;

    public int add(RegisteredObject object) {
        var map = items;
        var id = map.size();
        map.put(id, object);
        return id;
    }
}
