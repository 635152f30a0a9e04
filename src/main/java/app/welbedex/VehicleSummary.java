/*
 * A serializable vehicle summary with model, year and hyperlink strings. Only model and year have
 * getters, and CarrosAdapter shows them. The hyperlink can be read only through toString. The year
 * is kept as text, not as a number.
 */
package app.welbedex;

import java.io.Serializable;

public class VehicleSummary implements Serializable {
    private String model;
    private String year;
    private String hyperlink;

    public VehicleSummary(String model, String year, String hyperlink) {
        this.model = model;
        this.year = year;
        this.hyperlink = hyperlink;
    }

    public String getYear() {
        return year;
    }

    public String getModel() {
        return model;
    }


    @Override
    public String toString() {
        return "Carro{" +
                "modelo='" + model + '\'' +
                ", ano='" + year + '\'' +
                ", hyperlink='" + hyperlink + '\'' +
                '}';
    }
}
