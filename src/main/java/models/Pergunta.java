package models;

/** A FAQ entry: the question and the string resource of its answer. */
public class Pergunta {

    private final String pergunta;
    /**
     * A string resource id, not the text. Resolve it with getString before showing it.
     */
    private final int resposta;

    public Pergunta(String pergunta, int resposta) {
        this.pergunta = pergunta;
        this.resposta = resposta;
    }

    public String getPergunta() {
        return pergunta;
    }

    public int getResposta() {
        return resposta;
    }
}
