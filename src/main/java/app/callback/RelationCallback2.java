/*
 * Fills the relationship spinner on the new-account screen from a relation list fetched over the
 * network. A placeholder relation with id 0 goes at the head of the reply, then one label per
 * relation is taken in the activity's language: Hindi for "hi", the Malaysia text for "ms",
 * English otherwise. The selection listener reads back from the same reply list, so spinner
 * positions and reply indices match one to one, placeholder included. The progress dialog is
 * dismissed on success, on an exception and on failure.
 */
package app.callback;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ActivityNewAccountMalay;
import cydanex.mylab.coviself.model.GetRelation;

public class RelationCallback2 implements Callback<ArrayList<GetRelation.Response>> {

    public final ProgressDialog progressDialog;

    @Override
    public void onResponse(Call<ArrayList<GetRelation.Response>> call, Response<ArrayList<GetRelation.Response>> result) {
        try {
            progressDialog.dismiss();
            if(result.isSuccessful()) {
                activity.relationOptions.clear();
                GetRelation.Response relation = new GetRelation.Response();
                relation.setRelationId(0);

                if(activity.language.equals("hi")) {
                    // Only the label field for the current language is set on the placeholder.
                    relation.setRelationHindi("Select Relationship");
                } else if(activity.language.equals("ms")){
                   relation.setRelationMalaysia("Hubungan dengan Pesakit" );
                }else{
                    relation.setRelation("Select Relationship");
                }
                // The placeholder goes into the reply body itself, not a copy. That is what keeps
                // index i valid both for the labels built below and for the lookup in the
                // listener.
                result.body().add(0,relation);
                for (int i = 0; i < result.body().size(); i++) {
                    if(activity.language.equals("hi")) {
                        activity.relationOptions.add(result.body().get(i).getRelationHindi());
                    }
                    else if(activity.language.equals("ms")){
                        activity.relationOptions.add(result.body().get(i).getRelationMalaysia());
                    }
                    else{
                        activity.relationOptions.add(result.body().get(i).getRelation());
                    }
                }
                ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(
                        activity, android.R.layout.simple_spinner_item, activity.relationOptions
                );
                languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.spinner_relation.setAdapter(languageAdapter);

                activity.spinner_relation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The stored relation always comes from the English field, whichever
                        // language filled the spinner. Position 0 reads the placeholder entry.
                        activity.patientRelation = "" + result.body().get(i).getRelation();
                        activity.selectedIndex = i;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onFailure(Call<ArrayList<GetRelation.Response>> call, Throwable t) {
        // On a network failure the spinner is left unchanged.
        progressDialog.dismiss();
    }

    public RelationCallback2(ActivityNewAccountMalay activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public final ActivityNewAccountMalay activity;
}
