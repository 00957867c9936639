/*
 * Shows five calculator tiles and opens CalculatorActivity for whichever one is tapped. The
 * fragment registers itself as the click listener of every tile, and onClick picks a title and
 * page address by the tapped view's id and passes both as intent extras.
 */
package tranquil.com.absolutions.newfragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tranquil.com.absolutions.CalculatorActivity;
import tranquil.com.absolutions.R;

public class CalculatorsFragment extends Fragment implements View.OnClickListener {

    /**
     * Each field holds one tappable tile from fragment_calculators; they are kept only to attach
     * the listener.
     */
    LinearLayout sipCalID,inCalID,loanCalID,curCalID,incomeCalID;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calculators, container, false);

        sipCalID = view.findViewById(R.id.sipCalID);
        inCalID = view.findViewById(R.id.inCalID);
        loanCalID = view.findViewById(R.id.loanCalID);
        curCalID = view.findViewById(R.id.curCalID);
        incomeCalID = view.findViewById(R.id.incomeCalID);

        // Registering this on every tile routes all five taps through the single onClick below.
        sipCalID.setOnClickListener(this);
        inCalID.setOnClickListener(this);
        loanCalID.setOnClickListener(this);
        curCalID.setOnClickListener(this);
        incomeCalID.setOnClickListener(this);

        return view;
    }


    @Override
    public void onClick(View view) {

        // Each case builds a fresh intent with two string extras, TITTLE and URL; the keys are
        // plain strings, so any reader must spell them exactly this way, and an id not listed here
        // does nothing.
        switch (view.getId()){
            case R.id.sipCalID:
                Intent sipCalIntent = new Intent(getActivity(), CalculatorActivity.class);
                // The title text passed here is a fixed label that travels unchanged to the opened
                // activity.
                sipCalIntent.putExtra("TITTLE","SIP Calculator");
                // The page address is a fixed string; the four other cases follow the same pattern
                // with their own title and address.
                sipCalIntent.putExtra("URL","https://www.calc-portal.example/sip.html");
                startActivity(sipCalIntent);
                break;

            case R.id.inCalID:
                Intent inCalIntent = new Intent(getActivity(), CalculatorActivity.class);
                inCalIntent.putExtra("TITTLE","Insurance Calculator");
                inCalIntent.putExtra("URL","https://www.calc-portal.example/inscal.html");
                startActivity(inCalIntent);
                break;

            case R.id.loanCalID:
                Intent loanCalIntent = new Intent(getActivity(), CalculatorActivity.class);
                loanCalIntent.putExtra("TITTLE","Loan Calculator");
                loanCalIntent.putExtra("URL","https://www.calc-portal.example/loancalc.html");
                startActivity(loanCalIntent);
                break;

            case R.id.curCalID:
                Intent curCalIntent = new Intent(getActivity(), CalculatorActivity.class);
                curCalIntent.putExtra("TITTLE","Currency Converter");
                curCalIntent.putExtra("URL","https://www.calc-portal.example/currencycalc.html");
                startActivity(curCalIntent);
                break;

            case R.id.incomeCalID:
                Intent incomeCalIntent = new Intent(getActivity(), CalculatorActivity.class);
                incomeCalIntent.putExtra("TITTLE","Income Tax Estimator");
                incomeCalIntent.putExtra("URL","https://www.calc-portal.example/incometax.html");
                startActivity(incomeCalIntent);
                break;
        }
    }
}
