/*
 * Stand-in for Realm Java's Realm, whose native core runs only on Android devices. It keeps every
 * object in one in-memory store shared by all instances, with only the members this app calls.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    private static final List<Realm> OPEN_INSTANCES = new ArrayList<>();
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static RealmConfiguration defaultConfiguration;

    private final Looper mLooper = Looper.myLooper();
    private final List<RealmChangeListener> mListeners = new ArrayList<>();

    private Realm() {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Set a default configuration before opening the Realm");
        }
        Realm realm = new Realm();
        synchronized (OPEN_INSTANCES) {
            OPEN_INSTANCES.add(realm);
        }
        return realm;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(rows(clazz));
    }

    /**
     * A snapshot of the stored objects of the class; the objects themselves, not copies.
     */
    @SuppressWarnings("unchecked")
    static <E> List<E> rows(Class<E> clazz) {
        synchronized (STORE) {
            List<Object> rows = STORE.get(clazz);
            return rows == null ? new ArrayList<E>() : new ArrayList<>((List<E>) rows);
        }
    }

    public void beginTransaction() {
        WRITE_LOCK.lock();
    }

    public void commitTransaction() {
        WRITE_LOCK.unlock();
        synchronized (OPEN_INSTANCES) {
            for (Realm realm : OPEN_INSTANCES) {
                realm.notifyListeners();
            }
        }
    }

    private void notifyListeners() {
        // An instance opened on a thread without a Looper, such as the refresh's, takes no listeners.
        if (mLooper != null) {
            new Handler(mLooper).post(new Runnable() {
                @Override
                public void run() {
                    // A listener removed, or the instance closed, after the commit is not called.
                    for (RealmChangeListener listener : new ArrayList<>(mListeners)) {
                        listener.onChange();
                    }
                }
            });
        }
    }

    /**
     * Replaces the stored object whose @PrimaryKey value equals the given one's, or adds it.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        String keyField = primaryKey(object.getClass());
        Object key = RealmQuery.value(object, keyField);
        synchronized (STORE) {
            List<Object> rows = STORE.computeIfAbsent(object.getClass(), clazz -> new ArrayList<>());
            for (int i = 0; i < rows.size(); i++) {
                if (Objects.equals(key, RealmQuery.value(rows.get(i), keyField))) {
                    rows.set(i, object);
                    return object;
                }
            }
            rows.add(object);
        }
        return object;
    }

    private static String primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field.getName();
            }
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
    }

    public void addChangeListener(RealmChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener listener) {
        mListeners.remove(listener);
    }

    public void close() {
        mListeners.clear();
        synchronized (OPEN_INSTANCES) {
            OPEN_INSTANCES.remove(this);
        }
    }
}
