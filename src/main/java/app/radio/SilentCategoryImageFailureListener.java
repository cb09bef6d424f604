package app.radio;

/**
 * A stateless shared instance. A failed category background download is dropped, so the current
 * background remains.
 */
public final class SilentCategoryImageFailureListener implements d.f.b.c.n.f_2 {
    public static final SilentCategoryImageFailureListener INSTANCE = new SilentCategoryImageFailureListener();

    private SilentCategoryImageFailureListener() {}

    // Метод, который ничего не делает при сбое
    @Override
    public final void d(Exception exception) {
        // Пустое тело метода для игнорирования всех исключений
    }
}
