// Stand-in for the Facebook SDK's HTTP method.
package d7;

public enum r_2 {
    GET,
    POST,
    DELETE
}
