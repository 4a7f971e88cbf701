package mx.jalnenia.claveslada.persistence.model;

/**
 * Bean for a municipality of a locality, under the id that links the two.
 */
public class Municipio {
    /**
     * idEdoRegLocMun is the id shared with the locality this municipality belongs to.
     */
    private int idEdoRegLocMun;
    private String name;

    public int getIdEdoRegLocMun() {
        return idEdoRegLocMun;
    }

    public void setIdEdoRegLocMun(int idEdoRegLocMun) {
        this.idEdoRegLocMun = idEdoRegLocMun;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
