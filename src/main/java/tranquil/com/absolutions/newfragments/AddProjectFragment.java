/*
 * Builds the mutual fund form. Each spinner choice is stored in a string field as soon as the user
 * picks it. On submit, validations checks those fields and the amount in order, then posts them
 * with the stored user id. The post runs through Retrofit behind a progress dialog, and the reply
 * either finishes the host activity or shows a toast. The listeners, validations and the network
 * call all share the string fields.
 */
package tranquil.com.absolutions.newfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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

/**
 * Mutual funds form: a fund type, an investment mode and an amount for the stored user. A success
 * reply finishes the host activity.
 */
public class AddProjectFragment extends Fragment {

    EditText amountETID;
    /**
     * Read from the "userid" preference each time the view is created.
     */
    String userID;

    Spinner fundTypeSPID, modeSPID;
    /**
     * Hold the current spinner titles and the last amount read; a placeholder title means nothing
     * has been picked yet.
     */
    String fundTypeStr, modeStr, amountStr;

    List<CustomDropDownResponse> fundTypeList = new ArrayList<>();
    List<CustomDropDownResponse> modeList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_project, container, false);

        userID = Utilites.getPreferences(getActivity(), "userid");

        fundTypeSPID = view.findViewById(R.id.fundTypeSPID);
        modeSPID = view.findViewById(R.id.modeSPID);
        amountETID = view.findViewById(R.id.amountETID);
        Button submitBtn = view.findViewById(R.id.submitBtn);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validations();
            }
        });

        // The lists are fields that survive when the fragment's view is rebuilt, so clearing them
        // first stops every entry from appearing twice.
        fundTypeList.clear();
        // Index 0 is a placeholder. A spinner reports its first item as selected on its first
        // layout, so fundTypeStr starts as this text, and validations refuses it until a real type
        // is picked.
        fundTypeList.add(new CustomDropDownResponse("Select Fund Type"));
        fundTypeList.add(new CustomDropDownResponse("Equity Funds"));
        fundTypeList.add(new CustomDropDownResponse("Debt Funds"));
        // custom_spinner_view must have a TextView root, because CustomDropDownAdapter casts the
        // row to one.
        fundTypeSPID.setAdapter(new CustomDropDownAdapter(getActivity(), R.layout.custom_spinner_view, fundTypeList));

        fundTypeSPID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the title rather than the index, so the server receives the label text:
                // "Debt Funds" for i = 2.
                fundTypeStr = fundTypeList.get(i).getSpinnerTittle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern as the fund list: clear first, placeholder at index 0, then the real
        // choices.
        modeList.clear();
        modeList.add(new CustomDropDownResponse("Select Investment Mode"));
        modeList.add(new CustomDropDownResponse("SIP"));
        modeList.add(new CustomDropDownResponse("Lump Sum"));
        modeSPID.setAdapter(new CustomDropDownAdapter(getActivity(), R.layout.custom_spinner_view, modeList));

        modeSPID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                modeStr = modeList.get(i).getSpinnerTittle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }

    private void validations() {
        // Skipped while the fragment is detached, since every toast needs an activity context.
        if (getActivity() != null) {
            // The amount is checked only for being empty; its text is posted exactly as typed.
            amountStr = amountETID.getText().toString();

            // The checks run in form order and stop at the first failure, so each tap shows at
            // most one toast.
            if (fundTypeStr.equalsIgnoreCase("Select Fund Type")) {
                Utilites.showToastMessage(getActivity(), "Please select type of fund..");

            } else if (modeStr.equalsIgnoreCase("Select Investment Mode")) {
                Utilites.showToastMessage(getActivity(), "Please select investment mode..");

            } else if (TextUtils.isEmpty(amountStr)) {
                Utilites.showToastMessage(getActivity(), "Please enter amount..");

            } else {
                // Connectivity is checked only after the form passes, so an offline user still
                // sees the field messages first.
                if (Utilites.isNetworkAvailable(getActivity())) {
                    addProjectResponse();
                } else {
                    Utilites.showToastMessage(getActivity(), "No Internet Connection");
                }
            }
        }
    }

    private void addProjectResponse() {
        if (getActivity() != null) {
            // The dialog blocks the form until one of the callbacks dismisses it.
            final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), null, "Loading please wait...");
            progressDialog.show();
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The arguments follow the interface's order, fund type, user id, mode, amount;
            // swapping them would send values under the wrong form keys.
            Call<ArrayList<UpdateLocationResponse>> call = apiInterface.getAddProjectResponse(fundTypeStr, userID, modeStr, amountStr);
            call.enqueue(new Callback<ArrayList<UpdateLocationResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<UpdateLocationResponse>> call, Response<ArrayList<UpdateLocationResponse>> response) {
                    // ApiClient runs this on the main thread, so the dialog and toasts can be used
                    // directly.
                    progressDialog.dismiss();
                    // A reply counts only with HTTP 200 and a non-empty array; anything else,
                    // including an error code that has a body, gets the server-side toast.
                    if (response.body() != null && response.code() == 200 && response.body().size() > 0) {
                        for (UpdateLocationResponse updateResponse : response.body()) {
                            // Each entry is judged on its own: with one entry, status 1 finishes
                            // the host activity and any other value shows the failure toast.
                            if (updateResponse.getStatus() == 1) {
                                Utilites.showToastMessage(getActivity(), "Successfully submitted");
                                getActivity().finish();
                            } else {
                                Utilites.showToastMessage(getActivity(), "Submission failed");
                            }
                        }
                    } else {
                        Utilites.showToastMessage(getActivity(), "Something went wrong at server side");
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<UpdateLocationResponse>> call, Throwable t) {
                    // Retrofit calls this for errors such as no connection or a reply it cannot
                    // parse; the dialog must still be dismissed.
                    progressDialog.dismiss();
                    Utilites.showToastMessage(getActivity(), "Something went wrong at server side");
                }
            });
        }
    }
}
