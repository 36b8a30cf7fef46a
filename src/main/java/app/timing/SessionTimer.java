package app.timing;

public class SessionTimer {
    public static SessionTimer instance;
    public long startTime = 0;

    public static SessionTimer getInstance() {
        if (instance == null) {
            instance = new SessionTimer();
        }
        return instance;
    }
}
