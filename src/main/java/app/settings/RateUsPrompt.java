/*
 * Declares no methods; RateUsHelper keeps a prompt field of this type.
 */
package app.settings;

public interface RateUsPrompt {

}
