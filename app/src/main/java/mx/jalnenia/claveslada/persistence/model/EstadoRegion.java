/*
 * Data holder for a record with two int ids and two names; the name setters trim their input,
 * while the id setters store values as given.
 */
package mx.jalnenia.claveslada.persistence.model;

public class EstadoRegion {
    private int idEstadoRegion;
    private int idPais;
    private String localNam;
    private String name;

    public String getLocalNam() {
        return localNam;
    }

    public void setLocalNam(String localNam) {
        // Strips leading and trailing whitespace but passes null through, so "  abc " is stored as
        // "abc" and null stays null.
        this.localNam = null == localNam ? null : localNam.trim();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = null == name ? null : name.trim();
    }

    public int getIdEstadoRegion() {
        return idEstadoRegion;
    }

    public void setIdEstadoRegion(int idEstadoRegion) {
        this.idEstadoRegion = idEstadoRegion;
    }

    public int getIdPais() {
        return idPais;
    }

    public void setIdPais(int idPais) {
        this.idPais = idPais;
    }
}
