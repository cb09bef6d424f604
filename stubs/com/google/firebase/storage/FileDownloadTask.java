package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for a Cloud Storage download: the object's file is copied into the destination at
 * once, and each listener added later hears the outcome on the main looper. A missing object
 * reaches the failure listeners.
 */
public class FileDownloadTask {
    public class TaskSnapshot {
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public TaskSnapshot snapshot;
    public Exception exception;

    public FileDownloadTask(File source, File destination) {
        try {
            Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            snapshot = new TaskSnapshot();
        } catch (IOException e) {
            // A missing object fails with the copy's NoSuchFileException, not the StorageException
            // Cloud Storage gives.
            exception = e;
        }
    }

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        if (snapshot != null) {
            handler.post(() -> listener.onSuccess(snapshot));
        }
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            handler.post(() -> listener.onFailure(exception));
        }
        return this;
    }
}
