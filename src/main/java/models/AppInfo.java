package models;

import java.io.Serializable;

/** An app of the "Mais apps" list; the one built with a name only is the list's header row. */
public class AppInfo implements Serializable {

    private String name;
    private String packageName;
    private String icon;
    private String isNew;

    public AppInfo() {
    }

    /**
     * Header row: only the name is set, and the other fields stay null.
     */
    public AppInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * isNew is held as text, as served, not as a boolean.
     */
    public String getNew() {
        return isNew;
    }

    public void setNew(String isNew) {
        this.isNew = isNew;
    }
}
