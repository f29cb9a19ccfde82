package cydanex.mylab.coviself.fragment;

import a0.p.a.a;
import a0.p.a.k;
import a0.p.a.r;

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

/**
 * Sixth page of the sequence. Its floating button scrolls the page down until the user has
 * scrolled, and after that it opens FragmentSeven.
 */
public class FragmentSix extends Fragment {
    public View rootView;
    public boolean scrollActive = false;
    @BindView(R.id.nestedScrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.nextTv)
    public TextView nextTv;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, so keep
     * it even though it is empty.
     */
    public FragmentSix() {

    }

    @Override
    public void C(Bundle savedInstanceState) {
        super.C(savedInstanceState);
        Bundle arguments = this.s;
        if (arguments != null) {
            arguments.getString("param1");
            this.s.getString("param2");
        }
    }

    @Override
    public void N() {
        Q = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_mylabsix, container, false);
        ButterKnife.bind(this, rootView);

        // The button is looked up here instead of being bound, because the listeners below capture
        // it as a local.
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.extFloatingActionButton);

        NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);
        // Moves of 12 pixels or less are ignored. Going from 100 to 110 changes nothing, while
        // going from 100 to 113 swaps the icon.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once the user scrolls, the button switches from "scroll down" to "next page"
                if (scrollY > oldScrollY + 12 && fab.isShown()) {
                    fab.setImageDrawable(getResources().getDrawable(R.drawable.rightarrow));
                    scrollActive = true;
                }

                if (scrollY < oldScrollY - 12 && !fab.isShown()) {
                    fab.o();
                    fab.setImageDrawable(getResources().getDrawable(R.drawable.rightarrow));
                    scrollActive = true;
                }

                // This check runs last, so it overrides the others in the same call. Scrolling up
                // from 20 to 0 first sets scrollActive, then this resets it to false.
                if (scrollY == 0) {
                    fab.o();
                    scrollActive = false;
                    fab.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                }

            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // scrollActive is false at the top and before any scroll, so the first tap scrolls
                // instead of navigating.
                if (scrollActive) {
                    k fragmentManager = (k) g().u();
                    r ft = new a(fragmentManager);
                    ft.g(R.id.frame_container, new FragmentSeven());
                    ft.c("PAGE6");
                    ft.d();
                } else {
                    scrollView.scrollTo(0, scrollView.getBottom());
                }
            }
        });

        // This is the same transaction as the button's navigation branch, including the PAGE6 tag,
        // so change both together.
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                k fragmentManager = (k) g().u();
                r ft = new a(fragmentManager);
                ft.g(R.id.frame_container, new FragmentSeven());
                ft.c("PAGE6");
                ft.d();
            }
        });

        return rootView;
    }

}
