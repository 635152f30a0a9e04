/*
 * Holds the pricing and promotional text settings that Gson reads from JSON, one field per JSON
 * key of the same name given in @SerializedName. @Expose marks every field for Gson when it is set
 * to include only exposed fields. The class keeps values exactly as received, with no parsing or
 * validation, and implements Serializable so an instance can be written with Java serialization.
 */
package com.quatetia.multas.Recursos.Entidades;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfiguracoesPrecoRecurso implements Serializable {

  @SerializedName("descricaoPropaganda")
  @Expose
  private String descricaoPropaganda;
  @SerializedName("descricaoValor")
  @Expose
  private String descricaoValor;
  @SerializedName("diasTimer")
  @Expose
  private Integer diasTimer;
  @SerializedName("fraseVenda")
  @Expose
  private String fraseVenda;
  @SerializedName("fraseVenda2")
  @Expose
  private String fraseVenda2;
  /**
   * The discount is kept as text, so any formatting comes from the JSON and nothing here checks
   * that it is numeric.
   */
  @SerializedName("pctDesconto")
  @Expose
  private String pctDesconto;
  @SerializedName("textoBtnEntrarPropaganda")
  @Expose
  private String textoBtnEntrarPropaganda;
  @SerializedName("tituloPropaganda")
  @Expose
  private String tituloPropaganda;
  /**
   * The price is also a string and is returned unchanged by getValor.
   */
  @SerializedName("valor")
  @Expose
  private String valor;

  public String getDescricaoPropaganda() {
    return descricaoPropaganda;
  }

  public String getDescricaoValor() {
    return descricaoValor;
  }

  /**
   * Returns null when the JSON had no diasTimer key, so callers that unbox it to int must check
   * for null first.
   */
  public Integer getDiasTimer() {
    return diasTimer;
  }

  public String getFraseVenda() {
    return fraseVenda;
  }

  public String getFraseVenda2() {
    return fraseVenda2;
  }

  public String getPctDesconto() {
    return pctDesconto;
  }

  public String getTextoBtnEntrarPropaganda() {
    return textoBtnEntrarPropaganda;
  }

  public String getTituloPropaganda() {
    return tituloPropaganda;
  }

  public String getValor() {
    return valor;
  }

  public void setDescricaoPropaganda(String descricaoPropaganda) {
    this.descricaoPropaganda = descricaoPropaganda;
  }

  public void setDescricaoValor(String descricaoValor) {
    this.descricaoValor = descricaoValor;
  }

  public void setDiasTimer(Integer diasTimer) {
    this.diasTimer = diasTimer;
  }

  public void setFraseVenda(String fraseVenda) {
    this.fraseVenda = fraseVenda;
  }

  public void setFraseVenda2(String fraseVenda2) {
    this.fraseVenda2 = fraseVenda2;
  }

  public void setPctDesconto(String pctDesconto) {
    this.pctDesconto = pctDesconto;
  }

  public void setTextoBtnEntrarPropaganda(String textoBtnEntrarPropaganda) {
    this.textoBtnEntrarPropaganda = textoBtnEntrarPropaganda;
  }

  public void setTituloPropaganda(String tituloPropaganda) {
    this.tituloPropaganda = tituloPropaganda;
  }

  public void setValor(String valor) {
    this.valor = valor;
  }

  /**
   * Lists all nine fields, but in a different order from their declaration, with the title and
   * advertising texts first.
   */
  @Override
  public String toString() {
    return "ConfiguracoesPrecoRecurso{" +
        "tituloPropaganda='" + tituloPropaganda + '\'' +
        ", descricaoPropaganda='" + descricaoPropaganda + '\'' +
        ", textoBtnEntrarPropaganda='" + textoBtnEntrarPropaganda + '\'' +
        ", pctDesconto='" + pctDesconto + '\'' +
        ", descricaoValor='" + descricaoValor + '\'' +
        ", valor='" + valor + '\'' +
        ", fraseVenda='" + fraseVenda + '\'' +
        ", fraseVenda2='" + fraseVenda2 + '\'' +
        ", diasTimer=" + diasTimer +
        '}';
  }
}
