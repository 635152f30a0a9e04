/*
 * One loan offer's values held as text, with plain getters and setters. It is Serializable, so it
 * can travel in an Intent extra or a Bundle.
 */
package loans;

import java.io.Serializable;

/** One loan offer as computed for the amount and term asked, ready to list. */
public class LoanResult implements Serializable {

    /**
     * Every field is a String shaped for display; LoanResultAdapter puts these straight into
     * TextViews with no formatting. Each field stays null until its setter runs.
     */
    private String instituicao;
    private String descricao;
    private String observacao;
    private String valorParcela;
    private String cet;
    private String juros;

    public String getInstituicao() {
        return instituicao;
    }

    public void setInstituicao(String instituicao) {
        this.instituicao = instituicao;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getValorParcela() {
        return valorParcela;
    }

    public void setValorParcela(String valorParcela) {
        this.valorParcela = valorParcela;
    }

    public String getCet() {
        return cet;
    }

    public void setCet(String cet) {
        this.cet = cet;
    }

    public String getJuros() {
        return juros;
    }

    public void setJuros(String juros) {
        this.juros = juros;
    }
}
