/*
 * Holds one traffic infraction entry as Gson reads it from JSON, with each property mapped by
 * @SerializedName to a key of the same name. Every field except suspende is a String, so numeric
 * values such as points and amounts stay text until a consumer parses them. The comparator parses
 * pontos and valor and maps penalidade to a weight, and the activity filters on penalidade.
 * Implementing Serializable lets instances be written with standard Java serialization.
 */
package com.quatetia.multas.ListaInfracoes.Entidades;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemListaInfracao implements Serializable {
    @SerializedName("descricao")
    @Expose
    private String descricao;
    /**
     * The comparator and the activity filter match this against "LEVE", "MÉDIA", "GRAVE" and
     * "GRAVÍSSIMA" with exact, case-sensitive equality.
     */
    @SerializedName("penalidade")
    @Expose
    private String penalidade;
    /**
     * Kept as text; the points sort parses it with Integer.parseInt and treats null as 0.
     */
    @SerializedName("pontos")
    @Expose
    private String pontos;
    /**
     * Primitive, so an entry whose JSON has no suspende key reads as false.
     */
    @SerializedName("suspende")
    @Expose
    private boolean suspende;
    @SerializedName("prazoSuspensao")
    @Expose
    private String prazoSuspensao;
    @SerializedName("artigo")
    @Expose
    private String artigo;
    /**
     * Expected in Brazilian format such as "293,47" or "1.467,35", because the amount sort strips
     * dots and turns the comma into a decimal point.
     */
    @SerializedName("valor")
    @Expose
    private String valor;
    @SerializedName("obsExtra")
    @Expose
    private String obsExtra;
    @SerializedName("pontuacaoMaxima")
    @Expose
    private String pontuacaoMaxima;
    @SerializedName("multiplicador")
    @Expose
    private String multiplicador;

    @SerializedName("penalidadeMaxima")
    @Expose
    private String penalidadeMaxima;
    @SerializedName("valorMaximo")
    @Expose
    private String valorMaximo;

    public String getArtigo() {
        return artigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getMultiplicador() {
        return multiplicador;
    }

    public String getObsExtra() {
        return obsExtra;
    }

    public String getPenalidade() {
        return penalidade;
    }

    public String getPenalidadeMaxima() {
        return penalidadeMaxima;
    }

    public String getPontos() {
        return pontos;
    }

    public String getPontuacaoMaxima() {
        return pontuacaoMaxima;
    }

    public String getPrazoSuspensao() {
        return prazoSuspensao;
    }

    public String getValor() {
        return valor;
    }

    public String getValorMaximo() {
        return valorMaximo;
    }

    /**
     * Used together with penalidade when weighing gravity: a true value raises only a GRAVÍSSIMA
     * weight.
     */
    public boolean isSuspende() {
        return suspende;
    }

    public void setArtigo(String artigo) {
        this.artigo = artigo;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setMultiplicador(String multiplicador) {
        this.multiplicador = multiplicador;
    }

    public void setObsExtra(String obsExtra) {
        this.obsExtra = obsExtra;
    }

    public void setPenalidade(String penalidade) {
        this.penalidade = penalidade;
    }

    public void setPenalidadeMaxima(String penalidadeMaxima) {
        this.penalidadeMaxima = penalidadeMaxima;
    }

    public void setPontos(String pontos) {
        this.pontos = pontos;
    }

    public void setPontuacaoMaxima(String pontuacaoMaxima) {
        this.pontuacaoMaxima = pontuacaoMaxima;
    }

    public void setPrazoSuspensao(String prazoSuspensao) {
        this.prazoSuspensao = prazoSuspensao;
    }

    public void setSuspende(boolean suspende) {
        this.suspende = suspende;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public void setValorMaximo(String valorMaximo) {
        this.valorMaximo = valorMaximo;
    }

    /**
     * Includes all twelve fields, with String values in single quotes and suspende unquoted.
     */
    @Override
    public String toString() {
        return "ItemListaInfracao{" +
                "penalidadeMaxima='" + penalidadeMaxima + '\'' +
                ", pontuacaoMaxima='" + pontuacaoMaxima + '\'' +
                ", valorMaximo='" + valorMaximo + '\'' +
                ", multiplicador='" + multiplicador + '\'' +
                ", obsExtra='" + obsExtra + '\'' +
                ", descricao='" + descricao + '\'' +
                ", penalidade='" + penalidade + '\'' +
                ", pontos='" + pontos + '\'' +
                ", valor='" + valor + '\'' +
                ", prazoSuspensao='" + prazoSuspensao + '\'' +
                ", artigo='" + artigo + '\'' +
                ", suspende=" + suspende +
                '}';
    }
}
