// Stand-in for the User Messaging Platform's consent information.
package ed;

public interface c_2 {
    /** Called when the consent information could not be updated. */
    interface a_2 {
        void a(e_2 error);
    }

    /** Called when the consent information was updated. */
    interface b_2 {
        void a();
    }

    /** The consent status. */
    enum c_3 {
        UNKNOWN, NOT_REQUIRED, REQUIRED, OBTAINED
    }
}
