/*
 * Supplies one shared main-looper Handler, built when the holder class first loads, so posted
 * tasks run on the UI thread.
 */
package com.talreren.dce;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {




    public static Handler getInstance(){
        return UIHandlerHolder.UIHandler;
    }

    public static class UIHandlerHolder{
        public static final Handler UIHandler = new Handler(Looper.getMainLooper());
    }
}
