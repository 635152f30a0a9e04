package models;

/** A state of the Consulta tab: its name, its query page and whether that page opens in the app. */
public class StateEntry {

    private final String name;
    private final String url;
    private final String flag;

    public StateEntry(String name, String url) {
        // Without a flag, the flag is the empty string, never null.
        this(name, url, "");
    }

    public StateEntry(String name, String url, String flag) {
        this.name = name;
        this.url = url;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getFlag() {
        return flag;
    }
}
