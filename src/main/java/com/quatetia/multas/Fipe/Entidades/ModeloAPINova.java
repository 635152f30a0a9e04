package com.quatetia.multas.Fipe.Entidades;

import java.util.List;

/** The reply of the models call: the models wrapped in one object. */
public class ModeloAPINova {

    private List<Modelo> modelos;

    /**
     * Null when the reply has no "modelos" field.
     */
    public List<Modelo> getModelos() {
        return modelos;
    }
}
