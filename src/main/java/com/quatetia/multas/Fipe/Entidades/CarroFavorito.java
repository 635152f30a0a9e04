/*
 * Stores one favorite vehicle through Sugar ORM's SugarRecord base, with the FIPE code, brand,
 * model, year and type as text, plus separate brand, model and year ids. ResultadoFipeActivity
 * loads every stored instance with listAll and compares getCodigoFipe against a looked-up result,
 * so the FIPE code is what links a favorite to a result.
 */
package com.quatetia.multas.Fipe.Entidades;

import com.orm.SugarRecord;

import db.annotations.Entity;

@Entity
public class CarroFavorito extends SugarRecord {
	/**
	 * This field shadows the id kept by SugarRecord, and the overridden getId and setId read and
	 * write it instead.
	 */
	private Long id;
	private String Ano;
	private String CodigoFipe;
	private String Modelo;
	private String idAno;
	private String idMarca;
	private String idModelo;
	private String marca;
	private String tipo;

	public CarroFavorito() {
	}

	/**
	 * idAno, idMarca and idModelo are not set here and stay null until their setters are called.
	 */
	public CarroFavorito(String codigoFipe, String marca, String modelo, String ano, String tipo) {
		this.CodigoFipe = codigoFipe;
		this.marca = marca;
		this.Modelo = modelo;
		this.Ano = ano;
		this.tipo = tipo;
	}

	public String getAno() {
		return this.Ano;
	}

	public String getCodigoFipe() {
		return this.CodigoFipe;
	}

	@Override
	public Long getId() {
		return this.id;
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

	public String getMarca() {
		return this.marca;
	}

	public String getModelo() {
		return this.Modelo;
	}

	public String getTipo() {
		return this.tipo;
	}

	public void setAno(String ano) {
		this.Ano = ano;
	}

	public void setCodigoFipe(String codigoFipe) {
		this.CodigoFipe = codigoFipe;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public void setIdAno(String idAno) {
		this.idAno = idAno;
	}

	public void setIdMarca(String idMarca) {
		this.idMarca = idMarca;
	}

	public void setIdModelo(String idModelo) {
		this.idModelo = idModelo;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	public void setModelo(String modelo) {
		this.Modelo = modelo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
}
