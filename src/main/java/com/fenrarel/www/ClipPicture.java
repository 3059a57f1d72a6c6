/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenrarel.www;

public class ClipPicture {
}
