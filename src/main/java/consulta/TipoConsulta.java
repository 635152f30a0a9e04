/*
 * Gson-bound model for one consulta option: its display name, its target link and a webView flag
 * that, when true, makes the adapter open it in the in-app web view.
 */
package consulta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TipoConsulta implements Serializable {

    @SerializedName("tipo")
    @Expose
    private String tipo;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * A missing key leaves this false, Java's default for a boolean field.
     */
    @SerializedName("webView")
    @Expose
    private boolean webView;

    public String getLink() {
        return link;
    }

    public String getTipo() {
        return tipo;
    }

    public boolean isWebView() {
        return webView;
    }

    @Override
    public String toString() {
        return "TiposConsulta{" +
                "tipo='" + tipo + '\'' +
                ", link='" + link + '\'' +
                ", webView=" + webView +
                '}';
    }
}
