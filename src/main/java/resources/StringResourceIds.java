/*
 * Holds one fixed integer string resource identifier as a constant.
 */
package resources;

public final class StringResourceIds {
    public static final int resId = 2131820575;
}
