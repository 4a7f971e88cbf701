/*
 * Data holder for a record of four int ids, idEdoRegLoc, idEstadoRegion, idPais and idLocalidad,
 * set and read through plain accessors with no validation or trimming.
 */
package mx.jalnenia.claveslada.persistence.model;

public class EstadoRegionLocalidad {
    /**
     * Stays 0 until setIdEdoRegLoc is called; nothing here checks that the ids are positive or
     * agree with each other.
     */
    private int idEdoRegLoc;
    private int idEstadoRegion;
    private int idPais;
    private int idLocalidad;

    public int getIdEdoRegLoc() {
        return idEdoRegLoc;
    }

    public void setIdEdoRegLoc(int idEdoRegLoc) {
        this.idEdoRegLoc = idEdoRegLoc;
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

    public int getIdLocalidad() {
        return idLocalidad;
    }

    public void setIdLocalidad(int idLocalidad) {
        this.idLocalidad = idLocalidad;
    }
}
