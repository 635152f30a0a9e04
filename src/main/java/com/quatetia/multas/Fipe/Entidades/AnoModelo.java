package com.quatetia.multas.Fipe.Entidades;

import com.google.gson.annotations.SerializedName;

/** A model year (with its fuel) of a model in the FIPE table; the spinner shows its name. */
public class AnoModelo {

    @SerializedName("codigo")
    private String id;
    private String nome;

    /**
     * Built from a name alone, getId returns null; Gson fills id from "codigo".
     */
    public AnoModelo(String nome) {
        this.nome = nome;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return nome;
    }
}
