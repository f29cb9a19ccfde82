/*
 * Inflates scroll_layout and leads to FragmentTwo in frame_container from either its floating
 * button or its nextTv text, adding back stack entry PAGE2 each time. The button comes from
 * ButterKnife binding, while the text view is found directly with findViewById, so only img_nxt
 * depends on the generated binding.
 */
package cydanex.mylab.coviself.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cydanex.mylab.coviself.R;

public class FragmentOne extends Fragment {

    @BindView(R.id.fab)
    public FloatingActionButton img_nxt;

    public View rootView;
    /**
     * Found by findViewById rather than bound, so a missing nextTv id leaves it null and the
     * listener setup below throws.
     */
    public TextView nextTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.scroll_layout, container, false);
        nextTextView=(TextView)rootView.findViewById(R.id.nextTv);
        // Must come before the use of img_nxt below, because this call assigns it.
        ButterKnife.bind(this,rootView);
        img_nxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container,new FragmentTwo());
                // Lets Back pop PAGE2 and show this page again; repeated taps stack further
                // FragmentTwo entries.
                fragmentTransaction.addToBackStack("PAGE2");
                fragmentTransaction.commit();
            }
        });
        nextTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same transaction as the button's, so both controls lead to the same place.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container,new FragmentTwo());
                fragmentTransaction.addToBackStack("PAGE2");
                fragmentTransaction.commit();
            }
        });
        return rootView;
    }

}
