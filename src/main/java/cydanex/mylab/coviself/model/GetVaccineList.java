/*
 * A single Serializable holder, unlike its siblings not split into Request and Response, pairing
 * an int id, 0 until set, with a name string.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class GetVaccineList implements Serializable {

    public int VaccineId;
    public String VaccineName;

    public int getVaccineId() {
        return VaccineId;
    }

    public String getVaccineName() {
        return VaccineName;
    }

    public void setVaccineId(int vaccineId) {
        this.VaccineId = vaccineId;
    }

    public void setVaccineName(String vaccineName) {
        this.VaccineName = vaccineName;
    }
}
