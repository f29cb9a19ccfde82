/*
 * Holds a named list of workflow steps in final fields and passes it through Android Parcels.
 * Equality and hashing use both steps and name. The parcel layout is a step count, each step as a
 * Parcelable, then the name, and WorkflowCreator reads that same order back.
 */
package app.scan.workflow;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.sdk.ui.entity.workflow.WorkflowStep;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

public final class Workflow implements Parcelable{
    public final List<WorkflowStep> steps;
    public final String name;

    public static final Creator<Workflow> CREATOR = new WorkflowCreator();


    // Defaults constructor: bit 1 selects empty steps, bit 2 an empty name; otherwise the passed values are used.
    public Workflow(List list, String str, int i) {
        List steps = list;
        String name = str;
        if ((i & 1) != 0) {
            steps = EmptyList.INSTANCE;
        }
        if ((i & 2) != 0) {
            name = "";
        }
        // Checks run after the defaults, so a null argument passes only when its bit is set; for
        // example, 3 sets both bits, defaulting both fields.
        Intrinsics.checkNotNullParameter(steps, "steps");
        Intrinsics.checkNotNullParameter(name, "name");
        this.steps = steps;
        this.name = name;
    }

    public Workflow() {
        // Passing 3 gives an empty step list and an empty name.
        this(null, null, 3);
    }

    public Workflow(List<? extends WorkflowStep> list, String str) {
        super();
        Intrinsics.checkNotNullParameter(list, "steps");
        Intrinsics.checkNotNullParameter(str, "name");
        // The list is stored as given, not copied, so later changes to the caller's list show
        // through.
        this.steps=(List<WorkflowStep>) list;
        this.name=str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        // Identity returns true at once; otherwise the type and both fields must match.
        if (this != other) {
            if (other instanceof Workflow) {
                Workflow otherWorkflow = (Workflow) other;
                if (Intrinsics.areEqual(this.steps, otherWorkflow.steps) && Intrinsics.areEqual(this.name, otherWorkflow.name)) {
                    return true;
                }
                return false;
            }
          return false;
        }
       return true;
    }

    public int hashCode() {
        List<WorkflowStep> steps = this.steps;
        int steppoint = 0;
        // Example: a steps hash of 1 and a name hash of 2 give 1*31+2 = 33; a null field
        // contributes 0.
        int steptemp = (steps != null ? steps.hashCode() : 0) * 31;

        String nametemp = this.name;

        if (nametemp != null){steppoint = nametemp.hashCode();}

        return (steptemp + steppoint);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Workflow(steps=");
        sb.append(steps);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(")");
        return sb.toString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The count goes first so the reader knows how many steps follow.
        parcel.writeInt(this.steps.size());
        Iterator iterator = this.steps.iterator();
        while (iterator.hasNext()) {
            // writeParcelable records each step's class, so readParcelable can rebuild its
            // concrete type.
            parcel.writeParcelable((WorkflowStep) iterator.next(), i);
        }
        parcel.writeString(this.name);
    }

    public static final class WorkflowCreator implements Creator {
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            int readInt = parcel.readInt();
            ArrayList arrayList = new ArrayList(readInt);
            // A count of zero skips the loop; otherwise exactly that many steps are read.
            if (readInt != 0) {
                while (true) {
                    // Steps are loaded with this class's class loader, so their classes must be
                    // visible to it.
                    arrayList.add((WorkflowStep) parcel.readParcelable(Workflow.class.getClassLoader()));
                    readInt--;
                    if (readInt == 0) {
                        break;
                    }
                }
            }
            String readString = parcel.readString();
            // The two-argument constructor rejects a null name read from the parcel.
            return new Workflow(arrayList, readString);
        }

        public Object[] newArray(int i) {
            // Creates the typed array that Parcel needs when reading arrays of workflows.
            return new Workflow[i];
        }
    }
}
