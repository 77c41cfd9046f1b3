/*
 * Empty parameter type for ContactInfoRequest; it adds no fields.
 */
package app.contact;

import app.api.TaskParams;

public class ContactInfoParam extends TaskParams {
}
