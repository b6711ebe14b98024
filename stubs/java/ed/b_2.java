// Stand-in for the User Messaging Platform's consent form.
package ed;

public interface b_2 {
    /** Called when a consent form closes; error is null when it closed without one. */
    interface a_2 {
        void a(e_2 error);
    }
}
