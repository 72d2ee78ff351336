/*
 * A class that declares no fields or methods.
 */
package bean;

public class ZaiXianShouLiBean {

}
