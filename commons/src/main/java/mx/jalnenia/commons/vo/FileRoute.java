package mx.jalnenia.commons.vo;

/**
 * A folder: its path, which ends with a separator, and its name.
 */
public class FileRoute {
    private String ruta;
    private String nombre;

    public String getRuta() {
        return ruta;
    }

    /**
     * The separator is not added here; the path given must already end with one.
     */
    public void setRuta(String ruta) {
        this.ruta = ruta;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
