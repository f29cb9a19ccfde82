/*
 * Inflates activity_mylabevenr and gives it the same scroll-driven floating button as
 * FragmentFive, except that moving on starts CountDownResultActivity instead of swapping
 * fragments. While isPastScrollThreshold is false a tap scrolls to the bottom; after a scroll step
 * of more than 12 pixels it starts the activity. The nextTv link starts it at once.
 */
package cydanex.mylab.coviself.fragment;

import android.content.Intent;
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
import cydanex.mylab.coviself.activity.CountDownResultActivity;

public class FragmentSeven extends Fragment {

    @BindView(R.id.nestedScrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.nextTv)
    public TextView nextTv;

    public View rootView;
    /**
     * The button's tap handler reads this flag, and only the scroll listener changes it.
     */
    public boolean isPastScrollThreshold = false;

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
        rootView = inflater.inflate(R.layout.activity_mylabevenr, container, false);
        ButterKnife.bind(this,rootView);
        // Found by findViewById, not bound, so extFloatingActionButton must exist or the listener
        // calls below throw.
        FloatingActionButton fab=(FloatingActionButton)rootView.findViewById(R.id.extFloatingActionButton);
        NestedScrollView mNestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > oldScrollY + 12 && fab.isShown()) {
                fab.setImageDrawable(requireContext().getDrawable(R.drawable.rightarrow));
                isPastScrollThreshold = true;
            }
            // Fires only while the button is hidden: a quick upward move, say from 200 to 150,
            // shows it again with the right arrow.
            if (scrollY < oldScrollY - 12 && !fab.isShown()) {
                fab.show();
                fab.setImageDrawable(requireContext().getDrawable(R.drawable.rightarrow));
                isPastScrollThreshold = true;
            }
            // Reaching the top of the scroll resets both icon and flag, whatever the earlier
            // branches did in this event.
            if (scrollY == 0) {
                fab.show();
                isPastScrollThreshold = false;
                fab.setImageDrawable(requireContext().getDrawable(R.drawable.arrow_down));
            }
        });
        fab.setOnClickListener(view -> {
            if (isPastScrollThreshold) {
                // This starts a new activity rather than a fragment transaction, so this fragment
                // stays beneath it and Back returns here.
                Intent intent = new Intent(getActivity(), CountDownResultActivity.class);
                startActivity(intent);
            }else{
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CountDownResultActivity.class);
                startActivity(intent);
            }
        });
        return rootView;
    }

}
