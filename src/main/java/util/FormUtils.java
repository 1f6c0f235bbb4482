/*
 * Static helpers for form code; the private constructor prevents instances.
 */
package util;

import android.widget.EditText;

import com.google.gson.JsonObject;

import prefs.PrefsHelper;

/** Small helpers shared by the forms. */
public final class FormUtils {
    private FormUtils() {}

    /** The field's text, trimmed; "" when the field or its text is missing. */
    public static String readText(EditText field) {
        // Trimming makes a field of only spaces read as "".
        return field == null || field.getText() == null ? "" : field.getText().toString().trim();
    }

    /** Puts the session's member id under the given key. */
    public static void addMemberId(PrefsHelper session, JsonObject body, String key) {
        // Stored as a number, not a string, so a member id of 42 becomes "key": 42 in the JSON;
        // with no saved id it is 0.
        body.addProperty(key, session.getMemberId());
    }
}
