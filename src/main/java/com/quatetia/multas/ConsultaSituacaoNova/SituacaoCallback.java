/*
 * Lets a finished plate lookup hand its result, or null on failure, back to the screen.
 */
package com.quatetia.multas.ConsultaSituacaoNova;

public interface SituacaoCallback {

    void onSituacaoLoaded(SituacaoVeiculo situacaoVeiculo);

}
