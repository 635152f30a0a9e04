package models;

import java.io.Serializable;

/** A state's query page and its flag: "nao" opens it in the browser, anything else in the app. */
public class ConsultaParams implements Serializable {

    private String abrirNoApp;
    private String link;

    public String getAbrirNoApp() {
        return abrirNoApp;
    }

    /**
     * The setter names differ from the fields: setFlag fills abrirNoApp and setUrl fills link.
     */
    public void setFlag(String abrirNoApp) {
        this.abrirNoApp = abrirNoApp;
    }

    public String getLink() {
        return link;
    }

    public void setUrl(String link) {
        this.link = link;
    }
}
