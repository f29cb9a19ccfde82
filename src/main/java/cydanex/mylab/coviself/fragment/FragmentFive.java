/*
 * Inflates a scrolling page, binds its views with ButterKnife and wires a floating button and a
 * text link that both lead on to FragmentSix in frame_container. The scroll listener swaps the
 * button's icon and sets isPastScrollThreshold, which the button's click handler reads: while it
 * is false a tap scrolls to the bottom, and once it is true a tap replaces this page with
 * FragmentSix on the back stack. The text link always moves on.
 */
package cydanex.mylab.coviself.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cydanex.mylab.coviself.R;

public class FragmentFive extends Fragment {

    @BindView(R.id.nestedScrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.nextTv)
    public TextView nextTv;

    public View rootView;
    /**
     * Starts false, so a tap before any scrolling jumps to the bottom instead of leaving the page.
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
        rootView = inflater.inflate(R.layout.row_sroll, container, false);
        // Must run after inflation and before the listeners are attached, because this call sets
        // nextTv and scrollView.
        ButterKnife.bind(this,rootView);
        FloatingActionButton fab=(FloatingActionButton)rootView.findViewById(R.id.extFloatingActionButton);
        NestedScrollView mNestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Only a move of more than 12 pixels counts: with the button shown, 80 to 100 switches
            // to the right arrow, while 80 to 90 changes nothing.
            if (scrollY > oldScrollY + 12 && fab.isShown()) {
                fab.setImageDrawable(requireContext().getDrawable(R.drawable.rightarrow));
                isPastScrollThreshold = true;
            }
            if (scrollY < oldScrollY - 12 && !fab.isShown()) {
                fab.show();
                fab.setImageDrawable(requireContext().getDrawable(R.drawable.rightarrow));
                isPastScrollThreshold = true;
            }
            // Checked last, so reaching the top always wins: the down arrow returns and the flag
            // clears, even if an earlier branch set it in the same event.
            if (scrollY == 0) {
                fab.show();
                isPastScrollThreshold = false;
                fab.setImageDrawable(requireContext().getDrawable(R.drawable.arrow_down));
            }
        });
        fab.setOnClickListener(view -> {
            if (isPastScrollThreshold) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container,new FragmentSix());
                // The named back stack entry lets Back return to this page.
                fragmentTransaction.addToBackStack("PAGE6");
                fragmentTransaction.commit();
            }else{
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container,new FragmentSix());
                fragmentTransaction.addToBackStack("PAGE6");
                fragmentTransaction.commit();
            }
        });
        return rootView;
    }

}
