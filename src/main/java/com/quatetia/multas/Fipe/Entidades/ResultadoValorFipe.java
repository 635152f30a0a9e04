/*
 * Holds one FIPE price lookup result. Gson fills the fields marked @SerializedName from JSON keys
 * such as "Valor" and "CodigoFipe". idAno, idMarca, idModelo, tipoVeiculo and favoritado carry no
 * annotation and are filled through their setters. Serializable lets ResultadoFipeActivity receive
 * the object as the "resultadoFipe" intent extra, where favoritado is set and the mapped fields
 * become display rows.
 */
package com.quatetia.multas.Fipe.Entidades;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultadoValorFipe implements Serializable {
	@SerializedName("AnoModelo")
	@Expose
	private String anoModelo;
	@SerializedName("Combustivel")
	@Expose
	private String combustivel;
	@SerializedName("CodigoFipe")
	@Expose
	private String fipeCodigo;
	private String idAno;
	private String idMarca;
	private String idModelo;
	@SerializedName("key")
	@Expose
	private String key;
	@SerializedName("Marca")
	@Expose
	private String marca;
	@SerializedName("MesReferencia")
	@Expose
	private String referencia;
	/**
	 * The JSON key "Valor" lands in preco as a string, so whatever formatting the JSON has is
	 * shown unchanged.
	 */
	@SerializedName("Valor")
	@Expose
	private String preco;
	private String tipoVeiculo;
	@SerializedName("Modelo")
	@Expose
	private String veiculo;
	/**
	 * Defaults to false and is not read from JSON; ResultadoFipeActivity sets it after comparing
	 * FIPE codes against stored favorites.
	 */
	private boolean favoritado;

	public String getAnoModelo() {
		return this.anoModelo;
	}

	public String getCombustivel() {
		return this.combustivel;
	}

	public String getFipeCodigo() {
		return this.fipeCodigo;
	}

	public String getIdAno() {
		return this.idAno;
	}

	public String getIdMarca() {
		return this.idMarca;
	}

	public String getIdModelo() {
		return this.idModelo;
	}

	public String getKey() {
		return this.key;
	}

	public String getMarca() {
		return this.marca;
	}

	public String getPreco() {
		return this.preco;
	}

	public String getReferencia() {
		return this.referencia;
	}

	public String getTipoVeiculo() {
		return this.tipoVeiculo;
	}

	public String getVeiculo() {
		return this.veiculo;
	}

	public boolean isFavoritado() {
		return this.favoritado;
	}

	public void setAnoModelo(String anoModelo2) {
		this.anoModelo = anoModelo2;
	}

	public void setCombustivel(String combustivel2) {
		this.combustivel = combustivel2;
	}

	public void setFavoritado(boolean favoritado2) {
		this.favoritado = favoritado2;
	}

	public void setFipeCodigo(String fipeCodigo2) {
		this.fipeCodigo = fipeCodigo2;
	}

	public void setIdAno(String idAno2) {
		this.idAno = idAno2;
	}

	public void setIdMarca(String idMarca2) {
		this.idMarca = idMarca2;
	}

	public void setIdModelo(String idModelo2) {
		this.idModelo = idModelo2;
	}

	public void setKey(String key2) {
		this.key = key2;
	}

	public void setMarca(String marca2) {
		this.marca = marca2;
	}

	public void setPreco(String preco2) {
		this.preco = preco2;
	}

	public void setReferencia(String referencia2) {
		this.referencia = referencia2;
	}

	public void setTipoVeiculo(String tipoVeiculo2) {
		this.tipoVeiculo = tipoVeiculo2;
	}

	public void setVeiculo(String veiculo2) {
		this.veiculo = veiculo2;
	}

	/**
	 * Only the JSON-mapped fields appear; the ids, tipoVeiculo and favoritado are left out of the
	 * text.
	 */
	@Override
	public String toString() {
		return  "ResultadoValorFipe{" + ", anoModelo='" + this.anoModelo + '\'' + ", marca='" + this.marca + '\'' + ", veiculo='" + this.veiculo + '\'' + ", preco='" + this.preco + '\'' + ", combustivel='" + this.combustivel + '\'' + ", referencia='" + this.referencia + '\'' + ", fipeCodigo='" + this.fipeCodigo + '\'' + ", key='" + this.key + '\'' + '}';
	}
}
