/*
 * Carries a single patient_test_id String, with a getter and setter, as a Serializable object.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class Export implements Serializable {

    public String patient_test_id;

    public String getPatient_test_id() {
        return patient_test_id;
    }

    public void setPatient_test_id(String patient_test_id) {
        this.patient_test_id = patient_test_id;
    }
}
