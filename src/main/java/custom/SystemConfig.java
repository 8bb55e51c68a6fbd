package custom;

/**
 * The build environment that GameTEST and GameWTB read: a production build for the outside
 * market, not China, not a bundle variant, no debug or test environment.
 */
public class SystemConfig {
    public static final boolean isBundle = false;
    public static final boolean isBundleII = false;
    public static final boolean isChina = false;
    public static final boolean isDebug = false;
    public static final boolean isEvnOutter = true;
    public static final boolean isEvnProduction = true;
    public static final boolean isTestingEnv = false;
}
