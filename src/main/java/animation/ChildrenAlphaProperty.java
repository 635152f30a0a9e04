package animation;

import android.util.Property;
import android.view.ViewGroup;

import res.ViewTags;

/**
 * A property that sets the alpha of every child of a ViewGroup and keeps the
 * value as a tag on the ViewGroup itself.
 */
public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final Property<ViewGroup, Float> CHILDREN_ALPHA =
        new ChildrenAlphaProperty("childrenAlpha");

    private ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public Float get(ViewGroup view) {
        // An unset tag reads as fully opaque.
        Float tagAlpha = (Float) view.getTag(ViewTags.childrenAlphaTag);
        return tagAlpha != null ? tagAlpha : 1.0f;
    }

    @Override
    public void set(ViewGroup view, Float value) {
        float alpha = value;
        // The tag stores the last value so get returns it; children added later do not receive it
        // automatically.
        view.setTag(ViewTags.childrenAlphaTag, alpha);
        final int childCount = view.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            view.getChildAt(i).setAlpha(alpha);
        }
    }
}
