package mx.jalnenia.commons.vo;

/**
 * One row of a SpinnerPreferenceDataBase query (columns id and text); the spinner shows its text.
 */
public class SpinnerDefault {
    private Integer id;
    private String text;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Spinner adapters show toString, so this is null until setText is called.
     */
    @Override
    public String toString() {
        return text;
    }
}
