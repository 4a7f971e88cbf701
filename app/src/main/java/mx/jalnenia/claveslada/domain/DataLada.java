/*
 * Plain mutable bean of place names, numeric ids and dialing-code strings; Lombok generates a
 * getter and setter for every field, and each field stays null until set.
 */
package mx.jalnenia.claveslada.domain;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DataLada {

    private String       pais;
    private String       paisLocalName;
    private String       estadoRegion;
    private String       localidad;
    private String       municipio;
    private Integer      idContinente;
    private String       codePais;
    private Integer      idPais;
    private Integer      idEstadoRegion;
    private Integer      idEdoRegLoc;
    private Integer      idEdoRegLocMun;
    private String       lada;
    private String       claveReal;

}
