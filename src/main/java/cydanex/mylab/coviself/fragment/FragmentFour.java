/*
 * Inflates the activity_mylab_four page and binds its floating button and text link, both of which
 * replace the content of frame_container with a new FragmentFive and record the step as back stack
 * entry PAGE5. ButterKnife.bind has to finish before the listeners are attached, since it sets
 * img_nxt and nextTv.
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

public class FragmentFour extends Fragment {

    @BindView(R.id.fab)
    public FloatingActionButton img_nxt;
    @BindView(R.id.nextTv)
    public TextView nextTv;

    public View rootView;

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
        rootView=inflater.inflate(R.layout.activity_mylab_four, container, false);

        ButterKnife.bind(this,rootView);
        img_nxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
                // replace removes whatever fragment sits in frame_container, so that container
                // must be among the hosting activity's views.
                fragmentTransaction.replace(R.id.frame_container,new FragmentFive());
                fragmentTransaction.addToBackStack("PAGE5");
                // Back then pops PAGE5 and restores this page; each tap adds a fresh FragmentFive
                // and another entry.
                fragmentTransaction.commit();
            }
        });
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity returns null once the fragment is detached, so this handler depends
                // on the page still being attached when tapped.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container,new FragmentFive());
                fragmentTransaction.addToBackStack("PAGE5");
                fragmentTransaction.commit();
            }
        });
        return rootView;
    }

}
