package cydanex.mylab.coviself.fragment;

import a0.p.a.a;
import a0.p.a.k;
import a0.p.a.r;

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

/**
 * Second page. The button and the text link both move on to FragmentThree.
 */
public class FragmentTwo extends Fragment {
    public View rootView;
    @BindView(R.id.fab)
    public FloatingActionButton img_nxt;

    @BindView(R.id.nextTv)
    public TextView nextTv;

    /**
     * The framework needs this public no-argument constructor to recreate the fragment, so keep
     * it.
     */
    public FragmentTwo() {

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
        rootView = inflater.inflate(R.layout.activity_mylab_two, container, false);
        // This must run before the listeners are set, because it fills img_nxt and nextTv. Without
        // it both are null and the next line throws.
        ButterKnife.bind(this, rootView);
        img_nxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                k fragmentManager = (k) g().u();
                r ft = new a(fragmentManager);
                ft.g(R.id.frame_container, new FragmentThree());
                ft.c("PAGE3");
                ft.d();
            }
        });

        // Duplicates the button's handler, including the PAGE3 tag, so change both together.
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                k fragmentManager = (k) g().u();
                r ft = new a(fragmentManager);
                ft.g(R.id.frame_container, new FragmentThree());
                ft.c("PAGE3");
                ft.d();
            }
        });
        return rootView;
    }

}
