/*
 * A Serializable class that declares no fields or methods.
 */
package bean;

import java.io.Serializable;

public class Information implements Serializable {

}
