/*
 * Declares an empty public class in the util package with no members.
 */
package com.obsatia.util;

public class AppR {

	

}
