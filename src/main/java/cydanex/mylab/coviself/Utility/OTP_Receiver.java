/*
 * Handles an SMS broadcast by decoding the messages it carries and reading the body text of each,
 * one part at a time.
 */
package cydanex.mylab.coviself.Utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

public class OTP_Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent)
    {
        for (SmsMessage smsMessage : Telephony.Sms.Intents.getMessagesFromIntent(intent))
        {
            String sms = smsMessage.getMessageBody();



        }
    }
}
