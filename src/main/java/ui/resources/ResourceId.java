/*
 * Holds one fixed integer constant, resId, for use elsewhere.
 */
package ui.resources;

public final class ResourceId {
    public static final int resId = 2131231417;
}
