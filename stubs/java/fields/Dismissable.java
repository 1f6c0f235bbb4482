// Stand-in for a Material component that the app's click dispatcher dismisses; nothing in the app
// creates it.
package fields;

public interface Dismissable {
    void dismiss();
}
