/*
 * Loads the relationship list for ActivityNewAccount and hands off to OccupationCallback, which in
 * turn requests countries, so the requests run one after another rather than side by side. The
 * spinner text follows the activity's language, with "hi" and "ms" reading their own fields and
 * any other value the English one. The value stored on selection is always the English relation
 * name, not an id. Each outcome, failure included, queues the occupation request so the later
 * lists still load.
 */
package app.callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.api.ApiClient;
import app.api.ApiService;

import cydanex.mylab.coviself.activity.ActivityNewAccount;
import cydanex.mylab.coviself.model.GetRelation;

/**
 * Fills the relation spinner, then starts the occupation request. A failed call or an exception
 * shows a short message and still starts the occupation request.
 */
public class RelationCallback implements Callback<ArrayList<GetRelation.Response>> {
    public final ActivityNewAccount activity;

    public RelationCallback(ActivityNewAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ArrayList<GetRelation.Response>> call, Response<ArrayList<GetRelation.Response>> result) {
        try {
            if (result.isSuccessful()) {
                // occupationList is the list behind the relation spinner here; clearing it first
                // stops a second reply from appending duplicates.
                activity.occupationList.clear();
                // placeholder entry shown first in the spinner
                GetRelation.Response response = new GetRelation.Response();
                if (activity.language.equals("hi")) {
                    response.setRelationHindi("रिश्ते का चयन करें");

                } else if (activity.language.equals("ms")) {

                    response.setRelationMalaysia("Hubungan dengan Pesakit");
                }

                // The English label is set for every language, while the Hindi or Malay field is
                // set only for its own language, so the placeholder has text in whichever getter
                // the loop reads.
                response.setRelation("Select Relationship");

                response.setRelationId(0);
                // Inserting into the body at index 0 keeps spinner positions and body indices the
                // same, so the placeholder's relation id is 0.
                result.body().add(0, response);
                for (int i = 0; i < result.body().size(); i++) {
                    if (activity.language.equals("hi")) {
                        activity.occupationList.add(result.body().get(i).getRelationHindi());
                    } else if (activity.language.equals("ms")) {
                        activity.occupationList.add(result.body().get(i).getRelationMalaysia());
                    } else {

                        activity.occupationList.add(result.body().get(i).getRelation());
                    }
                }
                activity.occupationList.toString();


                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, activity.occupationList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.spinner_relation.setAdapter(dataAdapter);
                activity.spinner_relation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // Stores the English name from the body row at the picked position; for
                        // example, position 0 stores "Select Relationship" even when the spinner
                        // shows Hindi.
                        activity.patientRelation = "" + result.body().get(position).getRelation();
                        activity.relationIndex = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                });
                // load the occupations next
                ApiClient.getClient().create(ApiService.class).getOccupation().enqueue(new OccupationCallback(activity));
            } else {
                reportFailure();
            }
        } catch (Exception ex) {
            reportFailure();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<GetRelation.Response>> call, Throwable t) {
        reportFailure();
    }

    private void reportFailure() {
        Toast.makeText(activity, "Could not load relationships", Toast.LENGTH_SHORT).show();
        ApiClient.getClient().create(ApiService.class).getOccupation().enqueue(new OccupationCallback(activity));
    }
}
