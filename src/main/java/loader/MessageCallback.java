package loader;

import java.util.ArrayList;

import calculateage.birthdaycalculator.agecalculator.entities.AppsResponsePojo;

/**
 * Receives the result of an AppsLoader call on the main thread: the list of apps, or a message
 * saying why it could not be loaded. Java without nullability annotations, so Kotlin screens may
 * override showMessage with either a String or a String? parameter.
 */
public interface MessageCallback {
    void showMessage(String message);

    void onAdsLoaded(ArrayList<AppsResponsePojo> itemList);
}
