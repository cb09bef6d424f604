package app.radio;

/**
 * A stateless shared instance whose onFailure ignores every exception it receives.
 */
public final class NoOpFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public static final NoOpFailureListener INSTANCE = new NoOpFailureListener();

    private NoOpFailureListener() {}

    @Override
    public final void onFailure(Exception exception) {

    }
}
