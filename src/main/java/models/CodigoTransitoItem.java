package models;

import java.io.Serializable;

/** One chapter of the traffic code: its title ("CAPÍTULO XV - DAS INFRAÇÕES") and its text. */
public class CodigoTransitoItem implements Serializable {

    private String title;
    private String texto;

    /**
     * Set by Gson from the JSON keys "title" and "texto"; there are no setters.
     */
    public String getTitle() {
        return title;
    }

    public String getTexto() {
        return texto;
    }
}
