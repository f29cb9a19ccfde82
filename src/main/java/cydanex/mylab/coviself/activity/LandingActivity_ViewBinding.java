/*
 * Fills LandingActivity's annotated view fields by looking each id up under the given root view.
 * ButterKnife.bind finds this class by its name and calls this constructor with the activity and
 * its window's decor view. Each lookup throws if the id is missing or the view has another type,
 * so the layout and the fields must change together.
 */
package cydanex.mylab.coviself.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cydanex.mylab.coviself.R;

public class LandingActivity_ViewBinding implements Unbinder {
    public LandingActivity_ViewBinding(final LandingActivity landingActivity, final View view) {
        landingActivity.rel_new_test = Utils.findRequiredViewAsType(view, R.id.rel_new_test, "field 'rel_new_test'", RelativeLayout.class);
        landingActivity.rel_reports = Utils.findRequiredViewAsType(view, R.id.rel_new_reports, "field 'rel_reports'", RelativeLayout.class);
        landingActivity.rel_support = Utils.findRequiredViewAsType(view, R.id.rel_new_support, "field 'rel_support'", RelativeLayout.class);
        landingActivity.rel_faq = Utils.findRequiredViewAsType(view, R.id.rel_new_faq, "field 'rel_faq'", RelativeLayout.class);
        landingActivity.imageView_logout = Utils.findRequiredViewAsType(view, R.id.imageView_logout, "field 'imageView_logout'", ImageView.class);
        landingActivity.card_buy = Utils.findRequiredViewAsType(view, R.id.buy_now_card, "field 'card_buy'", CardView.class);
        // These two lookups are kept only in locals, yet they still make the layout require
        // card_faq and linearLayout2.
        CardView cardFaq = Utils.findRequiredViewAsType(view, R.id.card_faq, "field 'card_faq'", CardView.class);
        LinearLayout cardBuyLinearLayout = Utils.findRequiredViewAsType(view, R.id.linearLayout2, "field 'card_buy_linear_layout'", LinearLayout.class);
        landingActivity.txt_user = Utils.findRequiredViewAsType(view, R.id.textView_text_user, "field 'txt_user'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
