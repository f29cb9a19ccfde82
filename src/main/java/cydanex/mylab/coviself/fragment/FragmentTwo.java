/*
 * Shows one page and moves on to FragmentThree. onCreateView inflates the layout and lets
 * ButterKnife fill img_nxt and nextTv through FragmentTwo_ViewBinding. Both views then get one
 * click action: swap a new FragmentThree into frame_container and record the step on the back
 * stack under PAGE3.
 */
package cydanex.mylab.coviself.fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cydanex.mylab.coviself.R;

public class FragmentTwo extends Fragment {
    public View rootView;
    @BindView(R.id.fab)
    public FloatingActionButton img_nxt;

    @BindView(R.id.nextTv)
    public TextView nextTv;

    public FragmentTwo() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_mylab_two, container, false);
        // Has to precede the listener setup, because img_nxt and nextTv are null until bound.
        ButterKnife.bind(this, rootView);
        img_nxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // Relies on the host activity holding a frame_container view, whose current
                // fragment is replaced.
                ft.replace(R.id.frame_container, new FragmentThree());
                // With this entry, pressing back from FragmentThree returns to this page.
                ft.addToBackStack("PAGE3");
                ft.commit();
            }
        });

        // Performs the button's transaction again, so both taps give an identical back stack.
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.frame_container, new FragmentThree());
                ft.addToBackStack("PAGE3");
                ft.commit();
            }
        });
        return rootView;
    }

}
