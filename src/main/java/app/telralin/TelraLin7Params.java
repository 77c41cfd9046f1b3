/*
 * Empty parameter type for request 7; nothing is read from it.
 */
package app.telralin;

import app.api.TaskParams;

public class TelraLin7Params extends TaskParams {
}
