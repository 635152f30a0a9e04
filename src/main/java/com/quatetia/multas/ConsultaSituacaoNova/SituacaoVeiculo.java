/*
 * Holds one vehicle lookup result. SituacaoVeiculoTask fills it with Gson from the service's JSON,
 * matching JSON keys to these field names, so renaming a field changes which key it is read from.
 * It is Serializable so ConsultarPlacaActivity can pass it to RetornoPlacaActivity as an Intent
 * extra. Every field is a String with no initial value, so any key missing from the JSON leaves
 * its field null.
 */
package com.quatetia.multas.ConsultaSituacaoNova;

import java.io.Serializable;

public class SituacaoVeiculo implements Serializable {

	String codigoSituacao;
	String situacao;
	
	String marca;
	
	String modelo;
	String cor;
	String placa;
	String uf;
	String municipio;
	String chassi;
	
	String data;
	String mensagemRetorno;
	
	String ano;
	String anoModelo;
	String codigoRetorno;

	public String getAno() {
		return ano;
	}

	public String getAnoModelo() {
		return anoModelo;
	}

	public String getChassi() {
		return chassi;
	}

	public String getCodigoRetorno() {
		return codigoRetorno;
	}

	public String getCodigoSituacao() {
		return codigoSituacao;
	}

	public String getCor() {
		return cor;
	}

	public String getData() {
		return data;
	}

	public String getMarca() {
		return marca;
	}

	public String getMensagemRetorno() {
		return mensagemRetorno;
	}

	public String getModelo() {
		return modelo;
	}

	public String getMunicipio() {
		return municipio;
	}

	public String getPlaca() {
		return placa;
	}

	public String getSituacao() {
		return situacao;
	}

	public String getUf() {
		return uf;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public void setAnoModelo(String anoModelo) {
		this.anoModelo = anoModelo;
	}

	public void setChassi(String chassi) {
		this.chassi = chassi;
	}

	public void setCodigoRetorno(String codigoRetorno) {
		this.codigoRetorno = codigoRetorno;
	}

	public void setCodigoSituacao(String codigoSituacao) {
		this.codigoSituacao = codigoSituacao;
	}

	public void setCor(String cor) {
		this.cor = cor;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	public void setMensagemRetorno(String mensagemRetorno) {
		this.mensagemRetorno = mensagemRetorno;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	/**
	 * Debug text of every field. The first eleven are wrapped in single quotes and ano, anoModelo
	 * and codigoRetorno are not, e.g. "...situacao='Situação OK', ..., ano=2015, anoModelo=2016,
	 * codigoRetorno=0}". A null field prints as null.
	 */
	@Override

	public String toString() {
		return "SituacaoVeiculo{" +
				"codigoSituacao='" + codigoSituacao + '\'' +
				", situacao='" + situacao + '\'' +
				", marca='" + marca + '\'' +
				", modelo='" + modelo + '\'' +
				", cor='" + cor + '\'' +
				", placa='" + placa + '\'' +
				", uf='" + uf + '\'' +
				", municipio='" + municipio + '\'' +
				", chassi='" + chassi + '\'' +
				", data='" + data + '\'' +
				", mensagemRetorno='" + mensagemRetorno + '\'' +
				", ano=" + ano +
				", anoModelo=" + anoModelo +
				", codigoRetorno=" + codigoRetorno +
				'}';
	}
}
