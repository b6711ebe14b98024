/*
 * Single-method contract for welcome pages. Both pages shown here implement it with an empty body.
 */
package com.PriteDex;

public interface WelcomePage {
    void onWelcomePageDone();

}
