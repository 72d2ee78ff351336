/*
 * Declares an empty UserAdapter class with no fields or methods.
 */
package listadapter;

public class UserAdapter {
}
