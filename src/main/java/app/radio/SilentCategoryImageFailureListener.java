package app.radio;

/**
 * A stateless shared instance. A failed category background download is dropped, so the current
 * background remains.
 */
public final class SilentCategoryImageFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public static final SilentCategoryImageFailureListener INSTANCE = new SilentCategoryImageFailureListener();

    private SilentCategoryImageFailureListener() {}

    // Метод, который ничего не делает при сбое
    @Override
    public final void onFailure(Exception exception) {
        // Пустое тело метода для игнорирования всех исключений
    }
}
