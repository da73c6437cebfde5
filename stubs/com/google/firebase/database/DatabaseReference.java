// Stand-in for Firebase Realtime Database's DatabaseReference: writes apply at once, in call order,
// from any thread; reads and completion callbacks are delivered on the main Looper. A read under a
// path in FirebaseDatabase.deniedReads is cancelled, as a server's rules would refuse it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) this.path.add(segment);
        }
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, String.join("/", this.path) + "/" + path);
    }

    private String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        // This stub deep-copies only maps and keeps any other value as the caller's own object,
        // while Firebase converts lists and bean objects into child nodes.
        Object stored = copy(value);
        synchronized (database) {
            if (path.isEmpty()) {
                database.root.clear();
                if (stored instanceof Map) database.root.putAll((Map<String, Object>) stored);
                return;
            }
            List<Map<String, Object>> parents = new ArrayList<>();
            Map<String, Object> node = database.root;
            for (String key : path.subList(0, path.size() - 1)) {
                parents.add(node);
                Object next = node.get(key);
                if (!(next instanceof Map)) {
                    if (stored == null) return;
                    next = new TreeMap<String, Object>();
                    node.put(key, next);
                }
                node = (Map<String, Object>) next;
            }
            if (stored == null) node.remove(key());
            else node.put(key(), stored);
            // a node left with no children disappears, up to the root
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(path.get(i));
                node = parents.get(i);
            }
        }
    }

    public void removeValue() {
        setValue(null);
    }

    public void removeValue(CompletionListener listener) {
        setValue(null);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(null, this));
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        for (String denied : database.deniedReads) {
            if ((this + "/").startsWith(denied + "/")) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onCancelled(new DatabaseError("Permission denied")));
                return;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(key(), read())));
    }

    /** Runs the handler on the node's current value and stores its result, with no other write between. */
    public void runTransaction(Transaction.Handler handler) {
        DataSnapshot committed;
        synchronized (database) {
            // Firebase may call doTransaction more than once, off the main thread, and retry on
            // conflicts. This stub calls it exactly once on the caller's thread, and onComplete
            // always reports a commit with a null error.
            setValue(handler.doTransaction(new MutableData(read())).data.getValue());
            committed = new DataSnapshot(key(), read());
        }
        new Handler(Looper.getMainLooper()).post(() -> handler.onComplete(null, true, committed));
    }

    private Object read() {
        synchronized (database) {
            Object node = database.root;
            for (String key : path) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
            return copy(node);
        }
    }

    /** A deep copy: maps become sorted maps, and empty maps become null. */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) map.put(String.valueOf(entry.getKey()), child);
        }
        return map.isEmpty() ? null : map;
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
