package app.radio;

/**
 * A stateless shared instance for every caller. Each exception passed to onFailure is discarded
 * without being logged.
 */
public final class SilentFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    // Единственный экземпляр для использования (паттерн Singleton)
    public static final SilentFailureListener INSTANCE = new SilentFailureListener();

    // Приватный конструктор, чтобы нельзя было создавать новые экземпляры извне
    private SilentFailureListener() {}

    // Этот метод вызывается при неудачной операции. В данном случае мы ничего не делаем, просто игнорируем ошибку.
    @Override
    public final void onFailure(Exception exception) {
        // Ничего не делаем - "тихая" обработка ошибки
    }
}
