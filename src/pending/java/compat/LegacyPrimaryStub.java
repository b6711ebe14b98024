/*
 * Empty deprecated subclass of PrimaryBase with no members of its own.
 */
package compat;

import primary.PrimaryBase;

@Deprecated
public final class LegacyPrimaryStub extends PrimaryBase {
}
