package custom;

/**
 * Unity Ads. Garvitia keeps an instance, but no code shows a Unity ad, so it has nothing else.
 */
public class LibUnity {
    public static LibUnity init() {
        return new LibUnity();
    }
}
