package com.quatetia.multas.Fipe.Entidades;

import com.google.gson.annotations.SerializedName;

/** A model of a brand in the FIPE table; the spinner shows its name. */
public class Modelo {

    @SerializedName("codigo")
    private String id;
    private String nome;

    /**
     * Built from a name alone, getId returns null; Gson fills id from "codigo".
     */
    public Modelo(String nome) {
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
