/*
 * Holds one fixed integer resource identifier as a constant.
 */
package download.ui;

public final class ResourceIds {
    public static final int resId = 2131231307;
}
