package mx.jalnenia.claveslada.persistence.model;

/**
 * Bean for a theme of the app; the spinner shows its name.
 */
public class Theme {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The spinner displays whatever this returns for each theme.
     */
    @Override
    public String toString() {
        return name;
    }
}
