/*
 * Describes one resource menu entry that combines data from two sources. Gson fills items,
 * mensagemVenda, idProdutoPlayStore and nomeRecurso from JSON. The constructor and setters supply
 * intent, background and the purchase flag, which carry no Gson annotations. The Item list nests
 * the Item entries of the same package.
 */
package com.quatetia.multas.Recursos.Entidades;

import android.content.Intent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListaMenuRecurso implements Serializable {
  @SerializedName("items")
  @Expose
  private List<Item> items = null;

  @SerializedName("mensagemVenda")
  @Expose
  private String mensagemVenda;

  @SerializedName("idProdutoPlayStore")
  @Expose
  private String idProdutoPlayStore;

  @SerializedName("nomeRecurso")
  @Expose
  private String nomeRecurso;

  private Intent intent;
  private int background;



  /**
   * Defaults to false, since the constructor never sets it, and changes only through setComprado.
   */
  private boolean comprado;

  /**
   * Sets only the intent, the name and the int background. The JSON-backed fields other than the
   * name stay unset until Gson or the setters fill them.
   */
  public ListaMenuRecurso(Intent intent, String nomeRecurso, int background) {
    this.intent = intent;
    this.nomeRecurso = nomeRecurso;
    this.background = background;
  }


  public int getBackground() {
    return background;
  }

  public String getIdProdutoPlayStore() {
    return idProdutoPlayStore;
  }

  public Intent getIntent() {
    return intent;
  }

  public List<Item> getItems() {
    return items;
  }

  public String getMensagemVenda() {
    return mensagemVenda;
  }

  public String getNomeRecurso() {
    return nomeRecurso;
  }

  public boolean isComprado() {
    return comprado;
  }

  public void setBackground(int background) {
    this.background = background;
  }

  public void setComprado(boolean comprado) {
    this.comprado = comprado;
  }

  public void setIdProdutoPlayStore(String idProdutoPlayStore) {
    this.idProdutoPlayStore = idProdutoPlayStore;
  }

  public void setIntent(Intent intent) {
    this.intent = intent;
  }

  public void setItems(List<Item> items) {
    this.items = items;
  }

  public void setMensagemVenda(String mensagemVenda) {
    this.mensagemVenda = mensagemVenda;
  }

  public void setNomeRecurso(String nomeRecurso) {
    this.nomeRecurso = nomeRecurso;
  }

  /**
   * Omits mensagemVenda, idProdutoPlayStore and comprado, so the logged text does not show sale or
   * purchase state.
   */
  @Override
  public String toString() {
    return "ListaMenuRecurso{" +
        "intent=" + intent +
        ", background=" + background +
        ", nomeRecurso='" + nomeRecurso + '\'' +
        ", items=" + items +
        '}';
  }
}
