package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for a Realtime Database location (see FirebaseDatabase): a "/"-separated path into the
 * JSON file named by the system property "database.file".
 */
public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Reads the file once and answers on the main thread: onDataChange with the node at the path
     * (absent when the path is missing), or onCancelled when the file can't be read or parsed.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        try {
            File file = new File(System.getProperty("database.file", ""));
            Object node = new JSONTokener(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).nextValue();
            String key = null;
            for (String part : path.split("/")) {
                if (!part.isEmpty()) {
                    node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
                    key = part;
                }
            }
            final DataSnapshot snapshot = new DataSnapshot(key, node);
            mainThread.post(() -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            final DatabaseError error = DatabaseError.fromException(e);
            mainThread.post(() -> listener.onCancelled(error));
        }
    }
}
