/*
 * Empty deprecated subclass of SecondaryBase with no members of its own.
 */
package compat;

import secondary.SecondaryBase;

@Deprecated
public final class LegacySecondaryStub extends SecondaryBase {
}
