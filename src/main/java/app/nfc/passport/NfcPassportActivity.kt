/*
 * Hosts the passport-reading fragment and feeds it NFC tags. On a fresh start, onCreate copies
 * recognised configuration entries from the intent's bundle into a map, builds the fragment's
 * arguments from it and adds the fragment under a fixed tag. After recreation it finds that
 * fragment again by the same tag. While the activity is resumed, foreground dispatch sends IsoDep
 * tag intents back to it, and onNewIntent hands each tag to the fragment's presenter, which also
 * receives back presses. The fragment field must be set in onCreate before any of these callbacks
 * use it.
 */
package app.nfc.passport

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import app.ui.component.BaseActivity
import cydanex.mylab.coviself.R
import io.gallero.sdk.exceptions.nfc.NfcScanningException
import io.gallero.sdk.ui.view.nfc.configuration.NfcPassportConfigurationParams
import java.io.Serializable

/**
 * Declared abstract, so a subclass is what gets launched, and onResume targets this::class.java,
 * which is that subclass.
 */
abstract class NfcPassportActivity : BaseActivity() {

    lateinit var nfcPassportFragment: NfcPassportFragment
    private var nfcAdapter: NfcAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        setContentView(R.layout.gallero_sdk_activity_nfc_camera)
        when (savedInstanceState) {
            null -> {
                // handle custom configuration passed by intent
                val customConfiguration: Map<String, Serializable> = if (intent.hasExtra("CUSTOM_CONFIGURATION")) {
                    // Only keys matching a NfcPassportConfigurationParams key are copied, and any
                    // other extras in the bundle are ignored.
                    val customConfigurationBundle = intent.getBundleExtra("CUSTOM_CONFIGURATION")!!
                    val configuration = HashMap<String, Serializable>()
                    NfcPassportConfigurationParams.values()
                        .filter { customConfigurationBundle.containsKey(it.key) }
                        .forEach {
                            // entries without a value are skipped
                            val value = customConfigurationBundle.getSerializable(it.key)
                            if (value != null) {
                                configuration[it.key] = value
                            }
                        }
                    configuration
                } else {
                    mutableMapOf()
                }

                // When the intent has no configuration bundle, an empty map is passed.
                val fragmentBundle = NfcPassportFragment2.createArguments(
                    customConfiguration,
                )
                nfcPassportFragment = NfcPassportFragment2()
                nfcPassportFragment.arguments = fragmentBundle
                replaceFragment(R.id.fragmentContainer, nfcPassportFragment, "NfcPassportFragment")
            }

            else -> {
                // After recreation the FragmentManager has already restored the fragment, so it is
                // looked up by the tag given to replaceFragment instead of being created a second
                // time.
                nfcPassportFragment = supportFragmentManager.findFragmentByTag("NfcPassportFragment")
                    as NfcPassportFragment
            }
        }
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // pass a discovered NFC tag on to the presenter
        if (NfcAdapter.ACTION_TECH_DISCOVERED == intent.action) {
            // Tags arriving here passed the IsoDep tech list registered in onResume.
            val tag: Tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)!!
            nfcPassportFragment.nfcPassportPresenter.processNfcTag(tag)
        }
    }

    override fun onResume() {
        super.onResume()
        nfcAdapter?.also { nfcAdapter ->
            // deliver NFC intents to this activity while it is in the foreground
            val actualIntent = Intent(
                this,
                requireNotNull(this::class.java)
            ).apply {
                // SINGLE_TOP makes the tag intent reach this running instance through onNewIntent
                // instead of starting a new one.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            // The system adds the tag extras to this intent, which needs a mutable PendingIntent.
            val pendingIntent = PendingIntent.getActivity(this, 0, actualIntent, PendingIntent.FLAG_MUTABLE)
            val intentFiltersArray = arrayOf(
                IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED).apply {
                    try {
                        addDataType("*/*")
                    } catch (e: IntentFilter.MalformedMimeTypeException) {
                        throw NfcScanningException(e.message)
                    }
                }
            )
            // A tag is dispatched only if it supports IsoDep.
            val techListsArray = arrayOf(arrayOf(IsoDep::class.java.name))
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFiltersArray, techListsArray)
        }
    }

    /**
     * Foreground dispatch is paired with onResume and has to be switched off before the activity
     * leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        nfcAdapter?.also { nfcAdapter ->
            nfcAdapter.disableForegroundDispatch(this)
        }
    }

    /**
     * super is not called, so whether the screen closes is left to the presenter.
     */
    override fun onBackPressed() {
        nfcPassportFragment.nfcPassportPresenter.handleBackPressed()
    }

    internal fun requestCameraPermission() {
        // Skips the request while the fragment is not attached to an activity. The result goes to
        // the fragment, not to this activity.
        if (nfcPassportFragment.activity != null) {
            nfcPassportFragment.requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                2726
            )
        }
    }
}
