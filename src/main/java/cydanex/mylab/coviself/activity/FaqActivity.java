/*
 * Shows a FAQ page in a WebView under a toolbar, choosing the page and title from the saved LANG
 * value. onCreate binds the view, enables JavaScript, loads the page for the language and sets up
 * the toolbar with an up arrow. The up arrow goes through onBackPressed, so both ways out clear
 * the FLAG preference.
 */
package cydanex.mylab.coviself.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.callback.ToolbarActivity;

import cydanex.mylab.coviself.R;

public class FaqActivity extends ToolbarActivity{

    public String language="";
    public String pageTitle="";
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    @BindView(R.id.web_view)
    public WebView webview;


    /**
     * Returned to the ToolbarActivity base; web_view and toolbar are looked up in onCreate, so
     * this layout must contain both.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_faq;
    }


    @Override
    public void onBackPressed() {
        // super runs first, then FLAG is removed with commit, which writes synchronously.
        super.onBackPressed();
        prefs = getSharedPreferences("MY_lAB", 0);
        prefsEditor = prefs.edit();
        prefsEditor.remove("FLAG");
        prefsEditor.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        prefs = getSharedPreferences("MY_lAB", 0);
        prefsEditor = prefs.edit();

        // Enabled before any page loads, so scripts run from the first load.
        webview.getSettings().setJavaScriptEnabled(true);
        language=prefs.getString("LANG", "");
        // "hi" must match exactly while "ms" matches in any case; other values, empty included,
        // get the English page and title.
        if(language.equals("hi")) {
            pageTitle = "अधिकतर पूछे जाने वाले प्रश्न";
            webview.loadUrl("https://api.app.example/FaqHindi/FaqHindi");
        }
        else if(language.equalsIgnoreCase("ms")){
            pageTitle="Soalan Lazim";
            webview.loadUrl("https://api.app.example/FaqMalaysia/FaqMalaysia");

        }
        else {
            pageTitle = "Acme FAQ";
            webview.loadUrl("https://api.app.example/Faq/Faq");
        }

        // toolbar is the base class field; it is set as the action bar before getSupportActionBar
        // is called, so that call returns the toolbar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setTitle(""+pageTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem pMenuItem) {

        switch (pMenuItem.getItemId()) {
            // The up arrow takes the same path as the back key, FLAG removal included.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(pMenuItem);
        }
    }
}
