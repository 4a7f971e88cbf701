/*
 * Plain data holder for one record made of three int ids, idEdoRegLocMun, idEdoRegLoc and
 * idMunicipio, each exposed through a matching getter and setter with no checks.
 */
package mx.jalnenia.claveslada.persistence.model;

public class EdoRegLocMunicipio {
    /**
     * Ids that were never set read as 0, since int fields default to zero.
     */
    private int idEdoRegLocMun;
    private int idEdoRegLoc;
    private int idMunicipio;

    public int getIdEdoRegLocMun() {
        return idEdoRegLocMun;
    }

    public void setIdEdoRegLocMun(int idEdoRegLocMun) {
        this.idEdoRegLocMun = idEdoRegLocMun;
    }

    public int getIdEdoRegLoc() {
        return idEdoRegLoc;
    }

    public void setIdEdoRegLoc(int idEdoRegLoc) {
        this.idEdoRegLoc = idEdoRegLoc;
    }

    public int getIdMunicipio() {
        return idMunicipio;
    }

    public void setIdMunicipio(int idMunicipio) {
        this.idMunicipio = idMunicipio;
    }
}
