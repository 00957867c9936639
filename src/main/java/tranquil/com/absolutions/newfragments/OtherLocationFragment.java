/*
 * Collects an investment submission using two spinners, each seeded with a prompt entry at
 * position 0 and one real choice, plus a free-text amount field. The spinner listeners copy the
 * chosen title into locationStr and budgetStr as the user picks. The submit button runs
 * validation(), which reads the amount text and rejects a prompt selection or an empty amount with
 * a toast. Only when every check passes and a network is available does otherLocationsResponse()
 * send the three values with the stored user id through Retrofit; a status of 1 in the reply shows
 * a success toast and finishes the host activity.
 */
package tranquil.com.absolutions.newfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tranquil.com.absolutions.R;
import tranquil.com.absolutions.Requirments.Utilites;
import tranquil.com.absolutions.RestApis.ApiClient;
import tranquil.com.absolutions.RestApis.ApiInterface;
import tranquil.com.absolutions.adapter.CustomDropDownAdapter;
import tranquil.com.absolutions.model.CustomDropDownResponse;
import tranquil.com.absolutions.model.UpdateLocationResponse;

public class OtherLocationFragment extends Fragment {

    /**
     * Despite the names, locationETID holds the investment type, budgetETID the investment name,
     * and bhkETID the amount typed by the user.
     */
    Spinner locationETID, budgetETID;
    EditText bhkETID;
    /**
     * Backing lists for the two spinners; index i in each list matches spinner position i, which
     * the listeners rely on to look up the selected title.
     */
    List<CustomDropDownResponse> dmatTypeList = new ArrayList<>();
    List<CustomDropDownResponse> dmatList = new ArrayList<>();
    /**
     * Request values: the spinner listeners fill locationStr and budgetStr, validation() fills
     * bhkStr, and onCreateView reads userID from preferences.
     */
    String locationStr,budgetStr,bhkStr,userID;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_location,container,false);
        // Read each time the view is created, under the key userid, and later sent as the user id
        // argument of the request.
        userID = Utilites.getPreferences(getActivity(), "userid");
        Log.d("USER_ID-->", "" + userID);
        locationETID = view.findViewById(R.id.locationETID);
        budgetETID = view.findViewById(R.id.budgetETID);
        bhkETID = view.findViewById(R.id.bhkETID);
        Button  submitBtn = view.findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();
            }
        });

        //Dmat Adapter
        dmatTypeList.clear();
        // Prompt entry at position 0. validation() compares against this exact text, ignoring
        // case, so changing one string means changing the other.
        dmatTypeList.add(new CustomDropDownResponse("Select Investment Type"));
        dmatTypeList.add(new CustomDropDownResponse("DMat"));
        CustomDropDownAdapter dropDownAdapter = new CustomDropDownAdapter(getActivity(), R.layout.custom_spinner_view, dmatTypeList);
        locationETID.setAdapter(dropDownAdapter);

        locationETID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the title rather than the index, so position 1 gives DMat, which is the
                // value sent to the server.
                locationStr = dmatTypeList.get(position).getSpinnerTittle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Budget Adapter
        dmatList.clear();
        // Prompt entry that validation() rejects by matching this text; the only real choice sits
        // at position 1.
        dmatList.add(new CustomDropDownResponse("Select Name"));
        dmatList.add(new CustomDropDownResponse("General Investment"));
        CustomDropDownAdapter budgetAdapter = new CustomDropDownAdapter(getActivity(), R.layout.custom_spinner_view, dmatList);
        budgetETID.setAdapter(budgetAdapter);

        budgetETID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                budgetStr = dmatList.get(position).getSpinnerTittle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Checks run in a fixed order, type then name then amount, and stop at the first failure, so
     * only one toast shows. The amount is tested only for emptiness, so any non-empty text passes.
     */
    private void validation() {
        // Skipped when the fragment has no activity, because each toast and the network check need
        // one as context.
        if (getActivity()!=null){
            bhkStr = bhkETID.getText().toString();

            if (locationStr.equalsIgnoreCase("Select Investment Type")){
                Utilites.showToastMessage(getActivity(),"Please select type of investment..");
            }else if (budgetStr.equalsIgnoreCase("Select Name")){
                Utilites.showToastMessage(getActivity(),"Please select investment name..");
            }else if (TextUtils.isEmpty(bhkStr)){
                Utilites.showToastMessage(getActivity(),"Please enter amount..");
            }else {
                if (Utilites.isNetworkAvailable(getActivity())){
                    otherLocationsResponse();
                }else {
                    Utilites.showToastMessage(getActivity(),"No Internet Connection");
                }
            }
        }
    }

    /**
     * Sends type, user id, name and amount, in that argument order, through
     * getOtherLocationResponse asynchronously; the progress dialog stays up until a callback
     * dismisses it.
     */
    private void otherLocationsResponse() {
        if (getActivity()!=null){
            final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, "Loading please wait...");
            progressDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<ArrayList<UpdateLocationResponse>> call = apiInterface.getOtherLocationResponse(locationStr,userID,budgetStr,bhkStr);
            call.enqueue(new Callback<ArrayList<UpdateLocationResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<UpdateLocationResponse>> call, Response<ArrayList<UpdateLocationResponse>> response) {
                    // Dismissed first so the dialog closes on every response path, including error
                    // codes.
                    progressDialog.dismiss();
                    // Only an HTTP 200 with a body is parsed. Any other code, or a missing body,
                    // falls through to the server-side error toast.
                    if (response.body() != null && response.code() == 200) {
                        ArrayList<UpdateLocationResponse> updateLocationList = response.body();
                        try {
                            if (updateLocationList!=null && updateLocationList.size()>0){
                                // Each element is handled in turn. Status 1 shows success and
                                // finishes the activity, and any other status shows a failure
                                // toast; for example, a reply holding one element with status 1
                                // closes the screen.
                                for (int i=0;i<updateLocationList.size();i++){
                                    if (updateLocationList.get(i).getStatus()==1){
                                        Log.d("LOCATION-->",""+locationStr);
                                        Log.d("BUDGET-->",""+budgetStr);
                                        Log.d("BHK-->",""+bhkStr);
                                        Utilites.showToastMessage(getActivity(),"Successfully submitted");
                                        getActivity().finish();
                                    }else {
                                        Utilites.showToastMessage(getActivity(),"Submission failed");
                                    }
                                }
                            }else {
                                Utilites.showToastMessage(getActivity(),"Something went wrong at server side");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        Utilites.showToastMessage(getActivity(),"Something went wrong at server side");
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<UpdateLocationResponse>> call, Throwable t) {
                    // Network and conversion failures get the same message as a server-side error.
                    progressDialog.dismiss();
                    Utilites.showToastMessage(getActivity(),"Something went wrong at server side");
                }
            });
        }
    }
}
