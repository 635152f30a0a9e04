/*
 * Gson-bound model for one downloaded group: a status string and its list of consulta types, read
 * from the JSON keys "estado" and "lstTipos".
 */
package consulta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConsultaData implements Serializable {

    @SerializedName("estado")
    @Expose
    private String estado;
    @SerializedName("lstTipos")
    @Expose
    private List<TipoConsulta> tipos;

    public String getEstado() {
        return estado;
    }

    public List<TipoConsulta> getTipos() {
        return tipos;
    }

    @Override
    public String toString() {
        // Labels the list as lstTipos, matching the JSON key rather than the field name.
        return "Consulta{" +
                "estado='" + estado + '\'' +
                ", lstTipos=" + tipos +
                '}';
    }
}
