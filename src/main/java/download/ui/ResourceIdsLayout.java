/*
 * Holds one fixed integer layout resource identifier as a constant.
 */
package download.ui;

public final class ResourceIdsLayout {
    public static final int resId = 2131427544;
}
