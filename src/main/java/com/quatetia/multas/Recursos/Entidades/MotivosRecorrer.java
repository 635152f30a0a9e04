package com.quatetia.multas.Recursos.Entidades;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One reason to appeal a fine, as served. */
public class MotivosRecorrer implements Serializable {

    @SerializedName("motivo")
    @Expose
    private String motivo;

    /**
     * Null when the served item has no "motivo".
     */
    public String getMotivo() {
        return motivo;
    }
}
