package nl.talvenix.app.models.faq_menu;

import b.a.b.x.c_2;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Lombok adds a getter per field, and equals and hashCode compare all six fields.
 */
@Getter
@EqualsAndHashCode
public class Node  {

    @c_2("Term ID")
    private String termID;

    @c_2("Parent")
    private String parent;

    /**
     * Weights are strings, so comparing them orders text, not numbers.
     */
    @c_2("Parent weight")
    private String parentWeight;

    @c_2("name")
    private String name;

    @c_2("Term weight")
    private String termWeight;

    @c_2("Parent term ID")
    private String parentTermID;
}
