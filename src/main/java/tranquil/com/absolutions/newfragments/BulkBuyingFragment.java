/*
 * Collects a bulk-buying request from two spinners and one text field, then submits it to the
 * server. onCreateView reads the user id, fills each spinner with a placeholder and one choice,
 * and keeps each spinner's current title in a string field through its item-selected listener. The
 * submit button calls validations, which reads the text field, rejects placeholders and empty
 * input, and checks the network before calling bulkBuyingResponse. That method sends the four
 * values with Retrofit asynchronously, reports the result in toasts and finishes the host activity
 * when the server returns status 1.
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
import retrofit2.Retrofit;

import tranquil.com.absolutions.R;
import tranquil.com.absolutions.Requirments.Utilites;
import tranquil.com.absolutions.RestApis.ApiClient;
import tranquil.com.absolutions.RestApis.ApiInterface;
import tranquil.com.absolutions.adapter.CustomDropDownAdapter;
import tranquil.com.absolutions.model.CustomDropDownResponse;
import tranquil.com.absolutions.model.UpdateLocationResponse;

public class BulkBuyingFragment extends Fragment {

    EditText bhkETID;
    /**
     * Set once per onCreateView from Utilites.getPreferences with key userid and passed to the
     * request unchecked.
     */
    String userID;

    Spinner locationETID,budgetETID;
    /**
     * Shared between the spinner listeners, validations and the network callback; validations
     * refreshes bhkStr on each tap, while the two titles change only when a spinner reports a
     * selection.
     */
    String locationStr,budgetStr,bhkStr;

    /**
     * Each list backs one spinner, and index 0 holds the placeholder title that validations
     * compares against.
     */
    List<CustomDropDownResponse> insuranceTypeList = new ArrayList<>();
    List<CustomDropDownResponse> institutionTypeList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bulk_buying, container, false);

        userID = Utilites.getPreferences(getActivity(),"userid");
        Log.d("USER_ID-->",""+userID);

        Button submitBtn = view.findViewById(R.id.submitBtn);

        locationETID = view.findViewById(R.id.locationETID);
        budgetETID = view.findViewById(R.id.budgetETID);
        bhkETID = view.findViewById(R.id.bhkETID);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validations();
            }
        });

        // The fragment instance can outlive its view, so clearing first keeps the list at exactly
        // two entries when onCreateView runs again.
        insuranceTypeList.clear();
        insuranceTypeList.add(new CustomDropDownResponse("Select Insurance"));
        insuranceTypeList.add(new CustomDropDownResponse("General Insurance"));
        CustomDropDownAdapter dropDownAdapter = new CustomDropDownAdapter(getActivity(), R.layout.custom_spinner_view, insuranceTypeList);
        locationETID.setAdapter(dropDownAdapter);

        // A Spinner reports its initial position 0 once laid out, so locationStr starts as the
        // placeholder title until the user picks another row.
        locationETID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list the adapter was built from, so picking row 1
                // stores the second title, which passes validation.
                locationStr = insuranceTypeList.get(i).getSpinnerTittle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        institutionTypeList.clear();
        institutionTypeList.add(new CustomDropDownResponse("Select Institution"));
        institutionTypeList.add(new CustomDropDownResponse("ICICI"));
        CustomDropDownAdapter institutionAdapter = new CustomDropDownAdapter(getActivity(), R.layout.custom_spinner_view, institutionTypeList);
        budgetETID.setAdapter(institutionAdapter);

        budgetETID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same pattern as the first spinner: row 0 stores the placeholder, row 1 stores
                // the only real choice.
                budgetStr = institutionTypeList.get(i).getSpinnerTittle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        return view;
    }

    /**
     * Checks stop at the first failure, so a tap produces at most one toast; placeholder matching
     * ignores case, and the premium text is only tested for emptiness, so text of spaces is sent
     * as typed.
     */
    private void validations() {
        // Every toast and the dialog need the activity as context, so nothing runs while the
        // fragment is detached.
        if (getActivity() != null) {
            bhkStr = bhkETID.getText().toString();

            if (locationStr.equalsIgnoreCase("Select Insurance")) {
                Utilites.showToastMessage(getActivity(), "Please select type of insurance..");

            } else if (budgetStr.equalsIgnoreCase("Select Institution")) {
                Utilites.showToastMessage(getActivity(), "Please select institution type..");

            } else if (TextUtils.isEmpty(bhkStr)) {
                Utilites.showToastMessage(getActivity(), "Please enter premium amount..");

            } else {
                // The request is built only when a network is available; otherwise the user just
                // gets a toast and can tap again.
                if (Utilites.isNetworkAvailable(getActivity())) {
                    bulkBuyingResponse();
                } else {
                    Utilites.showToastMessage(getActivity(), "No Internet Connection");
                }
            }
        }
    }

    /**
     * Expects validations to have run first, so the three strings hold real choices and non-empty
     * text.
     */
    private void bulkBuyingResponse() {
        if (getActivity() != null) {
            // The dialog covers the screen until one of the two callbacks dismisses it, which
            // blocks repeated submits while waiting.
            final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, "Loading please wait...");
            progressDialog.show();
            Retrofit retrofit = ApiClient.getClient();
            ApiInterface apiInterface = retrofit.create(ApiInterface.class);
            // Values go in the parameter order declared for getBulkBuyingResponse, with userID
            // second; spinner titles are sent as display text.
            Call<ArrayList<UpdateLocationResponse>> call = apiInterface.getBulkBuyingResponse(locationStr,userID,budgetStr,bhkStr);
            // enqueue returns at once; Retrofit on Android delivers onResponse or onFailure on the
            // main thread, so the toasts and finish can touch the UI directly.
            call.enqueue(new Callback<ArrayList<UpdateLocationResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<UpdateLocationResponse>> call, Response<ArrayList<UpdateLocationResponse>> response) {
                    progressDialog.dismiss();

                    // Only HTTP 200 with a parsed body counts; any other code or a null body falls
                    // to the generic server-error toast.
                    if (response.body() != null && response.code() == 200) {
                        ArrayList<UpdateLocationResponse> updateLoactionList = response.body();
                        try {
                            // An empty array is treated as a server error; otherwise each entry is
                            // checked in turn, status 1 shows success and finishes the host
                            // activity, any other status shows a failure toast.
                            if (updateLoactionList != null && updateLoactionList.size() > 0) {
                                for (int i = 0; i < updateLoactionList.size(); i++) {
                                    UpdateLocationResponse updateResponse = updateLoactionList.get(i);
                                    if (updateResponse.getStatus() == 1) {

                                        Log.d("LOCATION-->", "" + locationStr);
                                        Log.d("BUDGET-->", "" + budgetStr);
                                        Log.d("BHK-->", "" + bhkStr);

                                        Utilites.showToastMessage(getActivity(), "Successfully submitted");
                                        getActivity().finish();

                                    } else {
                                        Utilites.showToastMessage(getActivity(), "Submission failed");
                                    }
                                }
                            } else {
                                Utilites.showToastMessage(getActivity(), "Something went wrong at server side");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utilites.showToastMessage(getActivity(), "Something went wrong at server side");
                    }

                }

                @Override
                public void onFailure(Call<ArrayList<UpdateLocationResponse>> call, Throwable t) {
                    progressDialog.dismiss();
                    Utilites.showToastMessage(getActivity(), "Something went wrong at server side");
                }
            });
        }
    }
}
