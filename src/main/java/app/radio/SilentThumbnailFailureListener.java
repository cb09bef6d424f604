package app.radio;

/**
 * A stateless shared instance. A failed thumbnail download is ignored and the view stays as it
 * was.
 */
public final class SilentThumbnailFailureListener implements d.f.b.c.n.f_2 {
    public static final SilentThumbnailFailureListener INSTANCE = new SilentThumbnailFailureListener();

    private SilentThumbnailFailureListener() {}

    // Метод, который ничего не делает при сбое
    @Override
    public final void d(Exception exception) {
        // Пустой метод, не выполняет никаких действий
    }
}
