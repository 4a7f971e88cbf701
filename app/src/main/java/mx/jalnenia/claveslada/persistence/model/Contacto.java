package mx.jalnenia.claveslada.persistence.model;

/**
 * A phone contact's number with the area code and dial prefixes to call it; typePhone is a Phone
 * type, a mobile number takes the mobile prefix too, and idType is the icon of the number's kind.
 */
public class Contacto {
    private String name;
    /**
     * The number is kept as text, so leading zeros and formatting characters survive.
     */
    private String phone;
    private int typePhone;
    private int idType;
    private String clave;
    /**
     * The dial codes are held as given, and nothing in this class joins them with clave or phone.
     */
    private String dialCodeFijo;
    private String dialCodeMovil;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getTypePhone() {
        return typePhone;
    }

    public void setTypePhone(int typePhone) {
        this.typePhone = typePhone;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getDialCodeFijo() {
        return dialCodeFijo;
    }

    public void setDialCodeFijo(String dialCodeFijo) {
        this.dialCodeFijo = dialCodeFijo;
    }

    public String getDialCodeMovil() {
        return dialCodeMovil;
    }

    public void setDialCodeMovil(String dialCodeMovil) {
        this.dialCodeMovil = dialCodeMovil;
    }
}
