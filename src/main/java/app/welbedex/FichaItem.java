/*
 * A serializable entry of a technical detail list, which can be a value row or a section entry.
 * The three-argument constructor fixes kind to "item" and fills type, title and value. The
 * two-argument constructor sets type and a given kind and leaves title and value null.
 * DetalhesAdapter treats kind "titulo" as a header. toString omits kind.
 */
package app.welbedex;

import java.io.Serializable;

public class FichaItem implements Serializable {
    private String type;
    private String kind;
    private String title;
    private String value;



    public FichaItem(String type, String title, String value) {
        this.kind = "item";
        this.type = type;
        this.title = title;
        this.value = value;
    }


    /**
     * Used for headers: pass "titulo" as kind to get view type 0 in DetalhesAdapter.
     */
    public FichaItem(String type, String kind) {
        this.type = type;
        this.kind = kind;

    }

    public String getType() {
        return type;
    }

    public String getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    /**
     * The labels are fixed text; kind is left out, so a header and a value row with the same
     * fields print the same.
     */
    @Override
    public String toString() {
        return "DetalhesCarro{" +
                "Tipo='" + type + '\'' +
                ", Titulo='" + title + '\'' +
                ", Valor='" + value + '\'' +
                '}';
    }
}
