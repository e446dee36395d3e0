package base.scheme.Constant;

/**
 * The app's own link address, SCHEME://HOST/...; the same values are in DispatcherActivity's
 * intent filter in the manifest.
 */
public class SchemeConstant {

    /**
     * Changing either value also means changing DispatcherActivity's intent filter in the
     * manifest.
     */
    public static final String SCHEME = "fenrelixapp";

    public static final String HOST = "fenrelix";
}
