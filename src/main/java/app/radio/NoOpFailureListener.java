package app.radio;

/**
 * A stateless shared instance whose d ignores every exception it receives.
 */
public final class NoOpFailureListener implements d.f.b.c.n.f_2 {
    public static final NoOpFailureListener INSTANCE = new NoOpFailureListener();

    private NoOpFailureListener() {}

    @Override
    public final void d(Exception exception) {

    }
}
