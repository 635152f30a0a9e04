/*
 * A plain mutable holder with no constructor. Every field starts null until its setter is called.
 */
package models;

/** A news entry: title, source, description and the link that opens it. */
public class NewsItem {

    private String title;
    /**
     * Kept as a raw string; nothing here parses or checks it.
     */
    private String link;
    private String source;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
