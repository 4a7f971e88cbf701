/*
 * Plain mutable holder for one country, filled through setters and read by the country lists and
 * the settings spinner; no field is checked or given a default beyond Java's zero and null.
 */
package mx.jalnenia.claveslada.persistence.model;

/**
 * Bean for a country: its names, the three-letter code that Locale.getISO3Country gives, its dial
 * code and its flag as image bytes.
 */
public class Pais {
    private int idPais;
    private String name;
    private String localName;
    private String isoCountry;
    private String codePais;
    private byte[] flag;

    public int getIdPais() {
        return idPais;
    }

    public void setIdPais(int idPais) {
        this.idPais = idPais;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getIsoCountry() {
        return isoCountry;
    }

    public void setIsoCountry(String isoCountry) {
        this.isoCountry = isoCountry;
    }

    public String getCodePais() {
        return codePais;
    }

    public void setCodePais(String codePais) {
        this.codePais = codePais;
    }

    /**
     * Returns the held array itself, so changing its bytes changes this bean's flag too.
     */
    public byte[] getFlag() {
        return flag;
    }

    public void setFlag(byte[] flag) {
        this.flag = flag;
    }
}
