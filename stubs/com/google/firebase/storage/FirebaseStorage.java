package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for Firebase Cloud Storage, which is not served here. A bucket is a folder on this
 * machine: gs://bucket/path is folder/bucket/path, where folder is the system property
 * firebase.storage.dir, stubs/storage by default.
 */
public class FirebaseStorage {
    public final File folder;

    public FirebaseStorage(File folder) {
        this.folder = folder;
    }

    public static FirebaseStorage getInstance() {
        // A new instance each call; Firebase returns one shared instance per app.
        return new FirebaseStorage(new File(System.getProperty("firebase.storage.dir", "stubs/storage")));
    }

    public StorageReference getReferenceFromUrl(String url) {
        if (!url.startsWith("gs://")) {
            throw new IllegalArgumentException("Not a gs:// url: " + url);
        }
        return new StorageReference(new File(folder, url.substring("gs://".length())));
    }
}
