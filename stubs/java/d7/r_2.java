// Stand-in for the Facebook SDK's HTTP method (obfuscated name as the app calls it).
package d7;

public enum r_2 {
    GET,
    POST,
    DELETE
}
