package tokyo.photocollege.souar.ads;

/**
 * Keeps the count of the taps on the home screen's buttons, shared by the whole app.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();
    int clickCount;

    public static AdManager getInstance() {
        return instance;
    }

    public void registerClick() {
        clickCount++;
    }
}
