/*
 * A Gson-mapped, Serializable entry holding a name and two link strings, read from the JSON keys
 * nomeItem, linkDoc and linkPdf. The links are stored as received and are not checked as URLs.
 */
package com.quatetia.multas.Recursos.Entidades;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Item implements Serializable {

  @SerializedName("nomeItem")
  @Expose
  private String nomeItem;
  @SerializedName("linkDoc")
  @Expose
  private String linkDoc;
  @SerializedName("linkPdf")
  @Expose
  private String linkPdf;

  public String getLinkDoc() {
    return linkDoc;
  }

  public String getLinkPdf() {
    return linkPdf;
  }

  public String getNomeItem() {
    return nomeItem;
  }

  public void setLinkDoc(String linkDoc) {
    this.linkDoc = linkDoc;
  }

  public void setLinkPdf(String linkPdf) {
    this.linkPdf = linkPdf;
  }

  public void setNomeItem(String nomeItem) {
    this.nomeItem = nomeItem;
  }

  @Override
  public String toString() {
    return "Item{" +
        "nomeItem='" + nomeItem + '\'' +
        ", linkDoc='" + linkDoc + '\'' +
        ", linkPdf='" + linkPdf + '\'' +
        '}';
  }
}
