/*
 * Empty class with no members, state or behaviour.
 */
package mx.jalnenia.commons.utils;

public class Helper {

}
