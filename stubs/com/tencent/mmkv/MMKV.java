/*
 * Stand-in for com.tencent.mmkv.MMKV (MMKV 1.2.10), whose native library cannot load under
 * Robolectric: a small file-backed key-value store, one file per store id under the root directory
 * given to initialize(), holding only the members the app calls. The real MMKV classes are dropped
 * from the merged library classes (aars/tools/unpack-aars.sh), so this one is the only MMKV.
 */
package com.tencent.mmkv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class MMKV {

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static String rootDir;
    private static final Map<String, MMKV> stores = new HashMap<>();

    private final File file;
    private final HashMap<String, Object> values;

    /** No native library to load here, so the loader is not called. */
    public static String initialize(String root, LibLoader loader) {
        new File(root).mkdirs();
        rootDir = root;
        return root;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static synchronized MMKV mmkvWithID(String id) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV store = stores.get(id);
        if (store == null) {
            store = new MMKV(new File(rootDir, id));
            stores.put(id, store);
        }
        return store;
    }

    /** Closes every store; MMKV has to be initialized again before its next use. */
    public static synchronized void onExit() {
        stores.clear();
        rootDir = null;
    }

    @SuppressWarnings("unchecked")
    private MMKV(File file) {
        this.file = file;
        HashMap<String, Object> read = new HashMap<>();
        if (file.isFile()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                read = (HashMap<String, Object>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                read = new HashMap<>();
            }
        }
        this.values = read;
    }

    public synchronized String getString(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public MMKV putString(String key, String value) {
        return put(key, value);
    }

    public synchronized byte[] getBytes(String key, byte[] defaultValue) {
        Object value = values.get(key);
        return value instanceof byte[] ? (byte[]) value : defaultValue;
    }

    public MMKV putBytes(String key, byte[] value) {
        return put(key, value);
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public MMKV putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public void removeValueForKey(String key) {
        put(key, null);
    }

    private synchronized MMKV put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
        return this;
    }
}
