/*
 * Constant integer resource identifiers, one per named sound, passed by callers wherever a
 * resource id is expected.
 */
package app.scanner;

public final class SoundResourceIds {

    public static final int bing = 2131820545;
    public static final int bleep = 2131820546;
    public static final int plop = 2131820549;
    public static final int shutter = 2131820550;
    public static final int snap = 2131820551;
    public static final int sonar = 2131820552;
    public static final int success = 2131820553;
}
