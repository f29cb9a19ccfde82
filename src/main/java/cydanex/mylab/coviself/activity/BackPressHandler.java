package cydanex.mylab.coviself.activity;

/** Where SplashActivity routes Back: the splash cannot be left while it runs. */
public class BackPressHandler {
    public static void handle() {
    }
}
