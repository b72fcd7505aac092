package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for a Realtime Database snapshot (see FirebaseDatabase): one JSON node and its key.
 */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * The children of an object in key order, or of an array by index.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys);
            for (String child : keys) {
                children.add(new DataSnapshot(child, ((JSONObject) value).opt(child)));
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                children.add(new DataSnapshot(String.valueOf(i), ((JSONArray) value).opt(i)));
            }
        }
        return children;
    }

    /**
     * Builds the class with its no-argument constructor and fills each field whose name is a key
     * of this object node.
     */
    public <T> T getValue(Class<T> valueType) {
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            JSONObject json = (JSONObject) value;
            for (Field field : valueType.getDeclaredFields()) {
                // Only declared fields of type String, int, long, boolean or double are filled
                // here, and other types are left unset; Firebase also maps nested objects, lists
                // and setters.
                if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> type = field.getType();
                String name = field.getName();
                if (type == String.class) {
                    field.set(object, json.getString(name));
                } else if (type == int.class || type == Integer.class) {
                    field.set(object, json.getInt(name));
                } else if (type == long.class || type == Long.class) {
                    field.set(object, json.getLong(name));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(object, json.getBoolean(name));
                } else if (type == double.class || type == Double.class) {
                    field.set(object, json.getDouble(name));
                }
            }
            return object;
        } catch (Exception e) {
            // A missing node also ends here, as IllegalStateException; Firebase returns null for a
            // missing node and throws DatabaseException when conversion fails.
            throw new IllegalStateException("Can't convert " + key + " to " + valueType.getName(), e);
        }
    }
}
