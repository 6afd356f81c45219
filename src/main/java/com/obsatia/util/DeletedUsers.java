package com.obsatia.util;

/**
 * Empty class with no fields or methods.
 */
public class DeletedUsers {

}
