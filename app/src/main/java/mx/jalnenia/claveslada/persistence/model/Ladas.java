package mx.jalnenia.claveslada.persistence.model;

/**
 * Bean for an area code as it is stored.
 */
public class Ladas {
    /**
     * Kept as a String so that leading zeros in the code are not lost.
     */
    private String clave;

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }
}
