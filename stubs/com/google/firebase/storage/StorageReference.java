package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for a Cloud Storage object: its file in the bucket folder (see FirebaseStorage).
 */
public class StorageReference {
    public final File file;

    public StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(file, destination);
    }
}
