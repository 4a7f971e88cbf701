/*
 * Holds a continent's numeric id and its name as plain properties; nothing is validated, so unset
 * values stay zero and null.
 */
package mx.jalnenia.claveslada.persistence.model;

/**
 * Bean for a continent.
 */
public class Continente {
    private int idContinente;
    private String name;

    public int getIdContinente() {
        return idContinente;
    }

    public void setIdContinente(int idContinente) {
        this.idContinente = idContinente;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
