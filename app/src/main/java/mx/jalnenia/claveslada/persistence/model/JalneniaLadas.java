/*
 * Data holder pairing an idEdoRegLocMun value with an idLada value; both are ints that default to
 * 0 and are stored unchecked.
 */
package mx.jalnenia.claveslada.persistence.model;

public class JalneniaLadas {
    private int idEdoRegLocMun;
    private int idLada;

    public int getIdLada() {
        return idLada;
    }

    public void setIdLada(int idLada) {
        this.idLada = idLada;
    }

    public int getIdEdoRegLocMun() {
        return idEdoRegLocMun;
    }

    public void setIdEdoRegLocMun(int idEdoRegLocMun) {
        this.idEdoRegLocMun = idEdoRegLocMun;
    }
}
