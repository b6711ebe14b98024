// Stand-in for an internal type of a library that no registry serves under this name: the
// callback that app.messaging.SignInHandler hands to a pending file request (r7.f_2.b_2).
package r7;

public class b_2 {
}
