/*
 * Holds the two data shapes of a login exchange: a Request carrying a contact number and password,
 * and a Response carrying one flat patient record with a Retu_Value and Retu_Message result pair.
 * Both are static nested classes, so each is built on its own, as in new PatientLogin.Request(),
 * with no PatientLogin instance. Every field is public and also has a plain getter and setter that
 * read or write it with no check or conversion. Direct field access and the accessors therefore
 * always see the same value. No state is shared between instances, and the code imposes no order
 * of calls.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

/**
 * Serves only as a namespace for Request and Response and has no members of its own. It is not
 * Serializable itself, which does not affect the nested classes: being static, they hold no
 * reference to an outer instance.
 */
public class PatientLogin {

    /**
     * Input side of the login exchange. Both fields start as null, and nothing here checks for
     * null, empty or malformed values, so any such check has to happen in the caller. No
     * serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
     * or retyping a field can change that derived value and make previously serialized copies fail
     * to deserialize.
     */
    public static class Request implements Serializable {
        /**
         * Field names use underscores. Any code that reads or writes these fields by name through
         * reflection depends on that exact spelling, so renaming one is not a local change.
         */
        public String contact_number;
        public String password;


        public String getContact_number() {
            return contact_number;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    /**
     * Output side of the login exchange. It mixes patient identity, address, test-sample and
     * vaccine details with the Retu_Value and Retu_Message pair. An unset field keeps its Java
     * default: null for String and Object fields, and 0 for the int fields age, isactive,
     * patient_id and Retu_Value. A 0 read back therefore cannot be told apart from a value that
     * was never filled in.
     */
    public static class Response implements Serializable {

        /**
         * Typed Object rather than String, like date_of_onset_of_symptoms, email, passport_number,
         * sample_collected_from and the four vaccine fields, so it can hold a value of any type or
         * null. A reader has to check the runtime type with instanceof, or call toString after a
         * null check, before treating it as text.
         */
        public Object aadhar_number;
        public String aadharimagename;
        public String aarogya_setu_app_downloaded;
        public String address;
        /**
         * A bare number. The separate string field age_in is stored beside it, and nothing here
         * links the two, so a caller that needs both must read both.
         */
        public int age;
        public String age_in;
        public String cassetteid;
        public String contact_number;
        public String contact_number_belongs_to;
        public String contact_with_lab_confirmed_patient;
        public String createdon;
        public Object date_of_onset_of_symptoms;
        public String district;
        public Object email;
        public String fathers_name;
        public String final_result_of_sample;
        public String gender;
        public String hospitalized;
        public int isactive;
        public String lab_code;
        public String lab_id;
        /**
         * Latitude and longitude are held as strings. A caller needing numbers must parse them,
         * for example with Double.parseDouble on each, and handle a null or non-numeric value
         * itself.
         */
        public String latitude;
        public String longitude;
        public String nationality;
        public String occupation;
        public Object passport_number;
        public String password;

        /**
         * These image-name accessors sit ahead of the remaining accessors, and testimagename is
         * declared further down. Java lets a method use a field declared later in the class, so
         * this ordering has no effect on behaviour.
         */
        public String getAadharimagename() {
            return aadharimagename;
        }

        public void setAadharimagename(String aadharimagename) {
            this.aadharimagename = aadharimagename;
        }

        public String getTestimagename() {
            return testimagename;
        }

        public void setTestimagename(String testimagename) {
            this.testimagename = testimagename;
        }

        public String testimagename;
        public String patient_category;
        /**
         * An int here, while UpdateDeviceInfo, UpdatePassword and UploadAadharImage take
         * patient_id as a String. Passing it on needs a conversion, for example String.valueOf(42)
         * gives "42".
         */
        public int patient_id;
        public String patient_name;
        public String patient_relation;
        public String pincode;
        public String quarantined;
        public String remarks;
        public String repeat_sample;
        /**
         * The Retu_Value and Retu_Message pair appears with these same types in every Response of
         * this package except UpdateMyLabPatientTestDetailsWithICMRData.Response, which reports
         * through status and message instead.
         */
        public int Retu_Value;
        public String Retu_Message;
        public String sample_cdate;
        public Object sample_collected_from;
        /**
         * The three sample date fields are plain strings. Nothing here parses, validates or orders
         * them, so their format is whatever the producer supplied.
         */
        public String sample_id;
        public String sample_rdate;
        public String sample_tdate;
        public String sample_type;
        public String state;
        public String status;
        public String symptoms;
        public String testing_kit_used;
        public String title;
        public String underlying_medical_condition;
        public Object vaccine_dose_1;
        public Object vaccine_dose_2;
        public Object vaccine_recevied;
        public Object vaccine_type;

        /**
         * Unlike the other fields, this one starts with a capital letter. Code that looks fields
         * up by name must use this exact capitalization.
         */
        public String VideoUrl;

        /**
         * Accessors for Object fields pass the value through untouched, so whatever runtime type
         * was stored comes back unchanged, null included.
         */
        public Object getAadhar_number() {
            return aadhar_number;
        }

        public void setAadhar_number(Object aadhar_number) {
            this.aadhar_number = aadhar_number;
        }

        public String getAarogya_setu_app_downloaded() {
            return aarogya_setu_app_downloaded;
        }

        public void setAarogya_setu_app_downloaded(String aarogya_setu_app_downloaded) {
            this.aarogya_setu_app_downloaded = aarogya_setu_app_downloaded;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Accepts any int, negatives included; no range is enforced.
         */
        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getAge_in() {
            return age_in;
        }

        public void setAge_in(String age_in) {
            this.age_in = age_in;
        }

        public String getCassetteid() {
            return cassetteid;
        }

        public void setCassetteid(String cassetteid) {
            this.cassetteid = cassetteid;
        }

        public String getContact_number() {
            return contact_number;
        }

        public void setContact_number(String contact_number) {
            this.contact_number = contact_number;
        }

        public String getContact_number_belongs_to() {
            return contact_number_belongs_to;
        }

        public void setContact_number_belongs_to(String contact_number_belongs_to) {
            this.contact_number_belongs_to = contact_number_belongs_to;
        }

        public String getContact_with_lab_confirmed_patient() {
            return contact_with_lab_confirmed_patient;
        }

        public void setContact_with_lab_confirmed_patient(String contact_with_lab_confirmed_patient) {
            this.contact_with_lab_confirmed_patient = contact_with_lab_confirmed_patient;
        }

        public String getCreatedon() {
            return createdon;
        }

        public void setCreatedon(String createdon) {
            this.createdon = createdon;
        }

        public Object getDate_of_onset_of_symptoms() {
            return date_of_onset_of_symptoms;
        }

        public void setDate_of_onset_of_symptoms(Object date_of_onset_of_symptoms) {
            this.date_of_onset_of_symptoms = date_of_onset_of_symptoms;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public String getFathers_name() {
            return fathers_name;
        }

        public void setFathers_name(String fathers_name) {
            this.fathers_name = fathers_name;
        }

        public String getFinal_result_of_sample() {
            return final_result_of_sample;
        }

        public void setFinal_result_of_sample(String final_result_of_sample) {
            this.final_result_of_sample = final_result_of_sample;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getHospitalized() {
            return hospitalized;
        }

        public void setHospitalized(String hospitalized) {
            this.hospitalized = hospitalized;
        }

        public int getIsactive() {
            return isactive;
        }

        /**
         * Takes any int. The code attaches no meaning to particular values and does not restrict
         * them to 0 and 1.
         */
        public void setIsactive(int isactive) {
            this.isactive = isactive;
        }

        public String getLab_code() {
            return lab_code;
        }

        public void setLab_code(String lab_code) {
            this.lab_code = lab_code;
        }

        public String getLab_id() {
            return lab_id;
        }

        public void setLab_id(String lab_id) {
            this.lab_id = lab_id;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getNationality() {
            return nationality;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public Object getPassport_number() {
            return passport_number;
        }

        public void setPassport_number(Object passport_number) {
            this.passport_number = passport_number;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPatient_category() {
            return patient_category;
        }

        public void setPatient_category(String patient_category) {
            this.patient_category = patient_category;
        }

        /**
         * Returns 0 when the field was never set, since that is the int default.
         */
        public int getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(int patient_id) {
            this.patient_id = patient_id;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public String getPatient_relation() {
            return patient_relation;
        }

        public void setPatient_relation(String patient_relation) {
            this.patient_relation = patient_relation;
        }

        public String getPincode() {
            return pincode;
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public String getQuarantined() {
            return quarantined;
        }

        public void setQuarantined(String quarantined) {
            this.quarantined = quarantined;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getRepeat_sample() {
            return repeat_sample;
        }

        public void setRepeat_sample(String repeat_sample) {
            this.repeat_sample = repeat_sample;
        }

        public int getRetu_Value() {
            return Retu_Value;
        }

        /**
         * No this prefix is needed. Java names are case sensitive, so the parameter retu_Value
         * does not shadow the field Retu_Value and the assignment targets the field;
         * setRetu_Message and setVideoUrl rely on the same rule.
         */
        public void setRetu_Value(int retu_Value) {
            Retu_Value = retu_Value;
        }

        public String getRetu_Message() {
            return Retu_Message;
        }

        public void setRetu_Message(String retu_Message) {
            Retu_Message = retu_Message;
        }

        public String getSample_cdate() {
            return sample_cdate;
        }

        public void setSample_cdate(String sample_cdate) {
            this.sample_cdate = sample_cdate;
        }

        public Object getSample_collected_from() {
            return sample_collected_from;
        }

        public void setSample_collected_from(Object sample_collected_from) {
            this.sample_collected_from = sample_collected_from;
        }

        public String getSample_id() {
            return sample_id;
        }

        public void setSample_id(String sample_id) {
            this.sample_id = sample_id;
        }

        public String getSample_rdate() {
            return sample_rdate;
        }

        public void setSample_rdate(String sample_rdate) {
            this.sample_rdate = sample_rdate;
        }

        public String getSample_tdate() {
            return sample_tdate;
        }

        public void setSample_tdate(String sample_tdate) {
            this.sample_tdate = sample_tdate;
        }

        public String getSample_type() {
            return sample_type;
        }

        public void setSample_type(String sample_type) {
            this.sample_type = sample_type;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSymptoms() {
            return symptoms;
        }

        public void setSymptoms(String symptoms) {
            this.symptoms = symptoms;
        }

        public String getTesting_kit_used() {
            return testing_kit_used;
        }

        public void setTesting_kit_used(String testing_kit_used) {
            this.testing_kit_used = testing_kit_used;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUnderlying_medical_condition() {
            return underlying_medical_condition;
        }

        public void setUnderlying_medical_condition(String underlying_medical_condition) {
            this.underlying_medical_condition = underlying_medical_condition;
        }

        public Object getVaccine_dose_1() {
            return vaccine_dose_1;
        }

        public void setVaccine_dose_1(Object vaccine_dose_1) {
            this.vaccine_dose_1 = vaccine_dose_1;
        }

        public Object getVaccine_dose_2() {
            return vaccine_dose_2;
        }

        public void setVaccine_dose_2(Object vaccine_dose_2) {
            this.vaccine_dose_2 = vaccine_dose_2;
        }

        public Object getVaccine_recevied() {
            return vaccine_recevied;
        }

        public void setVaccine_recevied(Object vaccine_recevied) {
            this.vaccine_recevied = vaccine_recevied;
        }

        public Object getVaccine_type() {
            return vaccine_type;
        }

        public void setVaccine_type(Object vaccine_type) {
            this.vaccine_type = vaccine_type;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            VideoUrl = videoUrl;
        }

    }

}
