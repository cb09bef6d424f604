package app.radio;

/**
 * A stateless shared instance. A failed thumbnail download is ignored and the view stays as it
 * was.
 */
public final class SilentThumbnailFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public static final SilentThumbnailFailureListener INSTANCE = new SilentThumbnailFailureListener();

    private SilentThumbnailFailureListener() {}

    // Метод, который ничего не делает при сбое
    @Override
    public final void onFailure(Exception exception) {
        // Пустой метод, не выполняет никаких действий
    }
}
