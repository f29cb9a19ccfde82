/*
 * Defines a Serializable Response with four fields: three Strings holding variants of a relation
 * label and an int RelationId, each also reachable through a getter and setter. Until set,
 * RelationId reads 0 and the Strings read null. Setters such as setRelation rely on the parameter
 * and field names differing only in case.
 */
package cydanex.mylab.coviself.model;

import java.io.Serializable;

public class GetRelation
{


    public static class Response implements Serializable
    {
        public String Relation;
        public String RelationMalaysia;
        public String RelationHindi;
        public int RelationId;

        public String getRelation() { return Relation; }

        public void setRelation(String relation) { Relation = relation; }

        public String getRelationMalaysia() { return RelationMalaysia; }

        public void setRelationMalaysia(String relationMalaysia) { RelationMalaysia = relationMalaysia; }

        public String getRelationHindi() { return RelationHindi; }

        public void setRelationHindi(String relationHindi) { RelationHindi = relationHindi; }

        public int getRelationId() { return RelationId; }

        public void setRelationId(int relationId) { RelationId = relationId; }
    }
}
