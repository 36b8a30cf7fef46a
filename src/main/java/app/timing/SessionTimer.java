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

    public static SessionTimer sharedInstance() {
        return getInstance();
    }

    public void init() {
        startTime = System.currentTimeMillis();
    }

    public long getElapsedMillis() {
        return startTime == 0 ? 0 : System.currentTimeMillis() - startTime;
    }

    public int getElapsedSeconds() {
        return (int) (getElapsedMillis() / 1000);
    }
}
