// Stand-in for the Firebase Realtime Database's DatabaseReference: a path in the in-process tree of nested maps.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference {
    private static final Gson GSON = new Gson();
    private static final AtomicLong PUSH_IDS = new AtomicLong(System.currentTimeMillis() * 1000);
    /** The whole tree: nested maps, sorted by key as the database orders children; null when empty. */
    private static Object root;

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // Unlike the SDK, keys with '.', '#', '$', '[' or ']' are not rejected.
        String child = pathString.replaceAll("^/+|/+$", "");
        return new DatabaseReference(path.isEmpty() ? child : child.isEmpty() ? path : path + "/" + child);
    }

    /** A new child with a unique key that sorts after the earlier ones. */
    public DatabaseReference push() {
        // Keys are '-' plus 19 digits, not the SDK's 20-character push IDs.
        return child(String.format("-%019d", PUSH_IDS.incrementAndGet()));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        synchronized (DatabaseReference.class) {
            root = put(root, path.isEmpty() ? new String[0] : path.split("/"), 0, toTree(value));
        }
        // The write is finished before the task returns, unlike the SDK.
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        synchronized (DatabaseReference.class) {
            for (Map.Entry<String, Object> entry : update.entrySet()) {
                child(entry.getKey()).setValue(entry.getValue());
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object node;
        synchronized (DatabaseReference.class) {
            node = root;
            for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
        }
        // The callback runs at once on the calling thread, not later on the main thread as in the
        // SDK. onCancelled is never called.
        listener.onDataChange(new DataSnapshot(getKey(), node));
    }

    /** Sets value at keys[i..] under node and answers the new node, null when it holds nothing. */
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        if (node instanceof Map) {
            map.putAll(asMap(node));
        }
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            map.remove(keys[i]);
        } else {
            map.put(keys[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Strings, numbers and booleans are kept; maps are copied; other objects become maps of their fields. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<?, ?> source = value instanceof Map ? (Map<?, ?>) value : GSON.fromJson(GSON.toJson(value), Map.class);
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            Object child = toTree(entry.getValue());
            if (child != null) {
                map.put(String.valueOf(entry.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object node) {
        return (Map<String, Object>) node;
    }
}
