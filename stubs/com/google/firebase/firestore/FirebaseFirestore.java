// Stand-in for Cloud Firestore's FirebaseFirestore (in-memory, for running the app here).
// Documents are maps kept by path ("collection/doc/collection/doc..."), loaded at first use from
// the class-path resource /firestore-data.json. Results reach callers on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Unlike Cloud Firestore, every operation completes before it returns, with no server, cache or
 * offline state, and snapshot listeners are never given an error.
 */
public class FirebaseFirestore {
    private static final String TAG = "FirestoreStandIn";
    private static final String DATA_RESOURCE = "/firestore-data.json";
    private static final String SUBCOLLECTIONS = "__collections__";
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    private static FirebaseFirestore instance;

    private final Map<String, Map<String, Object>> docs = new HashMap<>();
    private final List<Watch> watches = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            FirebaseFirestore db = new FirebaseFirestore();
            db.load();
            instance = db;
        }
        return instance;
    }

    /**
     * Settings are ignored here, whereas Firestore applies them, for example to configure
     * persistence.
     */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Runs the function once against the current data. Its writes are applied together if it
     * returns; if it throws, nothing changes and the task fails with that exception.
     */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        // The function runs once on the calling thread under the store lock, unlike Firestore,
        // which runs it in the background and retries it when the data it read changes.
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        synchronized (this) {
            Transaction transaction = new Transaction(this);
            TResult result;
            try {
                result = updateFunction.apply(transaction);
                commit(transaction.writes);
            } catch (Exception e) {
                source.setException(e);
                return source.getTask();
            }
            source.setResult(result);
        }
        return source.getTask();
    }

    // ---- package-private helpers used by the other classes ----

    static <T> Task<T> succeeded(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    static String newId() {
        StringBuilder id = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    private static String parent(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    private static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    synchronized DocumentSnapshot snapshot(String path) {
        return new DocumentSnapshot(lastSegment(path), Mapper.copy(docs.get(path)));
    }

    synchronized QuerySnapshot query(String collectionPath) {
        List<String> paths = new ArrayList<>();
        for (String path : docs.keySet()) {
            if (parent(path).equals(collectionPath)) paths.add(path);
        }
        Collections.sort(paths);
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (String path : paths) {
            result.add(new QueryDocumentSnapshot(lastSegment(path), Mapper.copy(docs.get(path))));
        }
        return new QuerySnapshot(result);
    }

    Task<Void> write(Write write) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            commit(Collections.singletonList(write));
            source.setResult(null);
        } catch (FirebaseFirestoreException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /** Applies all writes or, if one fails, none; then tells the listeners of changed documents. */
    private synchronized void commit(List<Write> writes) throws FirebaseFirestoreException {
        Map<String, Map<String, Object>> staged = new LinkedHashMap<>();
        for (Write write : writes) {
            Map<String, Object> current = staged.containsKey(write.path)
                    ? staged.get(write.path) : Mapper.copy(docs.get(write.path));
            staged.put(write.path, write.applyTo(current));
        }
        Set<Watch> toFire = new LinkedHashSet<>();
        for (Map.Entry<String, Map<String, Object>> e : staged.entrySet()) {
            Map<String, Object> old = docs.put(e.getKey(), e.getValue());
            if (e.getValue().equals(old)) continue;
            for (Watch watch : watches) {
                if (watch.matches(e.getKey())) toFire.add(watch);
            }
        }
        for (Watch watch : toFire) watch.fire();
    }

    ListenerRegistration listenDocument(final String path, final EventListener<DocumentSnapshot> listener) {
        return addWatch(new Watch(path, false) {
            @Override
            void fire() {
                final DocumentSnapshot value = snapshot(path);
                mainHandler.post(() -> {
                    if (!removed) listener.onEvent(value, null);
                });
            }
        });
    }

    ListenerRegistration listenCollection(final String path, final EventListener<QuerySnapshot> listener) {
        return addWatch(new Watch(path, true) {
            @Override
            void fire() {
                final QuerySnapshot value = query(path);
                mainHandler.post(() -> {
                    if (!removed) listener.onEvent(value, null);
                });
            }
        });
    }

    private synchronized ListenerRegistration addWatch(Watch watch) {
        watches.add(watch);
        watch.fire();
        return watch;
    }

    /** A snapshot listener on one document, or on the documents directly in one collection. */
    private abstract class Watch implements ListenerRegistration {
        final String path;
        final boolean collection;
        volatile boolean removed;

        Watch(String path, boolean collection) {
            this.path = path;
            this.collection = collection;
        }

        boolean matches(String documentPath) {
            return path.equals(collection ? parent(documentPath) : documentPath);
        }

        /** Takes a snapshot now (store lock held) and posts it to the listener. */
        abstract void fire();

        @Override
        public void remove() {
            synchronized (FirebaseFirestore.this) {
                removed = true;
                watches.remove(this);
            }
        }
    }

    /** One buffered write: a set (replace or merge) or an update of some fields. */
    static final class Write {
        final String path;
        final Map<String, Object> data;
        final boolean merge;
        final boolean update;

        private Write(String path, Map<String, Object> data, boolean merge, boolean update) {
            this.path = path;
            this.data = data;
            this.merge = merge;
            this.update = update;
        }

        static Write set(String path, Object data, SetOptions options) {
            if (data == null) throw new NullPointerException("Provided data must not be null.");
            // Any non-null SetOptions is treated as a full merge, so a SetOptions.mergeFields list
            // is not honoured as Firestore would honour it.
            return new Write(path, Mapper.toMap(data), options != null, false);
        }

        static Write update(String path, Map<String, Object> fields) {
            return new Write(path, Mapper.copy(fields), false, true);
        }

        /** The new document from the current one (a private copy, or null when missing). */
        Map<String, Object> applyTo(Map<String, Object> current) throws FirebaseFirestoreException {
            if (update) {
                if (current == null) {
                    throw new FirebaseFirestoreException("No document to update: " + path,
                            FirebaseFirestoreException.Code.NOT_FOUND);
                }
                // Each key is stored as a literal top-level field, unlike Firestore, where a
                // dotted key passed to update names a nested field.
                current.putAll(data);
                return current;
            }
            if (merge && current != null) {
                mergeInto(current, data);
                return current;
            }
            return Mapper.copy(data);
        }

        @SuppressWarnings("unchecked")
        private static void mergeInto(Map<String, Object> target, Map<String, Object> source) {
            for (Map.Entry<String, Object> e : source.entrySet()) {
                Object old = target.get(e.getKey());
                if (old instanceof Map && e.getValue() instanceof Map) {
                    mergeInto((Map<String, Object>) old, (Map<String, Object>) e.getValue());
                } else {
                    target.put(e.getKey(), Mapper.toStored(e.getValue()));
                }
            }
        }
    }

    // ---- loading the starting data ----

    private void load() {
        InputStream in = FirebaseFirestore.class.getResourceAsStream(DATA_RESOURCE);
        if (in == null) {
            Log.w(TAG, "No " + DATA_RESOURCE + " on the class path; starting empty.");
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            loadCollections("", new JSONObject(bytes.toString("UTF-8")));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + DATA_RESOURCE, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void loadCollections(String prefix, JSONObject collections) throws JSONException {
        Iterator<String> names = collections.keys();
        while (names.hasNext()) {
            String name = names.next();
            JSONObject collection = collections.getJSONObject(name);
            Iterator<String> ids = collection.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                String path = prefix + name + "/" + id;
                JSONObject doc = collection.getJSONObject(id);
                Map<String, Object> fields = new LinkedHashMap<>();
                Iterator<String> keys = doc.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (SUBCOLLECTIONS.equals(key)) {
                        loadCollections(path + "/", doc.getJSONObject(key));
                    } else {
                        fields.put(key, fromJson(doc.get(key)));
                    }
                }
                docs.put(path, fields);
            }
        }
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value == JSONObject.NULL) return null;
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(fromJson(array.get(i)));
            return list;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            if (object.length() == 1 && object.has("timestampValue")) {
                Instant time = Instant.parse(object.getString("timestampValue"));
                return new Timestamp(time.getEpochSecond(), time.getNano());
            }
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        return value;
    }
}
