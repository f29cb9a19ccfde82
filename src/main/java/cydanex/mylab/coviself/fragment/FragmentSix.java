/*
 * Shows one scrolling page and then moves on to FragmentSeven. onCreateView inflates the layout
 * and lets ButterKnife fill scrollView and nextTv through FragmentSix_ViewBinding. It then wires a
 * scroll listener and two click listeners. The scroll listener and the floating button's click
 * listener share the scrollActive flag. Scrolling down sets the flag and swaps the button icon to
 * a right arrow, and reaching the top clears it and restores the down arrow.
 */
package cydanex.mylab.coviself.fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cydanex.mylab.coviself.R;

public class FragmentSix extends Fragment {
    public View rootView;
    /**
     * Written by the scroll listener and read by the button's click listener. When false, a tap
     * scrolls to the bottom; when true, a tap opens FragmentSeven.
     */
    public boolean scrollActive = false;
    @BindView(R.id.nestedScrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.nextTv)
    public TextView nextTv;

    public FragmentSix() {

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
        rootView = inflater.inflate(R.layout.activity_mylabsix, container, false);
        // Must run before scrollView or nextTv is touched, because both stay null until bound.
        ButterKnife.bind(this, rootView);

        // Looked up directly rather than bound, and captured by both the scroll and click
        // listeners below.
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.extFloatingActionButton);

        NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once the user scrolls, the button switches from "scroll down" to "next page"
                if (scrollY > oldScrollY + 12 && fab.isShown()) {
                    // Reached only on a downward move of more than 12 px in one event. A move from
                    // oldScrollY 100 to scrollY 113 gets here, while a move to 112 leaves the icon
                    // and the flag as they were.
                    fab.setImageDrawable(getResources().getDrawable(R.drawable.rightarrow));
                    scrollActive = true;
                }

                if (scrollY < oldScrollY - 12 && !fab.isShown()) {
                    fab.show();
                    fab.setImageDrawable(getResources().getDrawable(R.drawable.rightarrow));
                    scrollActive = true;
                }

                // Checked last so the top always wins. A jump from 20 to 0 with the button hidden
                // first shows it with the right arrow, then this resets it to the down arrow and
                // clears the flag.
                if (scrollY == 0) {
                    fab.show();
                    scrollActive = false;
                    fab.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                }

            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (scrollActive) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.replace(R.id.frame_container, new FragmentSeven());
                    // Kept on the back stack so pressing back returns to this page.
                    ft.addToBackStack("PAGE6");
                    ft.commit();
                } else {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        });

        // Unlike the button, this always navigates, whatever the scroll position.
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.frame_container, new FragmentSeven());
                ft.addToBackStack("PAGE6");
                ft.commit();
            }
        });

        return rootView;
    }

}
