/*
 * Plain label/value pair: txtDescricao holds the caption and txtItem the value, as
 * ResultadoFipeActivity builds one per result field, for example "Preço" paired with the price
 * text.
 */
package com.quatetia.multas.Fipe.Entidades;

public class FipeItemAdapter {
	private String txtDescricao;
	private String txtItem;

	public FipeItemAdapter(String txtDescricao2, String txtItem2) {
		this.txtDescricao = txtDescricao2;
		this.txtItem = txtItem2;
	}

	public String getTxtDescricao() {
		return this.txtDescricao;
	}

	public String getTxtItem() {
		return this.txtItem;
	}

	public void setTxtDescricao(String txtDescricao2) {
		this.txtDescricao = txtDescricao2;
	}

	public void setTxtItem(String txtItem2) {
		this.txtItem = txtItem2;
	}
}
