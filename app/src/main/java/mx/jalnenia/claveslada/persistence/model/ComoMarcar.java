package mx.jalnenia.claveslada.persistence.model;

/**
 * Bean for how to dial from one country to another: the prefix for fixed lines and the one added
 * for mobiles.
 */
public class ComoMarcar {
    /**
     * Both prefixes are kept as strings, so leading zeros are not lost.
     */
    private String fijo;
    private String movil;

    public String getFijo() {
        return fijo;
    }

    public void setFijo(String fijo) {
        this.fijo = fijo;
    }

    public String getMovil() {
        return movil;
    }

    public void setMovil(String movil) {
        this.movil = movil;
    }
}
