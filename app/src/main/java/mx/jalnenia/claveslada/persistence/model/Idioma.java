/*
 * Holds a language's id, language value and shown name as plain properties, with no checks.
 */
package mx.jalnenia.claveslada.persistence.model;

/**
 * Bean for a language of the app; the spinner shows its name.
 */
public class Idioma {
    private int idIdioma;
    private String language;
    private String name;

    public int getIdIdioma() {
        return idIdioma;
    }

    public void setIdIdioma(int idIdioma) {
        this.idIdioma = idIdioma;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Spinner adapters label each item by its toString, so this returns null until setName has
     * run.
     */
    @Override
    public String toString() {
        return name;
    }
}
