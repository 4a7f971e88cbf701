package mx.jalnenia.claveslada.persistence.model;

/**
 * Bean for a locality of a state or region, under the id that links the two.
 */
public class Localidad {
    /**
     * idEdoRegLoc is the id shared with the state or region this locality belongs to.
     */
    private int idEdoRegLoc;
    private String name;

    public int getIdEdoRegLoc() {
        return idEdoRegLoc;
    }

    public void setIdEdoRegLoc(int idEdoRegLoc) {
        this.idEdoRegLoc = idEdoRegLoc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
