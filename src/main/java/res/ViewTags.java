package res;

/** View tag keys: the children's alpha of a ViewGroup is kept under Material's own id. */
public final class ViewTags {
    /**
     * With Material's own id as the key, tags set here and by Material coincide.
     */
    public static final int childrenAlphaTag = com.google.android.material.R.id.mtrl_internal_children_alpha_tag;
}
