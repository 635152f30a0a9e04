package com.quatetia.multas.Fipe.Entidades;

/** A vehicle brand of the FIPE table; the spinner shows its name. */
public class Marca {

    private String codigo;
    private String nome;

    /**
     * Built from a name alone, getCodigo returns null.
     */
    public Marca(String nome) {
        this.nome = nome;
    }

    public String getCodigo() {
        return codigo;
    }

    @Override
    public String toString() {
        return nome;
    }
}
