/*
 * Empty parameter type for request 4; nothing is read from it.
 */
package app.telralin;

import app.api.TaskParams;

public class TelraLin4Params extends TaskParams {
}
